/*
 * Entry activity that starts the SDKs through AdHelper, exits through DKPlatform's bdgameExit on
 * Back, and reports resume and pause to Umeng analytics.
 */
package com.torvono.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.zplay.BumpHero.R;

import com.torvono.ad.AdHelper;
import com.duoku.platform.single.DKPlatform;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abc_action_bar_up_container);

		// This call must come first, because it sets the Application that upEvent reads in
		// initSdk's callbacks.
		AdHelper.initAdSdk(this);  //初始化各种SDK
		AdHelper.initSdk(this);  //初始化SDK

		AdHelper.request(this);  //请求各种权限
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.i("TAG", "dispatchKeyEvent" + event.getCharacters());
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isShow = false;
		// Back is consumed by returning true, so the default finish does not run; the exit
		// callback ends the process instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("TAG", "onKeyDown");
			DKPlatform.getInstance().bdgameExit(MainActivity.this,
					new MybaiduIDKSDKExitCallBack());
			isShow = true;
		} else {
			isShow = super.onKeyDown(keyCode, event);
		}
		return isShow;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
