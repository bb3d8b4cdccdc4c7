package com.jd.dh.app.versionUpdate;

import com.jd.dh.app.utils.eventBus.EventUpdateAPP;

/**
 * 版本检查与更新：页面实现后通过CheckVersionImp检查并下载新版本
 */
public interface CheckVersionInterface {

    /**
     * 由服务端决定是否更新
     */
    void updateAPPByServer();

    /**
     * 检查版本并更新
     */
    void checkAndUpdate();

    /**
     * 用户取消了更新弹窗
     */
    void onRequestDialogCancel();

    /**
     * 强制更新下载完成的事件
     */
    void onEvent(EventUpdateAPP event);
}
