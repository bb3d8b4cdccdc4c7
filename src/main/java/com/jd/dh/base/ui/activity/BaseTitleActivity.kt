/*
 * Abstract activity that frames a subclass's own layout inside a shared title-bar screen.
 * initViews inflates the layout from getLayoutContentId into the baseActivityContent frame, moves
 * the title bar below the status bar, then runs contentInit and afterwards initTitle; setBg and
 * setBgColor restyle the llBg container.
 */
package com.jd.dh.base.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.widget.TitleBuilder
import com.jd.yz.R

abstract class BaseTitleActivity : BaseActivity() {

    val builder: TitleBuilder by lazy {
        TitleBuilder(this)
    }

    companion object {
        // 允许从资源中加载矢量图
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    abstract fun getLayoutContentId(): Int

    abstract fun initTitle()

    abstract fun contentInit()

    override fun getLayoutId(): Int {
        return R.layout.base_title_activity
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Inflating with the frame as parent but without attaching gives the root the frame's
        // layout params, and addView then attaches it.
        findViewById<FrameLayout>(R.id.baseActivityContent).addView(layoutInflater.inflate(getLayoutContentId(), findViewById<FrameLayout>(R.id.baseActivityContent), false))
        // The cast requires rl_titlebar to sit in a LinearLayout; any other parent throws
        // ClassCastException.
        val layoutParams = findViewById<ConstraintLayout>(R.id.rl_titlebar).layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.rl_titlebar).layoutParams = layoutParams
        // contentInit runs first, so initTitle can use views set up there.
        contentInit()
        initTitle()
    }

    fun setBg(resId: Int) {
        findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(resId)
    }

    fun setBgColor(resId: Int) {
        findViewById<LinearLayout>(R.id.llBg).setBackgroundColor(ContextCompat.getColor(this, resId))
    }

}
