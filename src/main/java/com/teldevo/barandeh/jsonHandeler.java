package com.teldevo.barandeh;

import android.content.Context;

import com.teldevo.barandeh.Setting.nValue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a push message whose model is "json": its action is remembered, as MyPushListener does
 * for the other models, and its title and text are posted as a notification that opens
 * NotifyActivity.
 */
public class jsonHandeler {

    public void getJson(JSONObject content, JSONObject metadata, Context context) {
        try {
            // remembered so NotifyActivity can route to it later
            nValue.getGlobal().setJoinModel(content.getString("action"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AlarmReceiver.Notify(context, 1, content.optString("title"), content.optString("desc"), NotifyActivity.class);
    }
}
