// Stand-in for AndroidX's LocalBroadcastManager (a): delivers an intent to the receivers in this app registered for it.
package androidx.g.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class a {
    private static a instance;
    private final Context context;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private a(Context context) {
        this.context = context;
    }

    public static synchronized a a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new a(context.getApplicationContext());
        }
        return instance;
    }

    /** Registers a receiver. */
    public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    /** Sends the intent to each receiver whose filter matches it. */
    public void a(Intent intent) {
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
