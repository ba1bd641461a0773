package com.teldevo.barandeh.core.Request;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * First-install report: the installed version name and code.
 */
public class ReqInstall {
    @JsonProperty("version")
    private String version;
    @JsonProperty("versionCode")
    private int versionCode;

    public ReqInstall(Context context) {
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
