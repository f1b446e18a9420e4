// Stand-in for AndroidX's LocalBroadcastManager: delivers an intent to the receivers in this app registered for it.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AndroidX, whose sendBroadcast queues delivery to the main thread, this stub calls each
 * matching receiver's onReceive at once on the sending thread.
 */
public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private final Context context;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    /** Sends the intent to each receiver whose filter matches it. */
    public void sendBroadcast(Intent intent) {
        List<BroadcastReceiver> matching = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < receivers.size(); i++) {
                if (filters.get(i).match(context.getContentResolver(), intent, false, "LocalBroadcast") >= 0) {
                    matching.add(receivers.get(i));
                }
            }
        }
        for (BroadcastReceiver receiver : matching) {
            receiver.onReceive(context, intent);
        }
    }
}
