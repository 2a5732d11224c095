// Stand-in for FirebaseUI Auth's IdpResponse: the result of a sign-in flow. The result intent
// carries the signed-in user's profile under "extra_idp_response"; reading it signs that user in
// to the FirebaseAuth stand-in. A result without it (cancelled, failed) signs nobody in.
package com.firebase.ui.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class IdpResponse {
    public static final String EXTRA_IDP_RESPONSE = "extra_idp_response";

    private IdpResponse() {
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        Bundle extra = resultIntent == null ? null : resultIntent.getBundleExtra(EXTRA_IDP_RESPONSE);
        if (extra == null || extra.getString("uid") == null) return null;
        String photo = extra.getString("photoUrl");
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(extra.getString("uid"),
                extra.getString("providerId"), extra.getString("displayName"),
                photo == null ? null : Uri.parse(photo), extra.getString("email"),
                extra.getString("phoneNumber")));
        return new IdpResponse();
    }
}
