// Stand-in for Firebase's LibraryVersion: a library's name and version.
package com.google.firebase.v;

public abstract class g {
    // the version of the named library
    public static g a(String libraryName, String version) {
        return new c_2(libraryName, version);
    }

    // the library's name
    public abstract String b();

    // its version
    public abstract String c();
}
