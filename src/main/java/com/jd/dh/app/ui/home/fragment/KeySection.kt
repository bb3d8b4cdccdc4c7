/*
 * Enumerates the home-screen shortcut entries, each with a display title, an icon drawable
 * resource and a url string; declaration order fixes each entry's ordinal.
 */
package com.jd.dh.app.ui.home.fragment

import com.jd.yz.R

enum class KeySection(val title: String, val iconRes: Int,val url:String){
    InvitePatient("邀请患者", R.drawable.home_other_patient_logo,""),
    CustomInterrogationOrder("自定义问诊单",R.drawable.home_other_visit_logo,""),
    RxTemplate("处方模板",R.drawable.home_other_prescription_logo,""),
    LaunchFollow("发起随访",R.drawable.home_other_follow_logo,""),
    EditNotice("编辑公告",R.drawable.home_other_edit_logo,""),
    ServiceOnOrOff("出诊停诊", R.drawable.home_other_stop_logo,""),
    RemoteInterrogation("远程问诊", R.drawable.home_other_remote_logo,""),
    Science("科研", R.drawable.home_other_science_logo,"");
}
