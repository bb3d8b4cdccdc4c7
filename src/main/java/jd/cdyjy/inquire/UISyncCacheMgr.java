/*
 * Implements ISyncCacheMgr over an in-memory CacheHeap that keeps contact info, presence strings,
 * the friend list and recent contacts, all keyed by uid. Reads hit the caches first.
 * Recent-contact lookups can fall back to DbHelper and store what they find, while sync and ERP
 * requests are forwarded through BinderProxyClient. AppConfig reaches the same CacheHeap through
 * GlobalUtils.cacheMgr(), so both sides share one set of cached objects. Show names computed here
 * are written into the cached TbContactInfo objects themselves.
 */
package jd.cdyjy.inquire;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.cdyjy.inquire.core.BinderProxyClient;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.LruCache;
import jd.cdyjy.inquire.util.LruObjectCache;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.tools.ISyncCacheMgr;

public class UISyncCacheMgr implements ISyncCacheMgr {

    public static final String TAG = UISyncCacheMgr.class.getSimpleName();

    public final class CacheHeap {

        private static final int LRU_CACHE_CONTACT_INFO_SIZE = 2000;

        private static final int LRU_CACHE_MY_CONTACT_SIZE = 500;

        /**
         * The contact-info and friend caches are built with capacities 2000 and 500; the
         * recent-contact LruCache gets 2097152 (1024 * 1024 * 2).
         */
        private static final int LRU_CACHE_RECENT_CONTACT_SIZE = 1024 * 1024 * 2;

        /*
         * key:pin
         */
        private LruObjectCache mContactsInfo = new LruObjectCache<String, TbContactInfo>(
                LRU_CACHE_CONTACT_INFO_SIZE);

        /**
         * Plain HashMap with no bound; clear() leaves it untouched.
         */
        private HashMap<String, String> mPresencesInfo = new HashMap<String, String>();

        // 好友列表
        private LruObjectCache<String, TbContacts> mMyContacts = new LruObjectCache<String, TbContacts>(
                LRU_CACHE_MY_CONTACT_SIZE);

        // 最近联系人列表
        private LruCache<String, TbContacts> mRecentContacts = new LruCache<String, TbContacts>(
                LRU_CACHE_RECENT_CONTACT_SIZE);

        /**
         * Only entries with a non-empty uid are stored. The show name is computed after insertion
         * on the same object, so the cached entry carries it; a null namecard is passed here.
         */
        public void putContactInfo(final TbContactInfo contactInfo) {
            if (contactInfo != null && !TextUtils.isEmpty(contactInfo.uid)) {
                mContactsInfo.put(contactInfo.uid, contactInfo);
                contactInfo.mShowName = CommonUtil.getShowName(contactInfo, null);
            }
        }

        public TbContactInfo getContactInfo(String uid) {
            TbContactInfo contactInfo = null;
            if (!TextUtils.isEmpty(uid)) {
                // mContactsInfo is declared with a raw type, hence the cast; an empty uid returns
                // null without any lookup.
                contactInfo = (TbContactInfo) mContactsInfo.get(uid);
            }
            return contactInfo;
        }

        public void removeContactInfo(String uid) {
            mContactsInfo.remove(uid);
        }

        public void clearContactInfo() {
            mContactsInfo.evictAll();
        }

        /**
         * Checks memory first, then the local TbContactInfo table. Single quotes are doubled
         * before the uid goes into the SQL text, e.g. o'k becomes uid='o''k'. getAutoID returning
         * -1 means no row.
         */
        public boolean hasContactInfo(String uid) {
            boolean hasContact = mContactsInfo.containsKey(uid);
            if (hasContact) {
                return true;
            }

            // 在本地的名片, 单引号转义后拼入查询条件
            long autoId = DbHelper.getAutoID(DbHelper.TbContactInfoN,
                    String.format("uid='%s'", uid == null ? null : uid.replace("'", "''")));
            hasContact = (-1 != autoId);
            return hasContact;
        }

        public void putPresenceState(String uid, String state) {
            mPresencesInfo.put(uid, state);
        }

        public String getPresenceStatus(String uid) {
            String status = null;
            if (!TextUtils.isEmpty(uid)) {
                status = mPresencesInfo.get(uid);
            }
            return status;
        }

        public Map<String, TbContacts> getMyContactSnapshot() {
            return mMyContacts.snapshot();//复制对象
        }

        /**
         * When contact info is cached for the uid, the friend gets its pinyin, the info's show
         * name is recomputed with the friend's namecard, and any in-memory recent contact takes
         * that name as realName. The friend is stored either way.
         */
        public void putMyContact(TbContacts contacts) {
            if (contacts != null && !TextUtils.isEmpty(contacts.uid)) {
                // 根据pin ,一对一获得contactInfo.
                TbContactInfo contactInfo = getContactInfo(contacts.uid);
                if (contactInfo != null) {
                    contacts.fullPinyin = contactInfo.fullPinyin;// 拼音
                    contactInfo.mShowName = CommonUtil.getShowName(contactInfo, contacts.namecard);//显示名称
                    TbContacts contactRecentContact = getRecentContact(contacts.uid, false);
                    if (contactRecentContact != null) {
                        contactRecentContact.realName = contactInfo.mShowName;
                    }
                }
                mMyContacts.put(contacts.uid, contacts);
            }
        }

