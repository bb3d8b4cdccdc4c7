/*
 * Wires the seven clickable rows of SettingsActivity to its handler methods and detaches them
 * again. For each row, the constructor finds the view by id, keeps it in a field and attaches a
 * debounced listener that calls one activity method. No activity fields are assigned, so this
 * binding holds only views. unbind drops the activity reference and then removes every listener
 * and view reference. It may run only once.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * Each of the seven view fields holds one row from the constructor so unbind can detach its
     * listener. The constructor's assignments show which id each field holds.
     */
    private View view2131297803;

    private View view2131297804;

    private View view2131297806;

    private View view2131297802;

    private View view2131297805;

    private View view2131297808;

    private View view2131297807;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the quoted text names the handler
        // method in that error.
        view = Utils.findRequiredView(source, R.id.settings_anquan, "method 'gotoAuquan'");
        view2131297803 = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs, so a
        // quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoAuquan();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_certification, "method 'gotoJDCertification'");
        view2131297804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoJDCertification();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_fuwutiaokuan, "method 'gotoFuwutiaokuan'");
        view2131297806 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoFuwutiaokuan();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_about, "method 'gotoAbout'");
        view2131297802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoAbout();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_dongdong, "method 'gotoDongdong'");
        view2131297805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoDongdong();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_policy, "method 'gotoPolicy'");
        view2131297808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_logout, "method 'gotoLogout'");
        view2131297807 = view;
        // Debouncing also keeps a fast double tap from running the logout sequence twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoLogout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind throws here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each listener drops the anonymous class's reference to the activity, and each
        // view field is nulled right after its listener is removed.
        view2131297803.setOnClickListener(null);
        view2131297803 = null;
        view2131297804.setOnClickListener(null);
        view2131297804 = null;
        view2131297806.setOnClickListener(null);
        view2131297806 = null;
        view2131297802.setOnClickListener(null);
        view2131297802 = null;
        view2131297805.setOnClickListener(null);
        view2131297805 = null;
        view2131297808.setOnClickListener(null);
        view2131297808 = null;
        view2131297807.setOnClickListener(null);
        view2131297807 = null;
    }
}
