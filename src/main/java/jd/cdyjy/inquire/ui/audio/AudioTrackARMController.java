package jd.cdyjy.inquire.ui.audio;

/**
 * 语音播放 (amr files): the shared player of this format.
 */
public class AudioTrackARMController extends AudioTrackControllerAbstract {

    private static final AudioTrackARMController sInstance = new AudioTrackARMController();

    public static AudioTrackARMController getInst() {
        return sInstance;
    }
}
