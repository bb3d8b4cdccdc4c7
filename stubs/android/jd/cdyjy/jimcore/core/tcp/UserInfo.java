// Stand-in for the IM SDK (jd.cdyjy.jimcore): the IM account (pin, and the aid the server gives at login).
package jd.cdyjy.jimcore.core.tcp;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pin;
    public String aid;
    public String token;
}
