package jd.cdyjy.inquire.util;

/**
 * 界面的数据包收集器: each screen helper holds one; the screens of this app collect nothing in it.
 */
public class UIPacketCollectorUtil {
}
