package com.jd.dh.app.ui.inquiry.cache;

import java.util.HashMap;

/**
 * The timestamps that ChattingCacheUtil keeps, one per qkey (stored as JSON).
 */
public class ChattingCache extends HashMap<String, Long> {
}
