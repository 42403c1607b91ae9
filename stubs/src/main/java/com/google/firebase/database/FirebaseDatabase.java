// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-process tree for the app's run,
// whose value listeners get snapshots on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    // inner nodes are TreeMaps (children in key order), leaves are strings, numbers and booleans
    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private boolean online = true;

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    // a reference to the slash-separated path
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.split(path));
    }

    // goes offline (only a flag here)
    public synchronized void goOffline() {
        online = false;
    }

    // goes online again (only a flag here)
    public synchronized void goOnline() {
        online = true;
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        deliver(registration, copy(read(path)));
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    // stores the value at the path (null removes it) and tells the listeners whose data changed
    synchronized void write(List<String> path, Object value) {
        List<Registration> touched = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration r : registrations) {
            if (overlaps(r.path, path)) {
                touched.add(r);
                before.add(copy(read(r.path)));
            }
        }
        store(path, toNode(value));
        for (int i = 0; i < touched.size(); i++) {
            Object after = copy(read(touched.get(i).path));
            if (!Objects.equals(before.get(i), after)) {
                deliver(touched.get(i), after);
            }
        }
    }

    private void deliver(Registration registration, Object value) {
        List<String> path = registration.path;
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!registrations.contains(registration)) {
                    return;
                }
            }
            registration.listener.onDataChange(snapshot);
        });
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void store(List<String> path, Object node) {
        if (path.isEmpty()) {
            root.clear();
            if (node instanceof Map) {
                root.putAll((Map<String, Object>) node);
            }
            return;
        }
        // walk down, making inner nodes as needed; remember them to drop the ones left empty
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        TreeMap<String, Object> parent = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(parent);
            Object child = parent.get(key);
            if (!(child instanceof TreeMap)) {
                if (node == null) {
                    return;
                }
                child = new TreeMap<String, Object>();
                parent.put(key, child);
            }
            parent = (TreeMap<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (node != null) {
            parent.put(last, node);
            return;
        }
        parent.remove(last);
        for (int i = parents.size() - 1; i >= 0 && parent.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            parent = parents.get(i);
        }
    }

    // a Map as it is, any other object as a map of its public fields; empty maps and nulls are absent
    static Object toNode(Object value) {
        // Any Number keeps its Java type here, so an Integer reads back as an Integer; Firebase
        // reads whole numbers back as Long and other numbers as Double.
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof Character) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        // A List is not made into an index-keyed node as Firebase does. It falls to the field
        // branch, and ArrayList has no public fields, so it becomes absent and the write removes
        // the place.
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toNode(entry.getValue());
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
        } else {
            // Only public fields are read, unlike Firebase, which also maps a class's public
            // getters.
            for (Field field : value.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    Object child = toNode(field.get(value));
                    if (child != null) {
                        node.put(field.getName(), child);
                    }
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    // a deep copy, so snapshots do not change with later writes
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> result = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            result.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return result;
    }
}
