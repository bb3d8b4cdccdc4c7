/*
 * Holds one lazily created controller for speex files, shared through getInst; the private
 * constructor blocks other instances.
 */
package jd.cdyjy.inquire.ui.audio;

/**
 * Player of speex (.spx) voice files.
 */
public class AudioTrackController extends AudioTrackControllerAbstract {

    private static AudioTrackController sInstance;

    public static synchronized AudioTrackController getInst() {
        if (sInstance == null) {
            sInstance = new AudioTrackController();
        }
        return sInstance;
    }

    private AudioTrackController() {
    }
}
