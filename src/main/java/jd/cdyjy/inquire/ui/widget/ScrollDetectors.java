package jd.cdyjy.inquire.ui.widget;

import android.view.View;

/**
 * Whether a view can itself scroll the content under a drag of delta pixels (a drag moves the
 * content the other way).
 */
public class ScrollDetectors {

    public static boolean canScrollHorizontal(View view, int delta) {
        return view.canScrollHorizontally(-delta);
    }

    public static boolean canScrollVertical(View view, int delta) {
        return view.canScrollVertically(-delta);
    }
}
