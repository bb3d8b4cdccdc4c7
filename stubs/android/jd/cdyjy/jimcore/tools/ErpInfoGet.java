// Stand-in for the IM SDK (jd.cdyjy.jimcore): contact detail requests; ResultPack names the request.
package jd.cdyjy.jimcore.tools;

import java.io.Serializable;

public class ErpInfoGet {

    public static class ResultPack implements Serializable {
        private static final long serialVersionUID = 1L;

        public String erpId;
        public String ext;

        public ResultPack(String erpId, String ext) {
            this.erpId = erpId;
            this.ext = ext;
        }
    }
}
