// Stand-in for Firebase Cloud Messaging's service base class (firebase-messaging is not served:
// com.google.firebase:firebase-messaging:20.3.0:aar is not found). Nothing pushes here; a test or
// the start command hands a RemoteMessage to onMessageReceived, and a new token to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
