package jd.cdyjy.inquire.util;

/**
 * 按条目计数的 LRU 缓存 (android.util.LruCache, one unit per entry).
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