        public TbContacts getMyContacts(String uid) {
            return mMyContacts.get(uid);
        }

        /**
         * Recomputes the show name with an empty namecard before removal, so the display name
         * stops using the friend's namecard.
         */
        public void removeMyContact(String uid) {
            TbContactInfo contactInfo = getContactInfo(uid);
            if (contactInfo != null) {
                contactInfo.mShowName = CommonUtil.getShowName(contactInfo, "");
            }
            mMyContacts.remove(uid);
        }

        public void clearMyContacts() {
            mMyContacts.evictAll();
        }

        public void putRecentContacts(TbContacts contacts) {
            if (contacts != null && !TextUtils.isEmpty(contacts.uid)) {
                // A zero uniqueCode is filled from the uid's String hash, e.g. uid "a" gives 97.
                if (contacts.uniqueCode == 0) {
                    contacts.uniqueCode = contacts.uid.hashCode();
                }
                mRecentContacts.put(contacts.uid, contacts);
            }
        }

        /**
         *
         * @param uid
         * @param findNewIfNo 缓存中没有时是否从数据库查找
         * @return
         */
        public TbContacts getRecentContact(String uid, boolean findNewIfNo) {
            // A cache hit returns directly. On a miss with findNewIfNo, the database is queried
            // with type 1 and then 3. A found row is cached; putRecentContacts ignores a null
            // result.
            TbContacts contacts = mRecentContacts.get(uid);
            if (contacts == null && findNewIfNo) {
                contacts = DbHelper.getContact(uid, 1);
                if (contacts == null) {
                    contacts = DbHelper.getContact(uid, 3);
                }
                putRecentContacts(contacts);
            }

            return contacts;
        }

        /**
         * 最近联系人快照
         *
         * @return
         */
        public Map<String, TbContacts> getRecentContactSnapshot() {
            return mRecentContacts.snapshot();
        }

        public void removeRecentContact(String uid) {
            mRecentContacts.remove(uid);
        }

        public void clearRecentContacts() {
            mRecentContacts.evictAll();
        }

        /**
         * Empties the three LRU stores; mPresencesInfo keeps its entries.
         */
        public void clear() {
            mContactsInfo.evictAll();
            mMyContacts.evictAll();
            mRecentContacts.evictAll();
        }

    }

    private CacheHeap mCacheHeap = null;

    /**
     * One CacheHeap per manager, created here and returned by cache().
     */
    public UISyncCacheMgr() {
        LogUtils.d(TAG, "init.constructor # hash Code=" + hashCode());
        mCacheHeap = new CacheHeap();
    }

    @Override
    public TbContacts getRecentContact(String uid) {
        return cache().getRecentContact(uid, true);
    }

    @Override
    public TbContactInfo getContactInfo(String uid) {
        return cache().getContactInfo(uid);
    }

    @Override
    public void ErpInfoGet(String pin) {
        BinderProxyClient.proxyGetErpDetailInfo(pin, true, null, false, false);
    }

    @Override
    public void ErpInfoGet(List<String> pins) {
        BinderProxyClient.proxyGetErpDetailInfo2(pins, true, null, false, true);
    }

    @Override
    public void putRecentContact(TbContacts recentContact) {
        cache().putRecentContacts(recentContact);
    }

    @Override
    public void syncCacheContactInfo(String uid) {
        BinderProxyClient.proxySyncDbCacheContactInfo(uid);
    }

    @Override
    public void syncCacheRecentContacts(String uid) {
        // Dropping the memory entry first means the next getRecentContact(uid) reloads the row
        // from the database.
        cache().removeRecentContact(uid);
        BinderProxyClient.proxySyncDbCacheRecentContacts(uid);
    }

    @Override
    public boolean cacheExistRecentContact(String uid){
        // Uses findNewIfNo true, so a contact that exists only in the database counts, and this
        // check caches it.
        TbContacts tbContacts = cache().getRecentContact(uid, true);

        if (tbContacts == null){
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String cacheGetRealName(String uid){
       return AppConfig.getInst().getContactRealName(uid);
    }

    @Override
    public int cacheGetContactOpt(String uid){
        // Memory-only lookup; 0 is returned when the contact is not cached.
        TbContacts tbContacts = AppConfig.getInst().getRecentContact(uid, false);

        if (tbContacts != null){
           return tbContacts.opt;
        }
        return 0;
    }

    @Override
    public long cacheExistErpInfo(String uid){
        // Returns the cached info's id, or -1 when it is not in the memory cache.
        TbContactInfo contactInfo = cache().getContactInfo(uid);

        if (contactInfo != null){
            return contactInfo.id;
        } else {
            return -1;
        }
    }

    @Override
    public void syncContactOpt(String uid, boolean bOpt, int nOption){
        // A cached contact, if present, is updated locally; the proxy update is sent whether or
        // not it was cached.
        TbContacts tbContacts = AppConfig.getInst().getRecentContact(uid, false);

        if (tbContacts != null){
            tbContacts.setOption(nOption, bOpt);
        }

        BinderProxyClient.proxyUpdateContactOpt(uid, bOpt, nOption);

    }

    public CacheHeap cache() {
        return mCacheHeap;
    }
}
