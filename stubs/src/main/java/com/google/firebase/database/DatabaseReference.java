// Stand-in for Firebase Realtime Database's DatabaseReference: a place in the in-process tree, to
// write, remove and listen to.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return Collections.unmodifiableList(keys);
    }

    // the child reference at the key (a key may hold slashes)
    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(split(key));
        return new DatabaseReference(database, Collections.unmodifiableList(childPath));
    }

    // stores the value here: a Map as it is, another object as a map of its public fields
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }

    // this same place as a query
    public DatabaseReference e() {
        return this;
    }

    // adds a value listener, told now and after each change here, and returns it
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
