/*
 * Unlike Unity, no GameObject's method runs here: messages are only stored, under lock, and
 * printed.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player class (the game engine is not rebuilt): the game's
 * current activity, and UnitySendMessage, which here records and prints each message that would
 * reach the named game object's method.
 */
public class UnityPlayer {
    /** The activity the game runs in; the host sets it. */
    public static Activity currentActivity;

    /** Every message sent, in order: game object, method and message. */
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, methodName, message});
        }
        System.out.println("[unity] " + gameObject + "." + methodName + "(" + message + ")");
    }
}
