/*
 * Registers this app's ID with the WeChat SDK each time the receiver gets a broadcast, building a
 * new IWXAPI from the receiving context with no app ID preset.
 */
package com.alnotix.android.ycb.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver
{
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		 // 将该app注册到微信  
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
