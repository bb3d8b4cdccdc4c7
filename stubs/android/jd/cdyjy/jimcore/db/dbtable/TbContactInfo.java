// Stand-in for the IM SDK (jd.cdyjy.jimcore): a contact's details (name, avatar, pinyin).
package jd.cdyjy.jimcore.db.dbtable;

import java.io.Serializable;

public class TbContactInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String uid;
    public String nickname;
    public String avatar;
    public String mChatAvatar;
    public String fullPinyin;
    public String initialPinyin;
    public String mShowName;
}
