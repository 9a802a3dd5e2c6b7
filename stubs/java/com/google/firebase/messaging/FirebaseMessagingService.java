// Stand-in for Firebase Cloud Messaging (not served here): the base of the app's messaging
// service. A plain Service: no message arrives from a server, so onMessageReceived and onNewToken
// run only when called (e.g. by a test with a RemoteMessage built from a Bundle).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
