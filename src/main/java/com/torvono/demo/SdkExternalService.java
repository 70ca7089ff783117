/*
 * Background service that shows an interstitial on the app's foreground activity at intervals. A
 * Ticker thread counts 100 ms sleeps and, once the count reaches 3000 (about five minutes), posts
 * a message to a Handler on the main thread, which runs tick. tick finds the unpaused activity by
 * reading ActivityThread internals through reflection and, unless an earlier ad is still open,
 * calls AdHelper.showInter. The ad listener sets isActivityOpen and logs events. onStartCommand
 * returns START_STICKY, and onDestroy starts the service again.
 */
package com.torvono.demo;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.torvono.ad.AdHelper;
import com.duoku.alone.ssp.listener.TimeOutListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkExternalService extends Service {

    public static final String LOG_TAG = AdHelper.TAG;

    /**
     * True from an ad's onSuccess until onFailed or a close click (type 1); tick shows nothing
     * while it is true.
     */
    private boolean isActivityOpen = false;
    boolean isAdShowing;

    Handler mHandler;

    private static final int HANDLER_TICK = 10;

    Ticker mTicker;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(LOG_TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    	try {Log.i(LOG_TAG, "onCreate");
    	initHandler(this);
    	// This first tick runs right away, before the Ticker's countdown starts.
    	this.mHandler.sendEmptyMessage(HANDLER_TICK);
  		// Keeps a second Ticker from starting while a live one exists.
  		if (this.mTicker == null || this.mTicker.isInterrupted())
  		{
  			this.mTicker = new Ticker();
  			this.mTicker.start();
  		}
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();  
		}
    }
    
    private void initHandler(final Context context) {
		if (this.mHandler == null)
		{
			// The no-argument Handler binds to the looper of the thread that creates it. onCreate
			// runs on the main thread, so tick and the ad call run there and not on the Ticker.
			this.mHandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{ 
					switch (msg.what)
					{ 
						case HANDLER_TICK:
							SdkExternalService.this.tick(context);
							break;
						default:
							break; 
					} 
					super.handleMessage(msg);
				} 
			}; 
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try { Log.i(LOG_TAG, "onStartCommand");
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();  
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i(LOG_TAG, "onDestroy");
		try {
			final Intent intent = new Intent();
			intent.setClass(this, SdkExternalService.class);
			// Requests a new start of this service before this instance goes away, then interrupts
			// its Ticker so the old thread ends.
			startService(intent);
			if (this.mTicker != null) this.mTicker.interrupt();
			super.onDestroy();
		}catch (Exception e) {
			e.printStackTrace(); 
 
		} 
	}
	
	
	class Ticker extends Thread {

		@Override
		public void run()
		{
			Log.i(LOG_TAG, "Tick start:");
			while (!isInterrupted())
			{
				try
				{
					sleep(100);
					// At 100 ms per pass, the count climbs from 0 to 3000 in about 300 s. From its
					// initial 1500, the first posted tick comes after about 150 s, unless tick
					// resets the count to 0 sooner.
					if (times.get() >= 3000)
					{
						SdkExternalService.this.mHandler.sendEmptyMessage(HANDLER_TICK);
						times.set(0);
					}
					else {
						times.incrementAndGet();
					}
				}
				catch (InterruptedException e)
				{
					// sleep clears the interrupt flag when it throws, so the flag is set again
					// here; the loop condition then sees it and the thread ends.
					interrupt();
				}
				catch (OutOfMemoryError e)
				{
					// The error is only printed, and the loop keeps running.
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
						
			}
			super.run();
		}

	}

    /**
     * Counter shared by Ticker and tick. tick resets it to 0 whenever it shows an ad, which
     * restarts the full wait.
     */
    final AtomicInteger times = new AtomicInteger(1500);
	private void tick(final Context context)
	{
		Log.i(AdHelper.TAG, "   tick  ");
		try {
			Activity activity = getActivity();
			Log.i(LOG_TAG, "----activity!=null------"+(activity!=null));
			if (activity!=null) {
				Log.i(LOG_TAG, "----!isFinishing------"+(!activity.isFinishing()));
			}

			Log.i(LOG_TAG, "----!isActivityOpen------"+(!isActivityOpen));
			// All three conditions must hold: a foreground activity was found, it is not
			// finishing, and no ad from an earlier tick is open.
			if (activity!=null&&!activity.isFinishing()&&!isActivityOpen){  //如果广告没有打开 则执行一个来
				times.set(0);
				AdHelper.showInter(activity, new TimeOutListener() {
					@Override
					public void onSuccess(String bid) {

						Log.i(AdHelper.TAG, "   onSuccess  "+bid);
						isActivityOpen = true;


						AdHelper.upEvent(AdHelper.EVENT_SHOWINTERAD,AdHelper.SRESULT_SUCCESS);

					}
					@Override
					public void onFailed(int code) {
						Log.i(AdHelper.TAG, "   onFailed  "+code);
						isActivityOpen = false;

						// A failure is logged under the request event, not the show event, with
						// the code as text.
						AdHelper.upEvent(AdHelper.EVENT_REQUESTINTERAD,AdHelper.SRESULT_FAILED,""+code);
					}

					@Override
					public void onClick(int type) {
						// Type 1 is treated as a close, which lets the next tick show another ad;
						// type 2 is only logged.
						if (type==1){
							Log.i(AdHelper.TAG, "   onClick  关闭");
							isActivityOpen = false;
						}
						else if (type==2){
							Log.i(AdHelper.TAG, "   onClick  广告点击");
						}
					}
				});
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Walks ActivityThread's mActivities map and returns the activity of the first record whose
     * paused flag is false. The map holds only this process's activities, and its iteration order
     * decides which one is returned when several are unpaused. Returns null when none is unpaused
     * or when a lookup throws one of the caught exceptions.
     */
    public static Activity getActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }
}
