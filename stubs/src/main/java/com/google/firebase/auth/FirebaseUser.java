// Stand-in for Firebase Auth's FirebaseUser: a signed-in user, known by an id that is not the email.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
