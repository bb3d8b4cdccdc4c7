/*
 * Process-wide registry that maps a message id to its running download, so other code can find the
 * call and listener by id.
 */
package jd.cdyjy.inquire.downloadutils.download;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务管理: the running downloads by message id.
 */
public class DownLoadManager {

    private static final DownLoadManager sInstance = new DownLoadManager();

    private final ConcurrentHashMap<String, EntityDownLoad> mDownLoads = new ConcurrentHashMap<String, EntityDownLoad>();

    public static DownLoadManager getInstance() {
        return sInstance;
    }

    public void putDownLoad(String msgId, EntityDownLoad entity) {
        mDownLoads.put(msgId, entity);
    }

    public EntityDownLoad getDownLoad(String msgId) {
        // A null id returns null here instead of reaching ConcurrentHashMap, which rejects null
        // keys.
        return msgId == null ? null : mDownLoads.get(msgId);
    }
}
