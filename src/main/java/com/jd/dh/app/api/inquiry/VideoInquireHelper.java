/*
 * Starts the video consultation screen for a patient from either of two inquiry models, and both
 * overloads build the same VideoInquiry configuration. Each call first initialises VideoInquiry
 * with the application context and this singleton's repository, then starts it. Before starting,
 * it picks the talking-time limits from the diagnosis type and an avatar from the patient's
 * gender. The caller side is the logged-in doctor from Contants.getDocInfo(), and the callee side
 * is the patient.
 */
package com.jd.dh.app.api.inquiry;

import android.content.Context;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.yz.inquire.YZVideoInquireRepository;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.video_inquire.core.TimeoutReminder;
import com.jd.dh.app.video_inquire.core.User;
import com.jd.dh.app.video_inquire.core.VideoInquiry;
import com.jd.yz.R;

public class VideoInquireHelper {

  private static final int TIM_APP_ID = 0;

  /**
   * Handed to VideoInquiry.init on every gotoVideo call, so because the helper is a singleton, one
   * repository instance serves all calls.
   */
  YZVideoInquireRepository repository = new YZVideoInquireRepository();

  private VideoInquireHelper() {

  }

  /**
   * Initialization-on-demand holder: the JVM creates INSTANCE once, when getInstance first touches
   * Holder, with no explicit locking.
   */
  private static class Holder {

    private static final VideoInquireHelper INSTANCE = new VideoInquireHelper();
  }

  public static VideoInquireHelper getInstance() {
    return Holder.INSTANCE;
  }

  public void gotoVideo(Context context, InquireBean bean) {
    VideoInquiry.init(DoctorHelperApplication.context(), VideoInquireHelper.getInstance().repository);

    // diag type 20022 gets a longer talking time
    boolean isSpecial = bean.getDiagType() == 20022;
    int timeoutReminder = isSpecial ? 1800 : 900;
    // The warning value sits 60 below the end value (1800-60=1740, 900-60=840), which lines up
    // with the one-minute-left text passed with it.
    int timeoutIntervalReminder = isSpecial ? 1740 : 840;

    int gender = bean.getGender();
    // Gender 0 picks the female avatar; any other value, including unexpected codes, falls to the
    // male one.
    int patientAvatar = gender == 0 ? R.drawable.img_avatar_female : R.drawable.img_avatar_male;
    VideoInquiry.start(context, new VideoInquiry.Config()
            .setDiagId(String.valueOf(bean.getDiagId()))
            .setAppId(TIM_APP_ID)
            .setFrom(new User("", String.valueOf(Contants.getDocInfo().id), 0, 0))
            .setTo(new User(bean.getPatientName(), String.valueOf(bean.getPatientId()), gender, patientAvatar))
            .setCallingTimeoutReminder(new TimeoutReminder(60, "对方无应答", 30, "对方手机可能不在身边"))
            .setTalkingTimeoutReminder(new TimeoutReminder(timeoutReminder, "问诊已结束", timeoutIntervalReminder, "距离本次问诊结束仅剩1分钟")));
  }

  /**
   * Same steps as the InquireBean overload but reading public fields directly, so a change to
   * timeouts, texts or avatars must be made in both.
   */
  public void gotoVideo(Context context, InquiryDetailEntity inquireBean) {
    VideoInquiry.init(DoctorHelperApplication.context(), VideoInquireHelper.getInstance().repository);

    boolean isSpecial = inquireBean.diagType == 20022;
    int timeoutReminder = isSpecial ? 1800 : 900;
    int timeoutIntervalReminder = isSpecial ? 1740 : 840;
    int gender = inquireBean.patientSex;
    int patientAvatar = gender == 0 ? R.drawable.img_avatar_female : R.drawable.img_avatar_male;
    VideoInquiry.start(context, new VideoInquiry.Config()
            .setDiagId(String.valueOf(inquireBean.diagId))
            .setAppId(TIM_APP_ID)
            .setFrom(new User("", String.valueOf(Contants.getDocInfo().id), 0, 0))
            .setTo(new User(inquireBean.patientName, String.valueOf(inquireBean.patientId), gender, patientAvatar))
            .setCallingTimeoutReminder(new TimeoutReminder(60, "对方无应答", 30, "对方手机可能不在身边"))
            .setTalkingTimeoutReminder(new TimeoutReminder(timeoutReminder, "问诊已结束", timeoutIntervalReminder, "距离本次问诊结束仅剩1分钟")));
  }
}
