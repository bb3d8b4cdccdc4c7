/*
 * Callback a fragment uses to report becoming visible or hidden.
 */
package com.jd.dh.base.ui.fragment

//fragment可见改变监听
interface OnFragmentVisibilityChangedListener {
    fun onFragmentVisibilityChanged(visible:Boolean)
}
