/*
 * Shows the signed-in doctor's profile and a menu of account actions. Each resume starts a fetch
 * of the doctor's base info by doctorId and also redraws from the entity cached in
 * Contants.docInfo. A fetch result is converted to DocInfoEntity, cached again, and rendered as
 * the name with its title, the specialty text and a rounded avatar. Taps open other screens, some
 * of them as web pages, or, for logout, a confirmation dialog. A confirmed logout calls the
 * server; on success or a token-related error it clears the local session, push binding, IM state,
 * cookies and the task, then opens the login screen.
 */
package com.jd.dh.app.ui.mine.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.BaseNoDataResponse;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.api.yz.bean.response.DoctorBaseInfoResponse;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.DoctorInfoManager;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.dh.app.dialog.BaseTextDialog;
import com.jd.dh.app.ui.BaseAppCompatActivity;
import com.jd.dh.app.ui.BaseDoctorFragment;
import com.jd.dh.app.ui.login.LoginActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.login.api.LoginRepository;
import com.jd.dh.app.utils.RxHelper;
import com.jd.dh.app.widgets.GlideRoundTransform;
import com.jd.dh.base.http.StatusCode;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.push.lib.MixPushManager;
import com.jd.yz.R;

import jd.cdyjy.inquire.util.IMUtils;
import jd.cdyjy.inquire.util.QiPaFactory;

import rx.Subscription;

public class MineFragmentYzy extends BaseDoctorFragment implements View.OnClickListener {
    private ImageView avatar;
    private TextView userName;
    private TextView userGoodAt;
    /**
     * Handle of the current doctor-info fetch. syncUserInfo starts a new fetch only while RxHelper
     * reports this one as disposed, so repeated resumes don't stack requests.
     */
    private Subscription refreshSubscription;
    YZDoctorRepository yzDoctorRepository = new YZDoctorRepository();
    LoginRepository loginRepository = new LoginRepository();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_yzy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatar = view.findViewById(R.id.iv_mine_avatar);
        userName = view.findViewById(R.id.tv_mine_name);
        userGoodAt = view.findViewById(R.id.tv_mine_good_at);

