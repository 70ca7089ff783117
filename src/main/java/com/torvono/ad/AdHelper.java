/*
 * Static front end that starts the game platform, ad and analytics SDKs and shows interstitial and
 * video ads. initAdSdk stores the Application in sApplication, sets up the DuoKu ad SDK and Umeng
 * analytics, and starts SdkExternalService. initSdk then initializes DKPlatform and, when
 * CAN_REQUEST_AD allows, the ad SDK, and records each outcome through upEvent. The ad methods wrap
 * their SDK calls in try/catch, so failures are only printed. upEvent reads sApplication, so
 * initAdSdk must run before any event is logged, including the events fired from initSdk's
 * callbacks.
 */
package com.torvono.ad;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.torvono.demo.MybaiduIDKSDKCallBack;
import com.torvono.demo.SdkExternalService;
import com.torvono.ttadp.TTAdHelper;
import com.duoku.alone.ssp.DuoKuAdSDK;
import com.duoku.alone.ssp.entity.ViewEntity;
import com.duoku.alone.ssp.listener.CallBackListener;
import com.duoku.alone.ssp.listener.InitListener;
import com.duoku.alone.ssp.listener.TimeOutListener;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import org.json.JSONObject;

public class AdHelper {
    /**
     * Also used by SdkExternalService as its log tag.
     */
    public static String TAG = "dusdk";

    public static Application sApplication;

    //插屏Id
    public static String INTER_ID = "2051960";
    //视频Id
    public static String VIDEO_ID = "";
    //是否请求广告
    public static boolean CAN_REQUEST_AD = true;

    /**
     * Set only when the platform init callback reports function_code 5001; the ad methods below
     * read it just to log an error and then go on anyway.
     */
    private static boolean INITSDKSUCCESS = false;

    public static String EVENT_INITSDK = "event_initsdk";
    public static String EVENT_INITADSDK = "event_initadsdk";
    public static String EVENT_REQUESTINTERAD = "event_requestInterad";
    public static String EVENT_SHOWINTERAD = "event_showInterAd";
    public static String EVENT_REQVIDEOAD = "event_reqvideoad";
    public static String EVENT_SHOWVIDEO = "event_showvideo";
    public static String EVENT_SHOWSPLASH = "event_showsplash";
    public static String EVENT_REQSPLASH = "event_reqsplash";

    /**
     * Passed as the code entry of upEvent's map.
     */
    public static String SRESULT_SUCCESS = "result_success";
    public static String SRESULT_FAILED = "result_failed";

    public static void initAdSdk(Activity pActivity) {
        initAdSdk(pActivity.getApplication());
    }

