// Stand-in for the IM SDK (jd.cdyjy.jimcore): a value handed to the core through its service.
package jd.cdyjy.jimcore.core.push;

import java.io.Serializable;

public class IPCWrappedData implements Serializable {
    private static final long serialVersionUID = 1L;

    private Serializable mData;

    public void putData(Serializable data) {
        mData = data;
    }

    public Serializable getData() {
        return mData;
    }
}
