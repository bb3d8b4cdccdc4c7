/*
 * Hosts one fragment whose class name, arguments and toolbar title come from the launching Intent.
 * toMyFragment writes these extras under the keys below, and init reads them back, creates the
 * fragment by reflection and adds it to content_layout.
 */
package com.jd.dh.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.yz.R;

/**
 * 承载单个Fragment的Activity，通过toMyFragment创建启动Intent
 */
public class SingleFragmentActivity extends BaseToolbarActivity{

    /**
     * Extra keys shared by toMyFragment, which writes them, and init, which reads them.
     */
    static final String FRAGMENT_CLASS_NAME_KEY = "fragment_class_name";
    static final String FRAGMENT_ARGS_KEY = "fragment_args";
    static final String ACT_NAME_KEY = "act_name";

    @Override
    public int getLayoutContentId()
    {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected int toolbarTitleRes()
    {
        return R.string.app_main_tab_home;
    }

    @Override
    protected boolean isCanGoBack()
    {
        return true;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState)
    {
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null)
        {
          
            Bundle intentBgs = getIntent().getExtras();
            // The title is stored as a string resource id, so toMyFragment must pass a valid one.
            if (toolbar != null) toolbar.setTitle(intentBgs.getInt(ACT_NAME_KEY));
            // Fragment.instantiate creates the class by name, so the fragment needs a public
            // no-argument constructor. The arguments bundle is null when the caller passed none.
            Fragment targetFragment = Fragment.instantiate(this, intentBgs.getString(FRAGMENT_CLASS_NAME_KEY), intentBgs.getBundle(FRAGMENT_ARGS_KEY));

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_layout, targetFragment)
                    .commit();
        }
    }

    /**
     * @param context 上下文
     * @param titlteRes 标题资源id
     * @param fragmentClazz 这里是目标Fragment的类型
     * @param fragmentArgs Fragment参数
     * @return 启动Intent
     */
    public static Intent toMyFragment(@NonNull Context context, int titlteRes, @NonNull Class<? extends Fragment> fragmentClazz, @Nullable Bundle fragmentArgs)
    {
        Intent intent = new Intent(context, SingleFragmentActivity.class);
        intent.putExtra(FRAGMENT_CLASS_NAME_KEY, fragmentClazz.getName());
        intent.putExtra(ACT_NAME_KEY, titlteRes);
        if (fragmentArgs != null)
        {
            intent.putExtra(FRAGMENT_ARGS_KEY, fragmentArgs);
        }

        return intent;
    }

}
