/*
 * Stands in for the phone's start of the app process: Robolectric takes this class (its name is
 * "Test" + the manifest's application class) as the application, and it starts Firebase before
 * the app's own onCreate, as FirebaseInitProvider does on a phone. Robolectric installs no content
 * providers, so that provider never runs here. It also gives the phone the device id that Android
 * sets up on a phone's first boot.
 */
package com.dalrelia;

import android.provider.Settings;

import com.google.firebase.FirebaseApp;

public class TestApplicationController extends ApplicationController {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c3e9b7d2468");
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