        avatar.setOnClickListener(this);
        userName.setOnClickListener(this);
        userGoodAt.setOnClickListener(this);
        view.findViewById(R.id.iv_mine_camera).setOnClickListener(this);
        view.findViewById(R.id.mei_mine_information).setOnClickListener(this);
        view.findViewById(R.id.mei_mine_medical_service).setOnClickListener(this);
        view.findViewById(R.id.mei_mine_financial_detail).setOnClickListener(this);
        view.findViewById(R.id.mei_mine_about).setOnClickListener(this);
        view.findViewById(R.id.mei_mine_setting).setOnClickListener(this);
        view.findViewById(R.id.mei_mine_logout).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        syncUserInfo();
        // Draws whatever entity is cached in Contants.docInfo. A fetch result also passes through
        // refreshDoctorInfo, which replaces that cache and redraws.
        if (Contants.docInfo != null) {
            refreshDoctorInfo(Contants.docInfo);
        }
    }

    private void refreshDoctorInfo(DocInfoEntity docInfo) {
        // The entity is stored in the static Contants.docInfo, which onResume reads, and in
        // DoctorInfoManager under the current login pin. The views are filled after that, so this
        // must only run once onViewCreated has looked them up.
        Contants.docInfo = docInfo;
        DoctorInfoManager.getInstance().setDoctorInfo(getContext(), LoginSession.getPin(), docInfo);

        userName.setText(docInfo.name + " " + Contants.mapDoctorTitle(docInfo.titleId));
        // An empty or null adept shows a prompt instead. Otherwise adept and introduction are
        // joined; for example, adept "X" and introduction "Y" give "擅长与简介：X Y".
        if (!TextUtils.isEmpty(docInfo.adept)) {
            userGoodAt.setText("擅长与简介：" + docInfo.adept + " " + docInfo.introduction);
        } else {
            userGoodAt.setText("填写擅长与简介，让患者更好地了解你");
        }

        // Loaded through the fragment, with the default avatar shown until the image arrives. The
        // image is center-cropped and then passed through GlideRoundTransform with the value 100.
        Glide.with(this).load(docInfo.img)
                .placeholder(R.drawable.certify_default_avatar)
                .centerCrop()
                .transform(new GlideRoundTransform(getActivity(), 100))
                .into(avatar);
    }

    private void syncUserInfo() {
        if (!RxHelper.isDisposed(refreshSubscription)) {
            return;
        }

        // The doctor id is read from LoginSession.userInfo(), so a logged-in session must exist
        // before this runs.
        refreshSubscription = yzDoctorRepository.selectDoctorInfoByDoctorId(LoginSession.userInfo().doctorId)
                .subscribe(new DefaultErrorHandlerSubscriber<DoctorBaseInfoResponse>() {
            @Override
            public void onNext(DoctorBaseInfoResponse response) {
                // A null response leaves the current display and both caches unchanged.
                if (response != null) {
                    DocInfoEntity result = DocInfoEntity.convert(response);
                    refreshDoctorInfo(result);
                }
            }

            // Left empty, so a failed fetch keeps whatever was drawn from the cache.
            @Override
            public void onErrorCompleted() {
            }
        });

        managerSubscription(refreshSubscription);
    }

    @Override
    public void onClick(View view) {
        // Activity查询可能为空，加个统一判断
        if (getActivity() == null) return;
        // The avatar and the camera icon share one target. The user name is registered as a
        // listener but has no case, so its taps fall to default and do nothing.
        switch (view.getId()) {
            case R.id.tv_mine_good_at:
                Navigater.gotoMineGoodAtEditActivity(getActivity());
                break;
            case R.id.iv_mine_avatar:
            case R.id.iv_mine_camera:
                Navigater.gotoMineAvatarEditActivity(getActivity());
                break;
            case R.id.mei_mine_information:
                Navigater.gotoMineDocInfoActivity(getActivity());
                break;
            case R.id.mei_mine_medical_service:
                // Medical service and financial detail are web pages, opened by a fixed URL in the
                // web activity.
                Navigater.gotoYzWebActivity(getActivity(), "https://doctor.example/doctor/medicalServer/list");
                break;
            case R.id.mei_mine_financial_detail:
                Navigater.gotoYzWebActivity(getActivity(), "https://doctor.example/doc/income");
                break;
            case R.id.mei_mine_about:
                Navigater.gotoAboutActivity(getActivity());
                break;
            case R.id.mei_mine_setting:
                Navigater.gotoYzSettingsActivity(getActivity());
                break;
            case R.id.mei_mine_logout: {
                // The cancel button passes no listener; only the confirm button leads to logout().
                new BaseTextDialog(getActivity()).title("您确定要退出吗？")
                        .leftButton("取消", null)
                        .rightButton("确定", new BaseSimpleDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(BaseSimpleDialog dialog) {
                                logout();
                            }
                        }).show();
            }
            break;
            default:
                break;
        }
    }

    private void showLoadingDialog() {
        // The loading dialog is shown only when the host is a BaseAppCompatActivity; other hosts
        // get no indicator. dismissLoadingDialog checks the host the same way.
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).getHelper().showRequestDialog(null);
        }
    }

    private void dismissLoadingDialog() {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).getHelper().dismissRequestDialog();
        }
    }

    private void handleAfterLogout() {
        if (getActivity() == null) return;
        try {
            // The steps that read LoginSession.getPin() run before LoginSession.logout(), because
            // the pin comes from the session being ended. The stored doctor info for that pin is
            // set to null first.
            DoctorInfoManager.getInstance().setDoctorInfo(getActivity(), LoginSession.getPin(), null);
            StatisticsEngine.trackSimpleEvent(getActivity(), "Setting_Logout");
            MixPushManager.unBindClientId(getActivity(), LoginSession.getPin().toLowerCase());
            QiPaFactory.sendLogoutMsg();
            LoginSession.logout();
            IMUtils.logout();
            // CookieSyncManager is created before CookieManager is used. From API 21 on, all
            // cookies are removed with the asynchronous call and no callback; before that, with
            // the older method.
            CookieSyncManager.createInstance(getActivity());
            CookieManager mCookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= 21) {
                mCookieManager.removeAllCookies(null);
            } else {
                mCookieManager.removeAllCookie();
            }
            // finishAffinity closes this activity and those below it in the task. LoginActivity is
            // then started with NEW_TASK and CLEAR_TOP.
            getActivity().finishAffinity();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logout() {
        if (getActivity() == null) return;
        showLoadingDialog();
        // Success runs the same local cleanup as a token error. Any other failure only shows a
        // toast and hides the loading dialog, which leaves the session in place.
        loginRepository.logout().subscribe(new YzDefaultErrorHandlerSubscriber<BaseNoDataResponse>() {
            @Override
            public void onNext(BaseNoDataResponse doctorInfoResponse) {
                dismissLoadingDialog();
                handleAfterLogout();
            }

            @Override
            public boolean onErrorHandler(String code, String error) {
                // For these four token codes the local session is cleared anyway and the method
                // returns true. Every other code goes to the superclass handler.
                if (StatusCode.TOKEN_EXPIRE.code.equals(code) ||
                        StatusCode.TOKEN_IS_NULL.code.equals(code) ||
                        StatusCode.REFRESH_TOKEN_ERROR.code.equals(code) ||
                        StatusCode.TOKEN_IS_INVALID.code.equals(code)) {
                    dismissLoadingDialog();
                    handleAfterLogout();
                    return true;
                }
                return super.onErrorHandler(code, error);
            }

            @Override
            public void onErrorCompleted() {
                ToastUtil.show(R.string.logout_fail);
                dismissLoadingDialog();
            }
        });

    }
}
