// Stand-in for the IM SDK (jd.cdyjy.jimcore): the UI-side contact cache the core consults.
package jd.cdyjy.jimcore.tools;

import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;

public interface ISyncCacheMgr {
    TbContacts getRecentContact(String uid);

    TbContactInfo getContactInfo(String uid);

    void ErpInfoGet(String pin);

    void ErpInfoGet(List<String> pins);

    void putRecentContact(TbContacts recentContact);

    void syncCacheContactInfo(String uid);

    void syncCacheRecentContacts(String uid);

    boolean cacheExistRecentContact(String uid);

    String cacheGetRealName(String uid);

    int cacheGetContactOpt(String uid);

    long cacheExistErpInfo(String uid);

    void syncContactOpt(String uid, boolean bOpt, int nOption);
}
