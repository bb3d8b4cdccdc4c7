package com.jd.dh.app.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * The tab host of the main screen: switching tabs hides the old tab's fragment and shows (or adds)
 * the new one, so each tab's fragment and view are created once.
 */
public class MainFragmentTabHost extends FragmentTabHost {
    /**
     * Maps each tab tag to its fragment class and arguments, recorded in addTab so that
     * onTabChanged can build a tab's fragment on its first visit.
     */
    private final Map<String, Class<?>> tabClasses = new HashMap<>();
    private final Map<String, Bundle> tabArgs = new HashMap<>();
    /**
     * Copies of what setup receives, since onTabChanged builds its own transactions; setup must
     * run before any tab change, or manager is null.
     */
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener tabChangeListener;

    public MainFragmentTabHost(Context context) {
        super(context);
    }

    public MainFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        this.manager = manager;
        this.containerId = containerId;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabClasses.put(tabSpec.getTag(), clss);
        tabArgs.put(tabSpec.getTag(), args);
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        super.setOnTabChangedListener(l);
        // onTabChanged below replaces the parent's handling, so it calls this saved listener
        // itself after each switch.
        tabChangeListener = l;
    }

    @Override
    public void onTabChanged(String tabId) {
        // E.g. with tabs "home" and "msg", a first switch to "msg" hides home's fragment and adds
        // msg's fragment; switching back hides msg's and shows home's existing fragment again.
        FragmentTransaction ft = manager.beginTransaction();
        for (String tag : tabClasses.keySet()) {
            Fragment other = manager.findFragmentByTag(tag);
            // Hides rather than detaches, so a hidden tab's fragment keeps its view and state;
            // only tags registered through addTab are looked at.
            if (other != null && !tag.equals(tabId)) {
                ft.hide(other);
            }
        }
        Fragment fragment = manager.findFragmentByTag(tabId);
        if (fragment == null) {
            // On the first visit, the recorded class is instantiated through the manager's
            // fragment factory; tabId must have come through addTab, or the class lookup yields
            // null.
            fragment = manager.getFragmentFactory().instantiate(getContext().getClassLoader(), tabClasses.get(tabId).getName());
            fragment.setArguments(tabArgs.get(tabId));
            ft.add(containerId, fragment, tabId);
        } else {
            ft.show(fragment);
        }
        // commit is carried out later on the main thread, so the new fragment may not be shown yet
        // when the listener below runs.
        ft.commit();
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabId);
        }
    }
}
