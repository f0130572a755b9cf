/*
 * Builds a plain view of a full-screen ad at runtime and drives its lifecycle. onCreate finds the
 * controller from the intent's format and unit id, lays out the ad's headline, body, countdown and
 * call to action, and reports the show. A rewarded ad then counts down on the main thread through
 * tick, which reports completion. close, reached from the close button, back and onDestroy,
 * reports the close only once and says whether the ad completed.
 */
package com.vallania.sdk.flow.components;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.sdk.R;
import com.vallania.sdk.base.common.DravivanSDKManager;
import com.vallania.sdk.base.common.FullScreenAdController;

import org.json.JSONObject;

/**
 * Shows the full-screen ad of a unit. A rewarded ad plays for its duration before its reward and
 * end card, and can be closed only then (back before that skips it); an interstitial can be closed
 * at once.
 */
public class AdActivity extends Activity {
    public static final String EXTRA_FORMAT = "com.vallania.sdk.FORMAT";
    public static final String EXTRA_UNIT_ID = "com.vallania.sdk.UNIT_ID";

    /**
     * Main-looper handler that runs each one-second countdown step; close clears it, so no step
     * runs after the ad is closed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenAdController controller;
    private TextView countdown;
    private Button close;
    private int secondsLeft;
    /**
     * True once the ad counts as watched: at once for an interstitial, and at the countdown's end
     * for a rewarded ad.
     */
    private boolean completed;
    /**
     * Guards close, so the controller hears of the close only once even though close runs from the
     * button, back and onDestroy.
     */
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = DravivanSDKManager.fullScreenAd(getIntent().getStringExtra(EXTRA_FORMAT),
                getIntent().getStringExtra(EXTRA_UNIT_ID));
        // Either the controller or its showing ad can be null; in both cases the activity ends
        // below.
        JSONObject ad = controller == null ? null : controller.getShowingAd();
        if (ad == null) {
            // Set before finish so that the close() run later by onDestroy reports nothing to a
            // controller whose ad was never shown.
            closed = true;
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        // Created for every format, but for a rewarded ad it is hidden until tick completes.
        close = button(getString(R.string.vallania_close), Color.DKGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(close);
        root.addView(text(ad.optString("headline"), 24));
        root.addView(text(ad.optString("body"), 16));
        countdown = text("", 16);
        root.addView(countdown);
        Button action = button(ad.optString("callToAction"), Color.rgb(0, 120, 215));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap is reported to the controller; the activity stays open.
                controller.onClicked();
            }
        });
        root.addView(action);
        setContentView(root);
        // Reported once the layout is set and before any countdown starts.
        controller.onShown();
        if (DravivanSDKManager.FORMAT_REWARDED.equals(controller.format)) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when it appears.
            close.setVisibility(View.INVISIBLE);
            // Falls back to 5 seconds when the ad gives no duration; a value of zero or less
            // completes on the first tick.
            secondsLeft = ad.optInt("duration", 5);
            tick();
        } else {
            completed = true;
        }
    }

    private TextView text(String value, int size) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private Button button(String label, int color) {
        Button button = new Button(this);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        return button;
    }

    /** One second of the video; at its end, the reward and the end card. */
    private void tick() {
        // Example: with a duration of 3 the countdown shows 3 at once, 2 after one second and 1
        // after two, then completes after three seconds.
        if (secondsLeft <= 0) {
            completed = true;
            countdown.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
            // Runs on the main thread right after the close button is shown, so no close can
            // arrive before this report.
            controller.onVideoCompleted();
            return;
        }
        countdown.setText(getString(R.string.vallania_reward_in, secondsLeft));
        // Decremented after the text is set, so the number shown is the count of seconds still to
        // wait.
        secondsLeft--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    private void close() {
        if (!closed) {
            closed = true;
            // Drops any pending tick, so a rewarded ad closed early never reports completion.
            handler.removeCallbacksAndMessages(null);
            // Passes true when the ad closes before it has completed.
            controller.onClosed(!completed);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        // Covers a destroy that close did not start, such as one begun by the system; after an
        // earlier close the flag suppresses a second report.
        close();
        super.onDestroy();
    }
}
