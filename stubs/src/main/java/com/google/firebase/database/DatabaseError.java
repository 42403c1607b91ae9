// Stand-in for Firebase Realtime Database's DatabaseError: the reason a listener was cancelled (the
// in-process tree never cancels one).
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
