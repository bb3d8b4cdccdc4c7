/*
 * Draws the stored FFT bytes through each added renderer, in the order they were added, across the
 * whole view. Nothing is drawn until initVisualizeFFT supplies bytes, and setLeft chooses whether
 * the renderers draw reversed.
 */
package jd.cdyjy.inquire.ui.widget.voiceVisualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a voice message's FFT bytes through its renderers. Left (received) messages are drawn
 * mirrored, so the bars grow away from the speaker icon.
 */
public class VisualizerView extends View {
    private final List<Renderer> mRenderers = new ArrayList<>();
    private final Rect mRect = new Rect();
    private byte[] mFFTBytes;
    private boolean mLeft;

    public VisualizerView(Context context) {
        super(context);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRenderer(Renderer renderer) {
        // Null renderers are dropped so onDraw need not check.
        if (renderer != null) {
            mRenderers.add(renderer);
        }
    }

    public void setLeft(boolean left) {
        mLeft = left;
    }

    public void initVisualizeFFT(byte[] fftBytes) {
        mFFTBytes = fftBytes;
        // Asks for a redraw so the new bytes appear.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFFTBytes == null) {
            return;
        }
        // Refreshed on each draw so renderers always get the view's current size.
        mRect.set(0, 0, getWidth(), getHeight());
        for (Renderer renderer : mRenderers) {
            // The left flag is what each renderer receives as reversed.
            renderer.render(canvas, mFFTBytes, mRect, mLeft);
        }
    }
}
