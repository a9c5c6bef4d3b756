/*
 * Application subclass that creates an AppManager at startup, but only when the active network is
 * connected; otherwise no manager exists for the life of the process.
 */
package com.zallevex.photo.background.changer.video.editor;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class App extends Application {

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // The manager is only set up while a network connection is available
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            // The instance is not stored here; its constructor registers it with the application
            // and with the process lifecycle.
            new AppManager(this);
        }
    }
}
