// Stand-in for Firebase Auth's FirebaseAuth: there is no sign-in service, so nobody is signed in
// unless a sign-in result says so (IdpResponse.fromResultIntent signs its user in).
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private volatile FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Used by the FirebaseUI stand-in when a sign-in result carries a user. */
    public void updateCurrentUser(FirebaseUser user) {
        currentUser = user;
    }

    public void signOut() {
        currentUser = null;
    }
}
