// Stand-in for Firebase's HeartBeatConsumer: a marker for SDKs that send heartbeats.
package com.google.firebase.s;

public interface e {
}
