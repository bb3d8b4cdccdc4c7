package jd.cdyjy.inquire.ui.audio;

/**
 * 语音播放 (spx files): the shared player of this format.
 */
public class AudioTrackController extends AudioTrackControllerAbstract {

    private static final AudioTrackController sInstance = new AudioTrackController();

    public static AudioTrackController getInst() {
        return sInstance;
    }
}
