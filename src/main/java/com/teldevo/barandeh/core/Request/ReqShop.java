/*
 * Builds a JSON body with integer shop and gate values, a codeTakhfif string and the installed
 * app's version name, looked up from the PackageManager in the constructor.
 */
package com.teldevo.barandeh.core.Request;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqShop {
    @JsonProperty("shop")
    private int shop;

    @JsonProperty("gate")
    private int gate;

    @JsonProperty("codeTakhfif")
    private String codeTakhfif;

    @JsonProperty("versionName")
    private String versionName;

    public ReqShop(int shop, int gate, String codeTakhfif, Context context) {
        this.shop = shop;
        this.gate = gate;
        this.codeTakhfif = codeTakhfif;

        String version = "";
        // If the lookup throws, the trace is printed and versionName is sent as an empty string.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.versionName = version;
    }
}
