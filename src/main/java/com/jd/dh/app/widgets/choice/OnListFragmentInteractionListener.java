package com.jd.dh.app.widgets.choice;

/**
 * A choice was tapped in a choice list.
 */
public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(Choice item);
}
