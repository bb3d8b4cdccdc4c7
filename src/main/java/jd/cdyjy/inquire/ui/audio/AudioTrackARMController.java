/*
 * Holds one lazily created controller for AMR files, shared through getInst; the private
 * constructor blocks other instances.
 */
package jd.cdyjy.inquire.ui.audio;

/**
 * Player of AMR (.amr) voice files.
 */
public class AudioTrackARMController extends AudioTrackControllerAbstract {

    private static AudioTrackARMController sInstance;

    public static synchronized AudioTrackARMController getInst() {
        if (sInstance == null) {
            sInstance = new AudioTrackARMController();
        }
        return sInstance;
    }

    private AudioTrackARMController() {
    }
}
