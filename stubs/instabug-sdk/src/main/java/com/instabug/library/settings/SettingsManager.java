// Stand-in for the bug-report SDK's settings (the SDK is not served): app token, backend address and the user's UUID (kept in the "instabug" prefs).
package com.instabug.library.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private String appToken;
    private String apiUrl;
    private String uuid;

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appToken, String apiUrl) {
        this.appToken = appToken;
        this.apiUrl = apiUrl;
        SharedPreferences prefs = context.getSharedPreferences("instabug", Context.MODE_PRIVATE);
        uuid = prefs.getString("ib_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("ib_uuid", uuid).apply();
        }
    }

    public String getAppToken() {
        return appToken;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getUuid() {
        return uuid;
    }
}
