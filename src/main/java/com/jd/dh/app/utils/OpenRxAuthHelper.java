/*
 * Maps a prescription-authority code to one of three listener callbacks: 1 or 2 go to
 * navWritePrescription with the code, 3 to showMultiAuthSelect, and null, 0 or any other value to
 * noAuth.
 */
package com.jd.dh.app.utils;

public class OpenRxAuthHelper {

    public static void handleRxAuth(Integer rxAuth, RxAuthListener listener) {
        if (rxAuth == null || rxAuth == 0) {
            listener.noAuth();
        } else if (rxAuth.intValue() == 1 || rxAuth.intValue() == 2) {
            listener.navWritePrescription(rxAuth);
        } else if (rxAuth.intValue() == 3) {
            listener.showMultiAuthSelect();
        } else {
            listener.noAuth();
        }
    }

    public interface RxAuthListener {
        void noAuth();
        void navWritePrescription(int rxAuth);
        void showMultiAuthSelect();
    }

}
