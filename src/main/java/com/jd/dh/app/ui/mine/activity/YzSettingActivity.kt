/*
 * Settings screen whose only action is a row that opens account management. Its title bar has a
 * back arrow and a colored title, and it returns true from useDark, like the account screen it
 * leads to.
 */
package com.jd.dh.app.ui.mine.activity

import android.view.View
import android.widget.RelativeLayout
import com.jd.dh.app.Navigater
import com.jd.dh.base.ui.activity.BaseTitleActivity
import com.jd.yz.R

class YzSettingActivity : BaseTitleActivity() {
    override fun contentInit() {
        setListener()
    }

    fun setListener(){
        // This is the only row given a listener, and it is the entry point to account management.
        findViewById<RelativeLayout>(R.id.account_security_ll).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View) {
                Navigater.gotoYzAccountManagerActivity(this@YzSettingActivity)
            }
        })
    }

    override fun initTitle() {
        builder.setLeftImage(R.drawable.title_back).setLeftOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                finish()
            }

        }).setTitleText("设置").setTitleTextColor(this,R.color.FF262626)
    }

    override fun getLayoutContentId(): Int {
        return R.layout.activity_yz_setting
    }

    override fun useDark(): Boolean {
        return true
    }

}
