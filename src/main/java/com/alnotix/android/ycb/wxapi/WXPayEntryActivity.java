/*
 * Receives WeChat pay and message callbacks. onCreate and onNewIntent pass the current intent to
 * the injected IWXAPI, which calls back onReq or onResp on this activity. A response is mapped
 * from its error code to a string resource and shown as a long toast, and then the screen closes.
 * A get-message request closes the screen at once, and a show-message request reads the message
 * fields and then closes.
 */
package com.alnotix.android.ycb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import javax.inject.Inject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Inject
	protected IWXAPI wxpayApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Unlike WXEntryActivity, injection here follows super.onCreate, and wxpayApi must be set
        // before handleIntent below.
        YcbApplication.getInstance().getAppComponent().inject(this);

        // An exception while handling the launch intent is only printed, leaving the activity
        // open.
        try {
			wxpayApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent returning the newest callback intent if the activity is
		// reused.
		setIntent(intent);
        wxpayApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			closeActivity();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			showMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		
		// Codes other than the four listed, for example ERR_SENT_FAILED, fall to the unknown
		// message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			result = R.string.errcode_unsupported;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		
		finish();
	}
	
	private void closeActivity() {
		finish();
	}

	private void showMessage(ShowMessageFromWX.Req req) {
		WXMediaMessage wxMsg = req.message;		
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		
		StringBuffer msg = new StringBuffer(); // the text is assembled but not shown
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
        finish();
	}
}
