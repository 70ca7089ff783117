/*
 * Response listener that AdHelper.initSdk passes to bdgameInit; it only logs each response.
 */
package com.torvono.demo;

import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class MybaiduIDKSDKCallBack implements IDKSDKCallBack {

	public MybaiduIDKSDKCallBack() {

	}

	@Override
	public void onResponse(String response) {
		Log.d("GameMainActivity", "onResponse -->" + response);


	}

}
