/*
 * Stands in for the phone's start of the app process: Robolectric takes this class (its name is
 * "Test" + the manifest's application class) as the application, and it starts Firebase before
 * the app's own onCreate, as FirebaseInitProvider does on a phone. Robolectric installs no content
 * providers, so that provider never runs here.
 */
package com.dalrelia;

import com.google.firebase.FirebaseApp;

public class TestApplicationController extends ApplicationController {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
