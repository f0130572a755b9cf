/*
 * Stand-in for the LevelPlay host SDK's logger: one Android log tag per kind, each line naming the
 * method that logged it.
 */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    ADAPTER_API,
    ADAPTER_CALLBACK,
    INTERNAL;

    public void verbose() {
        verbose("");
    }

    public void verbose(String message) {
        Log.v(name(), caller() + " " + message);
    }

    public void error(String message) {
        Log.e(name(), caller() + " " + message);
    }

    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(IronLog.class.getName())) {
                return element.getMethodName();
            }
        }
        return "";
    }
}
