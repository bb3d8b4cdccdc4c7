package com.weltetia.jdreact.plugin.network;

import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;

/**
 * Stand-in for the JD React Native network plugin's OkHttp settings: the defaults, unchanged.
 */
public class OKHttpJDReactHttpSetting extends JDReactHttpSetting.AbstractJDReactHttpSetting {
}
