package jd.cdyjy.inquire.ui;

import android.content.Intent;


import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 界面帮助回调: what a screen hears through its BaseHelper (local notifications, the IM core's
 * packets and commands, the cancel of the waiting dialog).
 */
public interface BaseHelpInterface {
    void onLocalLightweightNotify(Intent intent);

    void onServiceCommand(int command, Object param1, Object param2);

    void onServiceReceivedPacket(BaseMessage message);

    void onServiceSentPacket(BaseMessage message);

    void onRequestDialogCancel();
}
