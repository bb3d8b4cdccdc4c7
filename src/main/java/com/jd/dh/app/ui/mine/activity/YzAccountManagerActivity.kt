/*
 * Account management screen that shows the logged-in user's phone number and opens the
 * modify-password screen when its row is tapped. The title bar has a back arrow that finishes the
 * activity.
 */
package com.jd.dh.app.ui.mine.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jd.dh.app.Navigater
import com.jd.dh.app.ui.login.LoginSession
import com.jd.dh.base.ui.activity.BaseTitleActivity
import com.jd.yz.R

class YzAccountManagerActivity : BaseTitleActivity() {
    override fun contentInit() {
        setListener()
        val view=findViewById<TextView>(R.id.tvAccountPhone)
        val info = LoginSession.userInfo()
        // If there is no user info, the text is set to null and the phone field is left empty.
        view.text = info?.phone
    }

    fun setListener(){
        findViewById<RelativeLayout>(R.id.setpwd_ll).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View) {
                Navigater.gotoModifyPassword(this@YzAccountManagerActivity)
            }
        })
    }
    override fun initTitle() {
        builder.setLeftImage(R.drawable.title_back).setLeftOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View) {
                finish()
            }
        }).setTitleText("账号管理").setTitleTextColor(this,R.color.FF262626)


    }

    override fun getLayoutContentId(): Int {
        return R.layout.activity_yz_account
    }

    /**
     * Returns true for the base class's dark setting on this screen.
     */
    override fun useDark(): Boolean {
        return true
    }

}
