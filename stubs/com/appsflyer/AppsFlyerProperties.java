/* Stand-in for the AppsFlyer SDK (not served here): the SDK's shared properties, in memory. */
package com.appsflyer;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();
    private final Map<String, String> values = new HashMap<>();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return values.get(key);
    }

    void set(String key, String value) {
        values.put(key, value);
    }
}
