// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo (firebase-config v16 API).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
