/*
 * Callback passed to bdgameExit on Back: it logs the platform's response, then ends the whole
 * process with System.exit(0).
 */
package com.torvono.demo;

import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class MybaiduIDKSDKExitCallBack implements IDKSDKCallBack {

	public MybaiduIDKSDKExitCallBack() {
	}

	@Override
	public void onResponse(String response) {
		Log.d("GameMainActivity", "onResponse-->" + response);
		System.exit(0);
	}

}
