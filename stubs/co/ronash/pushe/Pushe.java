// Stand-in for the Pushe push service SDK (not served by any registry). No push server is reached:
// the device id and the subscribed topics are kept in the app's preferences.
package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Pushe {

    private static final String PREFS = "pushe";
    private static final String KEY_ID = "pushe_id";
    private static final String KEY_TOPICS = "topics";

    /**
     * The device's push id, made on the first call and kept from then on.
     */
    public static String getPusheId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    public static void subscribe(Context context, String topic) {
        Set<String> topics = topics(context);
        topics.add(topic);
        prefs(context).edit().putStringSet(KEY_TOPICS, topics).apply();
    }

    public static void unsubscribe(Context context, String topic) {
        Set<String> topics = topics(context);
        topics.remove(topic);
        prefs(context).edit().putStringSet(KEY_TOPICS, topics).apply();
    }

    /**
     * A copy of the topics the device is subscribed to (a set read from preferences must not be
     * changed in place).
     */
    private static Set<String> topics(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_TOPICS, new HashSet<String>()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
