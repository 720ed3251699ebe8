/*
 * Wraps the AppsFlyer SDK singleton for the Unity side of the game. init stores the activity and
 * context, registers a conversion listener and starts tracking, and every later call reuses the
 * stored context, so init must run before any other method. Attribution data, the start outcome
 * and the delivery outcome of each event are passed back through UAMain logging, messages and
 * Unity callbacks. Unity sends event parameters as a single pipe-and-colon string, and GetMap
 * turns that string into a map before logEvent is called.
 */
package com.mividor.androidsdk.AppsFlyer;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.mividor.androidsdk.PositionId;
import com.mividor.androidsdk.UAMain;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AppsFlyer {
    private Activity mActivity = null;
    private Context mContext = null;
    /**
     * Set on the first start success so that Unity gets the init-success callback only once per
     * instance, even if the start listener reports success again.
     */
    private boolean initSucceeded=false;

    public void init(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
        InitAppsFlyer();

    }

    /**
     * Three calls run in order: setAppId, then init with the dev key and the conversion listener,
     * then start with a listener whose outcome is forwarded to Unity.
     */
    private void InitAppsFlyer() {
        // 遍历映射并记录任何数据，试图使用Appsflyer SDK
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // 通过按键和价值访问属性
                for (String attrName : conversionData.keySet()) {
                    // Every attribution key and its value are logged one per line, whether the
                    // install is organic or not.
                    UAMain.unityLog("attribute: " + attrName + " = "
                            + conversionData.get(attrName));
                }
                // 自然安装（Organic）时不做处理
                if (Objects.requireNonNull(conversionData.get("af_status")).toString().equals("Organic")) {
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                UAMain.unityLog("error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    UAMain.unityLog("attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                UAMain.unityLog("error onAttributionFailure : " + errorMessage);
            }
        };
        AppsFlyerLib.getInstance().setAppId(PositionId.PACKAGE_NAME);
        AppsFlyerLib.getInstance().init(PositionId.AF_DEV_KEY, conversionDataListener, mContext);
        AppsFlyerLib.getInstance().start(mContext, PositionId.AF_DEV_KEY, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                // Only the first success is forwarded. Later successes are dropped silently.
                if (!initSucceeded) {
                    initSucceeded = true;
                    UAMain.callUnity("AppsFlyerInitSuccessOrRequestSuccess", "");
                    UAMain.showMessage("AF打点初始化成功或请求成功");
                    UAMain.unityLog("AF打点初始化成功或请求成功");
                }
            }

            @Override
            public void onError(int i, String s) {
                // Failures are not guarded by initSucceeded, so every error reaches Unity, with the
                // code and the description on separate lines.
                UAMain.callUnity("AppsFlyerInitFailOrRequestFail","Error code: " + i + "\n"+ "Error description: " + s);
                UAMain.showMessage("AF打点初始化失败或请求失败:\nError code: " + i + "\n" + "Error description: " + s);
                UAMain.unityLog("AF打点初始化失败或请求失败:\nError code: " + i + "\n" + "Error description: " + s);
            }
        });
    }

    //记录收入
    public void jilushouru() {
        // Logs an af_purchase event with fixed values: revenue 1234.56 in USD for content id
        // 1234567.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", 1234.56);
        eventValue.put("af_content_type", "Shirt");
        eventValue.put("af_content_id", "1234567");
        eventValue.put("af_currency", "USD");
        AppsFlyerLib.getInstance().logEvent(mContext, "af_purchase", eventValue);
    }
    //记录负收入
    public void jilufushouru() {
        // Logs a negative af_revenue of -200 USD under the event name cancel_purchase.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", -200);
        eventValue.put("af_content_type", "shoes");
        eventValue.put("af_content_id", "4875");
        eventValue.put("af_currency", "USD");
        AppsFlyerLib.getInstance().logEvent(mContext, "cancel_purchase", eventValue);
    }
    //通用事件上报函数
    public void ReportEvent(String EventName, String EventValues) {
        // For example, "level:5|coin:100" becomes {level=5, coin=100}. The values stay strings
        // because GetMap never converts them.
        Map map = GetMap(EventValues);
        if (map != null) {
            UAMain.unityLog("输出MAP" + map.toString());
            // Each event gets its own listener, which only logs whether delivery succeeded or
            // failed.
            AppsFlyerLib.getInstance().logEvent(mContext, EventName, map, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    UAMain.unityLog("AF打点事件发送成功");
                }

                @Override
                public void onError(int i, String s) {
                    UAMain.unityLog("AF打点事件发送失败:\nError code: " + i + "\n" + "Error description: " + s);
                }
            });
        }

    }

    //设置附加的自定义数据
    public void SetAdditionalData(String key, String value) {
        // A new one-entry map is built on every call and handed to setAdditionalData.
        HashMap<String, Object> customData = new HashMap<String, Object>();
        customData.put(key, value);

        AppsFlyerLib.getInstance().setAdditionalData(customData);
    }

    //获取UID
    public String GetAppsFlayerUID() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(mContext);
    }
    //设置UID
    public void setCustomerUserId(String UID) {
        UAMain.showMessage("设置UID为" + UID);
        AppsFlyerLib.getInstance().setCustomerUserId(UID);
        // The id is set first and then a session is logged under it, so the session carries the
        // new customer id.
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(UID, mContext);

    }
    //获取用户ID
    public String getCustomerUserId() {
        // Reads the customer id back from the SDK's shared properties under the key "AppUserId".
        return AppsFlyerProperties.getInstance().getString("AppUserId");
    }

    // 解析 "key:value|key:value" 格式的事件参数
    private Map GetMap(String EventValues) {
        // The pipe is escaped because String.split takes a regex, and an unescaped "|" would split
        // between every character.
        String[] pairs = EventValues.split("\\|");
        Map map = new HashMap();
        for (String pair : pairs) {
            String[] keyAndValue = pair.split(":");
            if (keyAndValue.length < 2) return null;
            // A key that appears twice keeps the value from its last pair, because HashMap.put
            // overwrites the earlier one.
            map.put(keyAndValue[0], keyAndValue[1]);
        }
        return map;
    }

}
