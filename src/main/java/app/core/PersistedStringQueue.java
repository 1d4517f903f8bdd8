/*
 * Keeps an in-memory FIFO of strings and mirrors it into one SharedPreferences string, with each
 * item followed by the separator. create loads the stored list. offer and remove change the deque
 * under its lock and, if they changed it, schedule a save on the executor; the save commits the
 * serialized list. Because the save runs later, it writes the deque as it stands when the save
 * runs.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class PersistedStringQueue {

    public final Executor executor;
    public final ArrayDeque<String> items = new ArrayDeque<>();
    public final SharedPreferences prefs;
    public final String prefsKey;
    public final String separator;
    public boolean dirty =  false;

    public PersistedStringQueue(SharedPreferences prefs, String prefsKey, String separator, Executor executor) {
        this.prefs = prefs;
        this.prefsKey = prefsKey;
        this.separator = separator;
        this.executor = executor;
    }

    public static PersistedStringQueue create(SharedPreferences prefs, String prefsKey, String separator,
                                       Executor executor) {
        final PersistedStringQueue instance = new PersistedStringQueue(prefs, prefsKey, separator, executor);
        instance.load();
        return instance;
    }

    public boolean offer(String item) {
        // Empty items, and items containing the separator, are refused, since they could not be
        // split back out on load.
        if (TextUtils.isEmpty(item) || item.contains(separator)) {
            return false;
        }

        synchronized (items) {
            return persistIfNeeded(items.add(item));
        }
    }

    public final void load() {
        synchronized (items) {
            items.clear();

            String storedList = prefs.getString(prefsKey, "");
            // A stored string without the separator holds no complete item and loads as empty.
            // split reads the separator as a regular expression, and its -1 limit keeps trailing
            // empty pieces, which the loop then skips.
            if (TextUtils.isEmpty(storedList) || !storedList.contains(separator)) {
                return;
            }

            String[] queueList = storedList.split(separator, -1);
            for (int n = queueList.length, i = 0; i < n; i++) {
                if (TextUtils.isEmpty(queueList[i])) {
                    continue;
                }

                items.add(queueList[i]);
            }
        }
    }

    public String peek() {
        synchronized (items) {
            return items.peek();
        }
    }

    public boolean remove(Object item) {
        synchronized (items) {
            return persistIfNeeded(items.remove(item));
        }
    }

    /**
     * Writes each item followed by the separator: items "a" and "b" with "," give "a,b,". save
     * calls this under the lock.
     */
    public String serialize() {
        StringBuilder serialized = new StringBuilder();
        for (String item : items) {
            serialized.append(item).append(separator);
        }

        return serialized.toString();
    }

    /**
     * A save is scheduled only when the operation changed the queue.
     */
    public final boolean persistIfNeeded(boolean result) {
        if (result && !dirty) {
            scheduleSave();
        }

        return result;
    }

    public final void save() {
        synchronized (items) {
            prefs.edit().putString(prefsKey, serialize()).commit();
        }
    }

    public final void scheduleSave() {
        executor.execute(this::save);
    }
}
