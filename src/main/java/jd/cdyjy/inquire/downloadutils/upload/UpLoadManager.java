/*
 * Process-wide registry of running uploads keyed by message id; a second put under the same id
 * replaces the first.
 */
package jd.cdyjy.inquire.downloadutils.upload;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 上传任务管理: the running uploads by message id.
 */
public class UpLoadManager {

    private static final UpLoadManager sInstance = new UpLoadManager();

    private final ConcurrentHashMap<String, EntityUpLoad> mUpLoads = new ConcurrentHashMap<String, EntityUpLoad>();

    public static UpLoadManager getInstance() {
        return sInstance;
    }

    public void put(String msgId, EntityUpLoad entity) {
        mUpLoads.put(msgId, entity);
    }

    public EntityUpLoad get(String msgId) {
        return msgId == null ? null : mUpLoads.get(msgId);
    }

    /**
     * Like get, this ignores a null id, because ConcurrentHashMap does not accept null keys.
     */
    public void remove(String msgId) {
        if (msgId != null) {
            mUpLoads.remove(msgId);
        }
    }
}
