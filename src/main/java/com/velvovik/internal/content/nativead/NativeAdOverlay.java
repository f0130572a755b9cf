/*
 * Shows a native ad as a full-screen translucent dialog: a dimmed backdrop, a title bar with the
 * host app's icon and name at the top right, and below it a rounded white card holding a
 * CASNativeView bound to the mediation content. The title bar's arrow starts disabled.
 * createTitleBar schedules enableClick on the main thread after the dialog's timeout, and only
 * then does tapping the bar reach the overlay's click handler, provided the dialog is still
 * showing.
 */
package com.velvovik.internal.content.nativead;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.mediation.MediationNativeAdContent;
import com.velvovik.sdk.android.R;
import com.velvovik.sdk.base.CASHandler;
import com.velvovik.sdk.nativead.CASNativeView;
import com.cleversolutions.ads.AdSize;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public final class NativeAdOverlay extends NativeAdDialog {

    public NativeAdOverlay(
            @NotNull Activity activity,
            @NotNull MediationNativeAdContent content
    ) {
        // The translucent no-title theme lets the app behind remain visible through the dimmed
        // backdrop.
        super(activity, content, 3000L,
                android.R.style.Theme_Translucent_NoTitleBar);
    }

    // Makes the title bar clickable once the delay has passed and the overlay is still shown.
    public static void enableClick(NativeAdOverlay overlay, ImageView arrow, LinearLayout container) {
        // Checking isShowing covers a dialog dismissed before the delayed task runs, so no
        // listener is attached to a closed overlay.
        if (overlay.isShowing()) {
            arrow.setEnabled(true);
            container.setOnClickListener(overlay);
        }
    }

    @Override
    public final @NotNull View createContentView() {
        DisplayMetrics metrics = getContext().getResources()
                .getDisplayMetrics();
        FrameLayout root = new FrameLayout(getContext());
        FrameLayout.LayoutParams rootLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootLayout);
        // Black at alpha 70 of 255 dims the screen behind the overlay without hiding it.
        root.setBackgroundColor(Color.argb(70, 0, 0, 0));

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        root.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Dp sizes are converted to pixels with an added 0.5 for rounding; for example, 6 dp at
        // density 2.75 gives 16.5 + 0.5, truncated to 17 px.
        int indentTop = (int) (6 * metrics.density + 0.5f);
        // The title bar is 15% narrower than the screen and shifted right by the same margin, so
        // it sits flush against the right edge; a 1080 px width gives a 162 px margin and a 918 px
        // bar.
        int indentAll = (int) (0.15f * metrics.widthPixels);

        View heading = createTitleBar(metrics);
        LinearLayout.LayoutParams headingLayout = new LinearLayout.LayoutParams(
                metrics.widthPixels - indentAll,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headingLayout.setMargins(indentAll, 0, 0, indentTop);
        heading.setLayoutParams(headingLayout);

        GradientDrawable adBoxBG = new GradientDrawable();
        float radius = (int) (14 * metrics.density + 0.5f);
        adBoxBG.setCornerRadius(radius);
        adBoxBG.setColor(0xFFFFFFFF);
        FrameLayout clipFrame = new FrameLayout(getContext());
        LinearLayout.LayoutParams clipLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1f);
        clipFrame.setLayoutParams(clipLayout);
        clipFrame.setBackground(adBoxBG);
        // Clipping to the rounded background's outline trims the ad view to the 14 dp corners.
        clipFrame.setClipToOutline(true);
        CASNativeView adView = new CASNativeView(Objects.requireNonNull(getContext()));
        // The template size is given in dp, truncated; for example, 1080 px at density 2.75 gives
        // a width of 392 dp.
        float screenWidth = (int) (metrics.widthPixels / metrics.density);
        adView.setAdTemplateSize(AdSize.getInlineBanner(
                (int) screenWidth,
                (int) (metrics.heightPixels / metrics.density)));
        adView.getRenderer().bind(adView, content, 0, true);
        int padding = (int) (5 / metrics.density);
        adView.setPadding(padding, padding, padding, padding);
        clipFrame.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        container.addView(heading);
        container.addView(clipFrame);

        return root;
    }

    public final @NotNull LinearLayout createTitleBar(@NotNull DisplayMetrics metrics) {
        int radius = (int) (18 * metrics.density + 0.5f);
        GradientDrawable titleBGround = new GradientDrawable();
        titleBGround.setColor(0xebf5f5f5);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the left corners are rounded, matching the bar's flush right edge.
        titleBGround.setCornerRadii(new float[]{
                radius,
                radius,
                0f,
                0f,
                0f,
                0f,
                radius,
                radius});
        LinearLayout heading = new LinearLayout(getContext());
        heading.setOrientation(LinearLayout.HORIZONTAL);
        heading.setGravity(Gravity.CENTER_VERTICAL);
        heading.setBackground(titleBGround);
        int indentAll = (int) (10 * metrics.density + 0.5f);
        heading.setPadding((int) (12 * metrics.density + 0.5f), indentAll,
                (int) (4 * metrics.density + 0.5f), indentAll);
        ApplicationInfo app = getContext().getApplicationInfo();
        // Any failure while loading the app icon leaves the bar without an icon instead of failing
        // the whole overlay.
        try {
            Drawable icon = getContext().getPackageManager()
                    .getApplicationIcon(app);
            Objects.requireNonNull(icon);
            ImageView iconView = new ImageView(getContext());
            iconView.setImageDrawable(icon);
            int iconSize = (int) (22 * metrics.density + 0.5f);
            LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(
                    iconSize,
                    iconSize);
            iconLayout.rightMargin = (int) (10 * metrics.density + 0.5f);
            heading.addView(iconView, iconLayout);
        } catch (Throwable ignored) {
        }
        String titleText;
        // If the label cannot be read, the title falls back to empty text.
        try {
            titleText = getContext().getPackageManager().getApplicationLabel(app).toString();
        } catch (Throwable e) {
            titleText = "";
        }
        TextView textView = new TextView(getContext());
        textView.setText(titleText);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        textView.setMaxLines(1);
        // Zero width with weight 1 gives the title all spare width, pushing the arrow to the right
        // end of the bar.
        heading.addView(textView, new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f));
        int iconColor = Color.rgb(26, 115, 232);
        ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(R.drawable.cas_ip_ic_arrow_right);
        iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        // The arrow starts disabled, and the bar has no click listener until enableClick runs.
        iconView.setEnabled(false);
        int iconSize = (int) (26 * metrics.density + 0.5f);
        int rightIndent = (int) (0.1f * metrics.widthPixels);
        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(
                iconSize,
                iconSize);
        iconLayout.leftMargin = (int) (8 * metrics.density + 0.5f);
        // A right margin of 10% of the screen width keeps the arrow away from the edge, for
        // example 108 px on a 1080 px screen.
        iconLayout.rightMargin = rightIndent;
        heading.addView(iconView, iconLayout);
        // Runs enableClick on the main thread after the dialog's timeout value, passing the arrow
        // and the bar it makes clickable.
        CASHandler.INSTANCE.main((int) timeout,
                () -> enableClick(this, iconView, heading));
        return heading;
    }

}
