// Stand-in for Firebase Auth's FirebaseUser: the signed-in user's profile.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid, providerId, displayName, email, phoneNumber;
    private final Uri photoUrl;

    /**
     * This constructor is public only in the stub; the SDK's FirebaseUser is abstract and the SDK
     * creates its instances.
     */
    public FirebaseUser(String uid, String providerId, String displayName, Uri photoUrl, String email,
                        String phoneNumber) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
