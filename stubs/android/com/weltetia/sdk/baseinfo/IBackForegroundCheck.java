package com.weltetia.sdk.baseinfo;

/**
 * Stand-in for the base-info SDK's foreground hook: the app tells BaseInfo whether it is in the
 * foreground.
 */
public interface IBackForegroundCheck {
    boolean isAppForeground();
}
