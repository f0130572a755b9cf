/*
 * Shows a small ad icon and forwards taps on it to the NativeAd given through setNativeAd. Each
 * constructor calls initView, which adds the icon and registers the view's own click listener
 * through super.setOnClickListener, because the overridden setOnClickListener discards any
 * listener passed in. A tap goes from performAdChoiceClick to handleAdChoiceClick, which calls
 * NativeAd.handleAdChoiceClick only when an ad has been set.
 */
package com.vallania.sdk.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallania.sdk.R;
import com.vallania.sdk.base.common.util.Dips;

public class AdChoicesView extends FrameLayout {
    private NativeAd nativeAd;

    public AdChoicesView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AdChoicesView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdChoicesView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void addChoicesContentView(Context context) {
        try {
            ImageView imageView = new ImageView(context);
            // The icon is fixed at 56 dp wide by 10 dp tall and converted to pixels before it is
            // laid out.
            int width = Dips.dpToPx(56);
            int height = Dips.dpToPx(10);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            this.addView(imageView);
            // An exception anywhere in this block is caught and ignored, which can leave the view
            // without its icon.
            imageView.setImageResource(R.mipmap.vallania_ad_icon);
        } catch (Exception e) {
        }
    }

    private void handleAdChoiceClick() {
        try {
            // Taps before setNativeAd, or after setNativeAd(null), do nothing, and exceptions
            // thrown by the ad are caught here.
            if (nativeAd != null) {
                nativeAd.handleAdChoiceClick();
            }
        } catch (Exception e) {
        }
    }

    private void initView(Context context) {
        try {
            addChoicesContentView(context);
            // The super call is required because this class's own setOnClickListener drops every
            // listener.
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performAdChoiceClick(AdChoicesView.this);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any earlier ad, and the next tap goes to the new one.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    // Clicks are handled internally; external listeners are ignored.
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
    }

    static void performAdChoiceClick(AdChoicesView adChoicesView) {
        adChoicesView.handleAdChoiceClick();
    }
}
