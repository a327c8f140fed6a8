package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-report kit, which no registry serves: a kit that reports
 * nothing. Only what SplashActivity calls.
 */
public class Crashlytics {
}
