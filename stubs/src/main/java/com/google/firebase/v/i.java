// Stand-in for Firebase's UserAgentPublisher: gives the user-agent string.
package com.google.firebase.v;

public interface i {
    String a();
}
