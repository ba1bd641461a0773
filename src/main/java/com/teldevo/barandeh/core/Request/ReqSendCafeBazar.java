package com.teldevo.barandeh.core.Request;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Market purchase to validate: the SKU and the purchase token ("FAILED" for a failed flow), with
 * the app's version name and code.
 */
public class ReqSendCafeBazar {
    @JsonProperty("sku")
    private String sku;

    @JsonProperty("token")
    private String token;

    @JsonProperty("version")
    private String version;
    @JsonProperty("versionCode")
    private int versionCode;

    public ReqSendCafeBazar(String sku, String token, Context context) {
        this.sku = sku;
        this.token = token;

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
