package com.weltetia.common.jdreactFramework.activities;

import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;

/**
 * Stand-in for the JD React Native framework's sample HTTP settings, which its sample helper
 * callback (JDReactExtendHelperCallbackDemo) hands out: the defaults, unchanged.
 */
public class JDReactExtendHttpSettingDemo extends JDReactHttpSetting.AbstractJDReactHttpSetting {
}
