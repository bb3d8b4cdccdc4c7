/*
 * Shows a list of Choice items, passed in through the launching Intent, in the fragment held by
 * this activity's layout, and answers a tap on any item with a toast of that item's content. The
 * toolbar title also comes from the Intent and is set at run time.
 */
package com.jd.dh.app.widgets.choice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jd.dh.app.ui.BaseToolbarActivity;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

public class ChoiceCheckActivity extends BaseToolbarActivity {
    private String title = "";

    public static final String KEY_TITLE = "title";
    public static final String KEY_CHOICES = "choices";

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        ChoiceCheckFragment fragment = (ChoiceCheckFragment) getFragmentManager().findFragmentById(R.id.fragment_choice_check);
        Intent intent = getIntent();
        // getStringExtra yields null when the caller sends no title, which replaces the empty
        // default.
        title = intent.getStringExtra(KEY_TITLE);
        OnListFragmentInteractionListener listener = new OnListFragmentInteractionListener() {
            @Override
            public void onListFragmentInteraction(Choice item) {
                ToastUtils.makeToast(ChoiceCheckActivity.this, item.content);
            }
        };
        // The items are read as Parcelable Choice objects under KEY_CHOICES and handed to the
        // fragment together with the listener.
        fragment.setItemsAndListener(intent.<Choice>getParcelableArrayListExtra(KEY_CHOICES), listener);
        toolbar.setVisibility(View.VISIBLE);
        getToolbar().setTitle(title);
    }

    @Override
    protected int toolbarTitleRes() {
        // No title resource is given; the toolbar title is set from the Intent in init instead.
        return 0;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_choice_check;
    }

}
