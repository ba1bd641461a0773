package com.teldevo.barandeh.core.Request;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Opens a game session of the given quest type ("T" for training, or the plan code), with the
 * app's version name and code.
 */
public class ReqSession {
    @JsonProperty("type")
    private String type;

    @JsonProperty("version")
    private String version;
    @JsonProperty("versionCode")
    private int versionCode;

    public ReqSession(String type, Context context) {
        this.type = type;

        String version = "";
        int versionCode = 0;
        // A failed package lookup leaves version as "" and versionCode as 0.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.version = version;
        this.versionCode = versionCode;
    }
}
