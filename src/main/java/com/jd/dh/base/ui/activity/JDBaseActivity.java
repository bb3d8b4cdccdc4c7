/*
 * MVVM base activity. onCreate applies window and status-bar flags, registers with EventBus if
 * asked, calls beforeSetContent and sets the layout. It then resolves the view model from the
 * subclass's type argument and runs initViews. Last, it attaches the loading and toast observers,
 * the subclass's observe and afterInitView. The view model's loading LiveData drives a request
 * dialog, and its toast LiveData shows text.
 */
package com.jd.dh.base.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jd.dh.base.utils.DialogHelper;
import com.jd.dh.base.utils.StatusBarUtil;
import com.jd.dh.base.utils.ToastUtils;
import com.jd.dh.base.viewmodel.JDBaseViewModel;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;

/**
 * mvvm结构Activtiy基类
 * <p>
 * <p>
 * Activtiy基类，需要创建Activity时继承此类
 */

public abstract class JDBaseActivity<T extends JDBaseViewModel> extends AppCompatActivity {

    /**
     * Null when the type argument cannot be resolved; in that case no loading or toast observers
     * are attached.
     */
    public T viewModel;

    public DialogHelper mDialogHelper;

    protected abstract int getLayoutId();

    protected boolean useEventBus() {
        return false;
    }

    // 是否显示全屏
    protected boolean useFullScreen() {
        return false;
    }

    //是否透明状态栏
    protected boolean useTransparentStatusBar() {
        return true;
    }

    // 是否黑色状态栏
    protected boolean useDark() {
        return false;
    }


    protected abstract void initViews(Bundle savedInstanceState);

    //子类对livedata进行观察
    protected abstract void observe();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, which is why full-screen and
        // status-bar flags are set first.
        super.onCreate(savedInstanceState);
        // 是否显示状态栏
        if (useFullScreen()) {
            // 隐藏标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 隐藏状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (useTransparentStatusBar()) {
            StatusBarUtil.setTransparentStatusBar(this);
        }
        if (useDark()) {
            StatusBarUtil.StatusBarLightMode(this);
        }
        // The isRegistered check keeps a second register call on the same instance from reaching
        // EventBus.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The last hook before the layout is set, the point where further window features can
        // still be requested.
        beforeSetContent();

        setContentView(getLayoutId());

        mDialogHelper = new DialogHelper(this);

        // The view model is resolved before initViews, so initViews can use it. The observers
        // follow initViews and receive any current value once the activity is active.
        createViewModel();

        initViews(savedInstanceState);

        observeLoading();

        observe();

        afterInitView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 观察viewmodel的loading，当loading改变时显示/关闭loadingDialog；
     * 当viewmodel中的Toast改变时显示toast；
     */
    private void observeLoading() {

        if (viewModel != null) {
            viewModel.getLoading().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String loadingMsg) {
                    // A null message means the request finished and the dialog is dismissed. Any
                    // text shows the dialog with that message.
                    if (loadingMsg == null) {
                        mDialogHelper.dismissRequestDialog();
                    } else {
                        mDialogHelper.showRequestDialog(loadingMsg);
                    }
                }
            });

            viewModel.getToast().observe(this, new Observer<Object>() {
                @Override
                public void onChanged(@Nullable Object msg) {
                    // Any value that is not a String is unboxed to int and passed to the int
                    // overload.
                    if (msg instanceof String) {
                        ToastUtils.show((String) msg);
                    } else {
                        ToastUtils.show((int) msg);
                    }
                }
            });
        }
    }


    @SuppressWarnings({"ConstantConditions", "TryWithIdenticalCatches", "unchecked"})
    private void createViewModel() {
        // The type argument is read from the runtime class's direct superclass. For A extends
        // JDBaseActivity<LoginVM> it yields LoginVM. For B extends A, with A not generic, the
        // superclass is a plain Class, the cast throws ClassCastException and viewModel stays
        // null.
        try {
            //反射获得子类的class
            ParameterizedType parameterizedType = (ParameterizedType) this.getClass().getGenericSuperclass();
            if (parameterizedType != null) {
                //得到泛型里的class类型对象
                Class<T> tClass = (Class<T>) parameterizedType.getActualTypeArguments()[0];
                //根据传入的activity得到一个viewmodel，这里是个懒加载，只有没创建过的viewmodel才会被创建；activity销毁时，viewmodel由vmStore回收释放内存
                viewModel = ViewModelProviders.of(this).get(tClass);
                Log.e("gt","viewModel:" +viewModel);
            }
        } catch (ClassCastException e) {
            // Failures are only printed, so onCreate carries on with a null viewModel.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void beforeSetContent() {

    }

    protected void afterInitView() {

    }
}
