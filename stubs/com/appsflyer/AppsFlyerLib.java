/*
 * Stand-in for the AppsFlyer SDK (not served here, and its attribution service can't be reached).
 * Uploads are log lines under the tag "AppsFlyer"; no campaign can be known here, so every install
 * is attributed as Organic. The AppsFlyer id is made once per install and kept in the app's
 * SharedPreferences.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private final Map<String, Object> additionalData = new HashMap<>();
    private String appId;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAppId(String id) {
        appId = id;
    }

    /**
     * Only the listener is kept; the dev key and context are ignored here, although the real SDK's
     * init takes the dev key.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (devKey == null || devKey.isEmpty()) {
            listener.onError(41, "No dev key");
            return;
        }
        SharedPreferences prefs = prefs(context);
        Map<String, Object> attribution = new HashMap<>();
        attribution.put("af_status", "Organic");
        attribution.put("is_first_launch", !prefs.getBoolean("launched", false));
        prefs.edit().putBoolean("launched", true).apply();
        Log.i(TAG, "start " + appId);
        listener.onSuccess();
        // The real SDK delivers conversion data later, after it hears from its server; this stub
        // delivers it at once, inside start, right after onSuccess.
        if (conversionListener != null) {
            conversionListener.onConversionDataSuccess(attribution);
        }
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        logEvent(context, name, values, null);
    }

    public void logEvent(Context context, String name, Map<String, Object> values,
                         AppsFlyerRequestListener listener) {
        Log.i(TAG, "event " + name + " " + values + " additional " + additionalData);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void setAdditionalData(Map<String, Object> customData) {
        additionalData.putAll(customData);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setCustomerUserId(String id) {
        AppsFlyerProperties.getInstance().set("AppUserId", id);
    }

    public void setCustomerIdAndLogSession(String id, Context context) {
        setCustomerUserId(id);
        Log.i(TAG, "session " + id);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
    }
}
