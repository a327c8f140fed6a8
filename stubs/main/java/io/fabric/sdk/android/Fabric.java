package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric, the crash-report service that no registry serves: starting it with its
 * kits does nothing. Only what SplashActivity calls.
 */
public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
    }
}
