/*
 * Builds the JSON body for checking a code sent with a mobile number, adding the installed app's
 * version name and version code, read from the PackageManager, and a device token.
 */
package com.teldevo.barandeh.core.Request;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqCheckCode {
    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("code")
    private String code;

    @JsonProperty("version")
    private String version;

    @JsonProperty("versionCode")
    private int versionCode;

    @JsonProperty("deviceToken")
    private String deviceToken;

    public ReqCheckCode(String mobile, String code, Context context, String token) {
        this.mobile = mobile;
        this.code = code;

        String version = "";
        int versionCode = 0;
        // Any failure in the lookup is printed and swallowed, so the request is still built, with
        // version set to "" and versionCode set to 0.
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
