/*
 * Static helpers and constant groups for inquiry screens: integer codes for prescribing and
 * progress states, checks on diagnose status codes, mapping of service type and gender codes to
 * localized strings, and styling of TextView labels with rounded GradientDrawable backgrounds.
 * Type label colors come from Constants.TAG_STYLE, while the offline-order label uses a fixed
 * orange gradient.
 */
package com.jd.dh.app.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.utils.ScreenUtil;
import com.jd.dh.statistics.Constants;
import com.jd.yz.R;

public class InquiryConstants {

    public static final int PRESCRIBE_DISABLE = 0;

    public static class PrescriptionType {
        /**
         * 无需问诊可处方
         */
        public static final int PRESCRIBE_WITHOUT_INQUIRY = 0;
        /**
         * 问诊中可处方
         */
        public static final int PRESCRIBE_IN_INQUIRYING = 1;
    }

    public static class RxEnableType {
        /**
         * 处方功能不可用
         */
        public static final int RX_DISABLE = 0;
        /**
         * 处方功能可使用
         */
        public static final int rx_enable = 1;
    }

    public static class DiagProgressType {
        /**
         * 待回复
         */
        public static final int WAIT = 1;
        /**
         * 接诊中
         */
        public static final int ING = 2;
        /**
         * 已完成
         */
        public static final int FINISH = 3;

    }

    public static boolean isInquiryCancelled(int diagnoseStatus){
        // Statuses 4 and 2 count as cancelled. Both also appear in isInquiryFinished, so every
        // cancelled status is reported as finished too.
        return (diagnoseStatus == 4
                || diagnoseStatus == 2);
    }

    public static boolean isInquiryFinished(int diagnoseStatus) {
        // Finished covers status 5 plus the two cancelled statuses. For example, status 3 returns
        // false here and also in isInquiryCancelled.
        return (diagnoseStatus == 5 ||
                diagnoseStatus == 2
                        || diagnoseStatus == 4);
    }

    /**
     * 获取各种问诊类型文字展示
     */
    public static String getInquiryTypeString(@NonNull Context context, @NonNull InquireBean entity) {
        int diagType = entity.getDiagType();

        String typeString = null;
        // The phone service check runs first. A type matching neither check leaves typeString
        // null, so callers must handle a null result.
        if (Constants.IS_PHONE_SERVICE(diagType)) {
            typeString = context.getString(R.string.business_type_phone);
        } else if (Constants.IS_COMMON_SERVICE(diagType)) {
            typeString = context.getString(R.string.business_type_graphic);
        }
        return typeString;
    }

    /**
     * 性别 1男 2女
     */
    public static String getGenderString(@NonNull Context context, int gender) {
        if (gender == 1) {
            return context.getString(R.string.app_gender_male);
        } else if (gender == 2) {
            return context.getString(R.string.app_gender_female);
        }
        // Any value other than 1 or 2, including 0, maps to the privacy string.
        return context.getString(R.string.app_gender_privacy);
    }

    public static void setInquiryLabeContent(TextView textView, int diagType, float cornerDip, String content) {
        String[] styles = Constants.TAG_STYLE(diagType);
        int defaultTextColor = Color.BLACK;
        // Zero is a fully transparent ARGB value, so the fill stays see-through unless the style
        // supplies a second color.
        int color = 0;
        int strokeColor = Color.BLACK;
        // styles is read as text color, fill color and stroke color, in that order. If any parse
        // throws, for a bad string or too few entries, the colors already parsed are kept and the
        // rest stay at the defaults above.
        try {
            defaultTextColor = Color.parseColor(styles[0]);
            color = Color.parseColor(styles[1]);
            strokeColor = Color.parseColor(styles[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(ScreenUtil.dip2px(cornerDip));
        // The border is a fixed half dip converted to pixels and does not depend on cornerDip.
        drawable.setStroke(ScreenUtil.dip2px(0.5f), strokeColor);
        textView.setTextColor(defaultTextColor);
        drawable.setColor(color);
        textView.setText(content);
        textView.setBackground(drawable);
    }

    /**
     * 问诊来源标记，仅线下订单（2）展示
     */
    public static void renderSourceFlagLabel(TextView tag, int foodOrigin) {
        // For any other origin the method returns without touching the view, so a reused view
        // keeps whatever text and background it had.
        if (tag == null || foodOrigin != 2) {
            return;
        }
        String content = "线下订单";
        tag.setText(content);
        int[] colors = new int[]{Color.parseColor("#FFAE3E"), Color.parseColor("#FF791A")};//分别为开始颜色，结束颜色
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(ScreenUtil.dip2px(4.0f));
        tag.setBackground(gradientDrawable);
    }
}
