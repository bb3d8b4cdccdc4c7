package com.weltetia.sdk.baseinfo;

/**
 * Stand-in for the base-info SDK's privacy gate: the app says whether the user has agreed to the
 * privacy policy. BaseInfo reads nothing from the device until this says yes.
 */
public interface IPrivacyCheck {
    boolean isUserAgreed();
}
