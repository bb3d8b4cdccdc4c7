package jd.cdyjy.inquire.ui.widget.voiceVisualizer;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws FFT bytes (real and imaginary parts, pair by pair) into a rectangle of a VisualizerView.
 */
public abstract class Renderer {

    /**
     * @param reversed draw from the right edge to the left one
     */
    public abstract void render(Canvas canvas, byte[] fft, Rect rect, boolean reversed);
}
