package com.weltetia.common.jdreactFramework.helper;

/**
 * Stand-in for the JD React Native framework's location source, which the app may hand to it
 * (the app hands none).
 */
public interface LocationHelper {
}
