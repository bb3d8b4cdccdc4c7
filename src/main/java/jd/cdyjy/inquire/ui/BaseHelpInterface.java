package jd.cdyjy.inquire.ui;

import android.content.Intent;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * What a BaseHelper hands on to its screen: local notifications, the message service's commands
 * and packets, and the cancelling of its request dialog.
 */
public interface BaseHelpInterface {
    void onLocalLightweightNotify(Intent intent);

    void onServiceCommand(int command, Object param1, Object param2);

    void onServiceReceivedPacket(BaseMessage message);

    void onServiceSentPacket(BaseMessage message);

    void onRequestDialogCancel();
}
