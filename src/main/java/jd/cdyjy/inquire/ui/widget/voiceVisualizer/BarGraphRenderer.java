package jd.cdyjy.inquire.ui.widget.voiceVisualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One bar per divisions FFT pairs, as tall as the pair's magnitude in decibels; bars hang from the
 * top edge when top is set, else they stand on the bottom edge.
 */
public class BarGraphRenderer extends Renderer {
    private final int mDivisions;
    private final Paint mPaint;
    private final boolean mTop;

    public BarGraphRenderer(int divisions, Paint paint, boolean top) {
        mDivisions = divisions;
        mPaint = paint;
        mTop = top;
    }

    @Override
    public void render(Canvas canvas, byte[] fft, Rect rect, boolean reversed) {
        int bars = fft.length / (mDivisions * 2);
        if (bars == 0) {
            return;
        }
        for (int i = 0; i < bars; i++) {
            byte real = fft[mDivisions * i * 2];
            byte imaginary = fft[mDivisions * i * 2 + 1];
            float magnitude = real * real + imaginary * imaginary;
            float db = magnitude > 0 ? (float) (10 * Math.log10(magnitude)) : 0;
            float height = Math.min(rect.height(), db * 2);
            float x = rect.width() * (reversed ? bars - 1 - i : i) / (float) bars;
            if (mTop) {
                canvas.drawLine(x, 0, x, height, mPaint);
            } else {
                canvas.drawLine(x, rect.height(), x, rect.height() - height, mPaint);
            }
        }
    }
}
