// Stand-in for mobilib (com.datdo.mobilib), which no registry serves: events by name, delivered
// on the main thread to the listeners of that name. Listeners are held weakly, as activities and
// fragments register themselves and never unregister.
package com.datdo.mobilib.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MblEventCenter {
    private static final Map<String, List<WeakReference<MblEventListener>>> LISTENERS = new HashMap<>();

    private MblEventCenter() {
    }

    public static synchronized void addListener(MblEventListener listener, String... events) {
        for (String event : events) {
            List<WeakReference<MblEventListener>> list = LISTENERS.get(event);
            if (list == null) {
                list = new ArrayList<>();
                LISTENERS.put(event, list);
            }
            list.add(new WeakReference<>(listener));
        }
    }

    public static void postEvent(final Object sender, final String event, final Object... data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    postEvent(sender, event, data);
                }
            });
            return;
        }
        List<MblEventListener> targets = new ArrayList<>();
        synchronized (MblEventCenter.class) {
            List<WeakReference<MblEventListener>> list = LISTENERS.get(event);
            if (list == null) {
                return;
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                MblEventListener listener = list.get(i).get();
                if (listener == null) {
                    list.remove(i);
                } else {
                    targets.add(0, listener);
                }
            }
        }
        for (MblEventListener listener : targets) {
            listener.onEvent(sender, event, data);
        }
    }
}
