/*
 * Keeps a single loading dialog for one activity. The dialog is created through
 * DialogUtils.createRequestDialog on the first show call and reused after that. Show and dismiss
 * both act on that one cached instance.
 */
package com.jd.dh.base.utils;

import android.app.Activity;
import android.app.Dialog;

public class BaseHelper {

    private Activity mActivity;
    private Dialog mDialog = null;

    public BaseHelper(Activity activity){
        mActivity = activity;
    }

    public void showRequestDialog(String message){
        if(mDialog != null ){
            mDialog.dismiss();
        }else {
            mDialog = DialogUtils.createRequestDialog(mActivity, message);
        }
        if(mDialog != null)
        {
            mDialog.show();
            // Every show call makes the dialog non-cancelable, so the back key cannot close it;
            // only dismissRequestDialog can.
            mDialog.setCancelable(false);
        }
    }

    public void dismissRequestDialog(){
        if(mDialog != null ){
            mDialog.dismiss();
        }
    }
}
