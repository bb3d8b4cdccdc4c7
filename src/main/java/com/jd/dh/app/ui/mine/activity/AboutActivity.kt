/*
 * Shows an About screen with a back-arrow title and three text rows, each opening a fixed
 * agreement web page in the app's web activity. All three rows go through viewClick, so fast
 * repeated taps are filtered in one place.
 */
package com.jd.dh.app.ui.mine.activity

import android.view.View
import android.widget.TextView
import com.jd.dh.app.Navigater
import com.jd.dh.base.ui.activity.BaseTitleActivity
import com.jd.yz.R
import jd.cdyjy.inquire.util.CommonUtil

class AboutActivity : BaseTitleActivity() {
    override fun contentInit() {
        // Each row passes a different agreementId on the same agreement host.
        findViewById<TextView>(R.id.tvUserServiceProtocol).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                viewClick("https://agreement-host.example/wx/agreement?agreementId=FWXY202000006")
            }
        })
        findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                viewClick("https://agreement-host.example/wx/agreement?agreementId=FWXY202000007")
            }
        })
        findViewById<TextView>(R.id.tvWorkSpecification).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                viewClick("https://agreement-host.example/wx/agreement?agreementId=FWXY202100006")
            }
        })
    }

    private fun viewClick(url:String){
        // A tap counted as a fast double click is dropped, so repeated taps do not open the page
        // twice.
        if (!CommonUtil.isSlowFastDoubleClick()){
            Navigater.gotoYzWebActivity(this@AboutActivity,url)
        }
    }

    /**
     * The back arrow simply finishes the activity.
     */
    override fun initTitle() {
        builder.setLeftImage(R.drawable.title_back)
            .setLeftOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    finish()
                }
            }).setTitleText("关于")
    }
    override fun getLayoutContentId(): Int {
        return R.layout.activity_about
    }

}
