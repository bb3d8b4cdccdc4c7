package com.weltetia.jdreact.plugin.network;

/**
 * Stand-in for the JD React Native network plugin's settings: the signed-in user's pin that the
 * plugin's requests carry (cleared on logout).
 */
public class Config {
    private static String pin;

    public static void setPIN(String pin) {
        Config.pin = pin;
    }
}
