// Stand-in for Firebase Auth's FirebaseAuth: email sign-in that accepts any non-empty email and
// password, and auth-state listeners told on the main thread. Credentials are never logged or kept.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    // signs in with email and password; the new user gets a random id, and an empty email or password fails the task
    public Task<Void> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return new Task<>(new IllegalArgumentException("Sign-in needs a non-empty email and password"));
        }
        currentUser = new FirebaseUser(UUID.randomUUID().toString());
        for (AuthStateListener listener : listeners) {
            tell(listener);
        }
        return new Task<>(null);
    }

    // the signed-in user, or null
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    // adds an auth-state listener, told at once when a user is already signed in
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        if (currentUser != null) {
            tell(listener);
        }
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void tell(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }
}
