package jd.cdyjy.inquire.util;

/**
 * 对象 LRU 缓存: an LruCache that can also tell whether it holds a key.
 */
public class LruObjectCache<K, V> extends LruCache<K, V> {

    public LruObjectCache(int maxSize) {
        super(maxSize);
    }

    public synchronized boolean containsKey(K key) {
        return key != null && snapshot().containsKey(key);
    }
}
