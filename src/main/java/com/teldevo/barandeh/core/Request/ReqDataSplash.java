/*
 * Builds a JSON body holding the app's version name, its version code and a device token, read
 * once in the constructor from the PackageManager.
 */
package com.teldevo.barandeh.core.Request;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqDataSplash {
    @JsonProperty("version")
    private String version;
    @JsonProperty("versionCode")
    private int versionCode;

    @JsonProperty("deviceToken")
    private String deviceToken;

    public ReqDataSplash(Context context, String token) {
        String version = "";
        int versionCode = 0;
        // On any exception the stack trace is printed and the defaults stay, giving version "" and
        // versionCode 0.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.version = version;
        this.versionCode = versionCode;
        this.deviceToken = token;
    }
}
