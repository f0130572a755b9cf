/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ads (interstitial, rewarded, app-open): a
 * mediated ad is shown by its adapter, whose events the ad takes as the callback it gave the
 * adapter; the SDK's own ad is its answer's text over the activity with a Close button, and its
 * paid value follows the impression.
 */
package stubs.google;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.json.JSONObject;

/**
 * The SDK's own ad is shown as the answer's text and a Close button laid over the activity
 * content. Pressing Close grants the reward when a reward listener was given, and the paid value
 * comes from the answer's fields right after the impression. The Google Mobile Ads SDK instead
 * renders creatives served to it.
 */
public abstract class FullScreenAd implements MediationInterstitialAdCallback, MediationRewardedAdCallback,
        MediationAppOpenAdCallback {
    JSONObject answer;
    ResponseInfo responseInfo;
    Object mediatedAd;
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() { };
    private OnPaidEventListener onPaidEventListener;
    private OnUserEarnedRewardListener rewardListener;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    protected void showAd(Activity activity, OnUserEarnedRewardListener reward) {
        rewardListener = reward;
        if (mediatedAd instanceof MediationRewardedAd) {
            ((MediationRewardedAd) mediatedAd).showAd(activity);
        } else if (mediatedAd instanceof MediationAppOpenAd) {
            ((MediationAppOpenAd) mediatedAd).showAd(activity);
        } else if (mediatedAd instanceof MediationInterstitialAd) {
            ((MediationInterstitialAd) mediatedAd).showAd(activity);
        } else {
            showOwn(activity);
        }
    }

    private void showOwn(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(answer.optString("text", "Google ad"));
        text.setOnClickListener(v -> reportAdClicked());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            content.removeView(screen);
            if (rewardListener != null) onUserEarnedReward();
            onAdClosed();
        });
        screen.addView(text);
        screen.addView(close);
        content.addView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onAdOpened();
        reportAdImpression();
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(new AdValue(answer.optInt("precision", 1), answer.optString("currency", "USD"),
                    answer.optLong("valueMicros", 0)));
        }
    }

    @Override
    public void reportAdClicked() {
        fullScreenContentCallback.onAdClicked();
    }

    @Override
    public void reportAdImpression() {
        fullScreenContentCallback.onAdImpression();
    }

    @Override
    public void onAdOpened() {
        fullScreenContentCallback.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdClosed() {
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShow(AdError error) {
        fullScreenContentCallback.onAdFailedToShowFullScreenContent(error);
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onUserEarnedReward() {
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem(answer.optInt("rewardAmount", 1), answer.optString("rewardType", "reward")));
        }
    }
}
