/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase), which
 * no registry here serves: one in-memory tree per database URL. Values written with setValue are
 * kept in nested maps; a value listener gets a snapshot on the main thread when it is added and
 * after each change at, above or below its path, until it is removed; goOffline() drops the
 * connection, which runs the onDisconnect operations registered so far.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<String> listenerPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private final List<String> removeOnDisconnect = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase database = instances.get(url);
        if (database == null) {
            database = new FirebaseDatabase();
            instances.put(url, database);
        }
        return database;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Drops the connection: the registered onDisconnect operations run, as the server would. */
    public synchronized void goOffline() {
        for (String path : removeOnDisconnect) {
            setValue(path, null);
        }
        removeOnDisconnect.clear();
    }

    synchronized void onDisconnectRemove(String path) {
        removeOnDisconnect.add(path);
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listenerPaths.add(path);
        listeners.add(listener);
        deliver(path, listener);
    }

    synchronized void removeListener(ValueEventListener listener) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listenerPaths.remove(index);
            listeners.remove(index);
        }
    }

    synchronized void setValue(String path, Object value) {
        List<String> keys = keys(path);
        if (keys.isEmpty()) {
            // Here a non-map value written at the root leaves the tree empty, whereas the real
            // database would store it as a leaf.
            root.clear();
            if (value instanceof Map) root.putAll(copy((Map<?, ?>) value));
        } else {
            Map<String, Object> node = root;
            List<Map<String, Object>> parents = new ArrayList<>();
            for (String key : keys.subList(0, keys.size() - 1)) {
                parents.add(node);
                Object child = node.get(key);
                if (!(child instanceof Map)) {
                    if (value == null) return;
                    child = new LinkedHashMap<String, Object>();
                    node.put(key, child);
                }
                node = asMap(child);
            }
            String last = keys.get(keys.size() - 1);
            if (value == null) {
                node.remove(last);
                // The database keeps no empty nodes: parents left without children go too.
                for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    parents.get(i).remove(keys.get(i));
                    node = parents.get(i);
                }
            } else {
                node.put(last, value instanceof Map ? copy((Map<?, ?>) value) : value);
            }
        }
        for (int i = 0; i < listeners.size(); i++) {
            String listenerPath = String.join("/", keys(listenerPaths.get(i)));
            String changedPath = String.join("/", keys);
            // Here this fires for any write on the same branch even when this path's value has not
            // changed, whereas the real database then raises no event.
            if (related(listenerPath, changedPath)) deliver(listenerPaths.get(i), listeners.get(i));
        }
    }

    private void deliver(String path, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(copyOf(valueAt(keys(path))));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private Object valueAt(List<String> keys) {
        Object node = root;
        for (String key : keys) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeIf(String::isEmpty);
        return keys;
    }

    private static Object copyOf(Object value) {
        return value instanceof Map ? copy((Map<?, ?>) value) : value;
    }

    private static Map<String, Object> copy(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getValue() != null) copy.put(String.valueOf(entry.getKey()), copyOf(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }
}
