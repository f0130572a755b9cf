/*
 * Attaches and detaches window-focus callbacks on a view's ViewTreeObserver. FocusListener builds
 * one OnWindowFocusChangeListener in its constructor and forwards each focus change to
 * onFocusChanged. Because getListener returns that same object every time, removeFocusListener
 * detaches exactly what addFocusListener attached.
 */
package com.talmevex.adsdk.base.common.focus;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

public final class WindowFocusHelper {

	public static void addFocusListener(View view, FocusListener listener) {
		if (view == null || listener == null) {
			return;
		}

		ViewTreeObserver treeObserver = view.getViewTreeObserver();
		// A dead observer is skipped because adding a listener to it throws; the listener then
		// receives no focus events.
		if (treeObserver == null || !treeObserver.isAlive()) {
			return;
		}

		ViewTreeObserver.OnWindowFocusChangeListener focusListener = listener.getListener();
		if (focusListener == null) {
			return;
		}

		treeObserver.addOnWindowFocusChangeListener(focusListener);
	}

	public static void removeFocusListener(View view, FocusListener listener) {
		if (view == null || listener == null) {
			return;
		}

		ViewTreeObserver treeObserver = view.getViewTreeObserver();
		if (treeObserver == null || !treeObserver.isAlive()) {
			return;
		}

		ViewTreeObserver.OnWindowFocusChangeListener focusListener = listener.getListener();
		if (focusListener == null) {
			return;
		}

		treeObserver.removeOnWindowFocusChangeListener(focusListener);
	}

	public abstract static class FocusListener {

		/**
		 * Held as Object and checked with instanceof in getListener, which returns null if it is
		 * not the focus-listener type.
		 */
		private final Object listener;

		public FocusListener() {
			listener = new ViewTreeObserver.OnWindowFocusChangeListener() {
				@Override
				public void onWindowFocusChanged(boolean hasFocus) {
					FocusListener.this.onFocusChanged(hasFocus);
				}
			};
		}

		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
		public final ViewTreeObserver.OnWindowFocusChangeListener getListener() {
			if (listener instanceof ViewTreeObserver.OnWindowFocusChangeListener) {
				return (ViewTreeObserver.OnWindowFocusChangeListener) listener;
			} else {
				return null;
			}
		}

		public abstract void onFocusChanged(boolean hasFocus);
	}

}
