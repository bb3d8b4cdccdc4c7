/*
 * Receives WeChat open SDK callbacks. onCreate and onNewIntent hand the current intent to an
 * IWXAPI, which calls back onReq or onResp on this activity. onResp picks a handler by response
 * type (1 and 2 are routed, others are ignored), runs shareResult, then finishes the activity so
 * it lives only for one response.
 */
package com.jd.dh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jd.yz.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat_transparent);
		api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
		if(getIntent()==null){finish();return;}
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this delivery rather than the
		// one from onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		switch (baseReq.getType()) {
			default:
				break;
		}
	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.getType()) {
			case 1:   //登录
				handleWXLoginResp(baseResp);
				break;
			case 2: //分享
				handleSend2WxResp(baseResp);
				break;
			default:
				break;
		}
		shareResult(baseResp);
		finish();
	}

	private void shareResult(BaseResp resp) {
		// -4: 授权被拒绝
		if (resp.errCode != -4) {
		}
	}

	private void handleSend2WxResp(BaseResp baseResp){
	}

	private void handleWXLoginResp(BaseResp baseResp){
	}
}
