// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service the app extends to
// receive push messages (none arrive here: there is no messaging server).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
