// Stand-in for the IM SDK (jd.cdyjy.jimcore): the logged-in doctor's chat settings.
package jd.cdyjy.jimcore.db.dbtable;

import java.io.Serializable;

public class TbMySetting implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pin;
    public String gesture_password;
    /** 1 speaker, 2 earpiece */
    public int listenMode = 1;
    public boolean msg_roaming = true;
}
