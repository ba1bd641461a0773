// Stand-in for the Pushe push service SDK (not served by any registry): the service a push message
// is delivered to.
package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message is delivered by starting the service with the message's content and metadata as
 * JSON strings in the extras EXTRA_CONTENT and EXTRA_METADATA; onMessageReceived gets them.
 */
public abstract class PusheListenerService extends Service {

    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_METADATA = "metadata";

    public abstract void onMessageReceived(JSONObject content, JSONObject metadata);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CONTENT)) {
            String metadata = intent.getStringExtra(EXTRA_METADATA);
            try {
                onMessageReceived(new JSONObject(intent.getStringExtra(EXTRA_CONTENT)),
                        new JSONObject(metadata == null ? "{}" : metadata));
            } catch (JSONException e) {
                Log.e("PusheListenerService", "message is not JSON", e);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