    /**
     * Stores the Application first because upEvent relies on sApplication. An exception from any
     * step skips the remaining steps, so a failing analytics setup would also keep the service and
     * TTAdHelper.initSDK from starting.
     */
    public static void initAdSdk(Application pApplication) {
        try {
            Log.i(TAG, "initSdk....");
            sApplication = pApplication;
            DuoKuAdSDK.getInstance().initApplication(pApplication);
            DuoKuAdSDK.getInstance().setOnline(true, pApplication);
            DuoKuAdSDK.getInstance().setChannel("DK");

            //友盟统计统计
            UMConfigure.setLogEnabled(true);
            UMConfigure.init(pApplication, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setScenarioType(pApplication, MobclickAgent.EScenarioType.E_UM_NORMAL);


            // Starting the service begins its timer, which calls showInter from time to time.
            pApplication.startService(new Intent(pApplication, SdkExternalService.class));
            TTAdHelper.initSDK(pApplication);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void initSdk(final Activity pActivity) {
        try {
            // This one callback instance is handed to bdgameInit, and its responses are only
            // logged.
            final MybaiduIDKSDKCallBack callBack = new MybaiduIDKSDKCallBack();
            DKPlatform.getInstance().init(pActivity, false, DKPlatformSettings.SdkMode.SDK_PAY, new IDKSDKCallBack() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A response without an integer function_code throws and is caught below;
                        // then no event is sent and INITSDKSUCCESS stays false.
                        int functionCode = jsonObject.getInt("function_code");

                        if (functionCode == 5001) {
                            Log.i(TAG, "品宣init sussecc code[" + functionCode + "]:" + response);
                            DKPlatform.getInstance().bdgameInit(pActivity, callBack);

                            upEvent(EVENT_INITSDK, SRESULT_SUCCESS);
                            INITSDKSUCCESS = true;
                        } else {
                            Log.i(TAG, "品宣init error code[" + functionCode + "]:" + response);
                            upEvent(EVENT_INITSDK, SRESULT_FAILED, response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The platform init above always runs; only the ad SDK init depends on CAN_REQUEST_AD.
            if (CAN_REQUEST_AD) {
                DuoKuAdSDK.getInstance().init(pActivity, new InitListener() {
                    @Override
                    public void onBack(int code, String msg) {
                        // Code 0 counts as success and is the only case that calls initBlock; any
                        // other code is reported along with the message text.
                        if (code == 0) {
                            Log.i(TAG, "AD init sussecc code[" + code + "]:" + msg);
                            DuoKuAdSDK.getInstance().initBlock(pActivity);

                            upEvent(EVENT_INITADSDK, SRESULT_SUCCESS);
                        } else {
                            Log.i(TAG, "AD init error code[" + code + "]:" + msg);
                            upEvent(EVENT_INITADSDK, SRESULT_FAILED, msg);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInter(final Activity pActivity, TimeOutListener pTimeOutListener) {
        // This check only logs; the requests below still run when platform init has not succeeded.
        if (!INITSDKSUCCESS) {
            Log.e(TAG, "AD init error.....");
        }

        // The TTAdHelper request does not depend on CAN_REQUEST_AD, so both ad paths may fire in
        // one call.
        if (TTAdHelper.isCanRequestAd()) {
            TTAdHelper.initAd(pActivity);
            TTAdHelper.requestVideoAd();
        }

        if (CAN_REQUEST_AD) {
            try {
                ViewEntity viewEntity = new ViewEntity();
                viewEntity.setType(1); //1插屏  2 大banner 3 顶部banner   4视频
                viewEntity.setDirection(1); // 1 竖屏  2横屏
                // INTER_ID is parsed on every call; a non-numeric value throws
                // NumberFormatException, the catch prints it, and no ad is shown.
                viewEntity.setSeatId(Integer.parseInt(INTER_ID)); // 对应的广告位ID
                DuoKuAdSDK.getInstance().showBlockView(pActivity, viewEntity,
                        pTimeOutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by loadVideo and showVideo. showVideo displays with whatever type, direction and seat
     * the last loadVideo set, so loadVideo must run first.
     */
    static ViewEntity viewVideoEntity = new ViewEntity();

    public static void loadVideo(Activity pActivity, CallBackListener pCallBackListener) {
        if (!INITSDKSUCCESS) {
            Log.e(TAG, "AD loadVideo error.....");
        }
        if (CAN_REQUEST_AD) {
            try {
                viewVideoEntity.setType(4); //1插屏  2 大banner 3 顶部banner   4视频
                viewVideoEntity.setDirection(1); // 1 竖屏  2横屏
                viewVideoEntity.setSeatId(Integer.parseInt(VIDEO_ID)); // 对应的广告位ID
                // The outcome of caching is reported only through pCallBackListener.
                DuoKuAdSDK.getInstance().cacheVideo(pActivity, viewVideoEntity, pCallBackListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showVideo(Activity pActivity) {
        if (!INITSDKSUCCESS) {
            Log.e(TAG, "AD showVideo error.....");
        }
        if (CAN_REQUEST_AD) {
            try {
                // Uses the entity that loadVideo configured.
                DuoKuAdSDK.getInstance().showVideoImmediate(pActivity, viewVideoEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On API 23 and up, if any one of the four permissions is not granted, all four are requested
     * with request code 0. Older versions grant permissions at install, so the check is skipped
     * there. TTAdHelper.requestPermission runs on every version.
     */
    public static void request(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.WRITE_SETTINGS}, 0);
            }
        }
        TTAdHelper.requestPermission();
    }


    /**
     * Stores code under both keys, so a success event carries result_success as both code and msg.
     */
    public static void upEvent(String eventid, String code) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        map.put("msg", code);
        MobclickAgent.onEvent(sApplication, eventid, map);
    }

    /**
     * Same as the two-argument form, but with a separate message such as a raw response or an
     * error code as text.
     */
    public static void upEvent(String eventid, String code, String msg) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        map.put("msg", msg);
        MobclickAgent.onEvent(sApplication, eventid, map);
    }

}
