// Stand-in for the IM SDK (jd.cdyjy.jimcore): a contact of the doctor (recent session or friend).
package jd.cdyjy.jimcore.db.dbtable;

import java.io.Serializable;

public class TbContacts implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 1 recent contact, 3 friend */
    public int type;
    public String uid;
    public String sessionKey;
    public String sid;
    public String realName;
    public String namecard;
    public String avatar;
    public String fullPinyin;
    public String initialPinyin;
    public String lastMsg;
    public String datetime;
    public int unreadCount;
    /** bit set of options (bit n = option n) */
    public int opt;
    public int uniqueCode;
    public transient TbContactInfo detailInfoObject;

    public void setOption(int option, boolean on) {
        if (on) {
            opt |= (1 << option);
        } else {
            opt &= ~(1 << option);
        }
    }
}
