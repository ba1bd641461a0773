/*
 * Receives Pushe push messages and dispatches them by the content's "model" field. A "json" model
 * is passed, with its metadata and the application context, to jsonHandeler. Any other model
 * string is saved in the shared nValue global so NotifyActivity can route on it later. Parse
 * errors are printed and the message is dropped.
 */
package com.teldevo.barandeh;

import android.util.Log;

import co.ronash.pushe.PusheListenerService;

import com.teldevo.barandeh.Setting.nValue;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushListener extends PusheListenerService {
    String adMob_App_ID;
    String adFullScreenId;
    private InterstitialAd mInterstitialAd;
    String packageN;
    String apkname;
    String link;

    String typeMessage = "";

    @Override
    public void onMessageReceived(JSONObject content, JSONObject metadata) {

        try {

            Log.i("Notif_myPush", content.getString("model"));

        } catch (Exception e) {

        }
        try {
            // getString throws if "model" is absent, so the outer catch skips both branches and
            // nothing is stored.
            typeMessage = content.getString("model");


            if (typeMessage.equals("json")) {

                new jsonHandeler().getJson(content, metadata,getApplicationContext());
            } else {

                try {

                    Log.i("Notif_myPush1", content.getString("model"));
                    // remembered so NotifyActivity can route to it later
                    nValue.getGlobal().setJoinModel(content.getString("model"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {


            e.printStackTrace();

        }
        if (content.length() == 0) {
        }
    }


}
