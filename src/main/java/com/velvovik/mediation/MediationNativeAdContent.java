/*
 * Holds a native ad's assets for rendering and lets a network subclass add its own views. An
 * adapter fills the fields through the setters, and the renderer reads them back. The renderer
 * also asks createMediaContentView and createAdChoicesContentView for views that the network
 * draws. Finally it calls onRenderedInView with the filled containers, where a subclass can
 * register its views and listener.
 */
package com.velvovik.mediation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAdBase;
import com.velvovik.sdk.nativead.NativeAdAssetViews;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A native ad of a network: the assets its adapter copies in, and the views the network draws
 * itself (its media and AdChoices). Once rendered the adapter registers the views for clicks.
 */
public abstract class MediationNativeAdContent extends MediationAdBase {
    /**
     * The text assets start null and stay null until an adapter sets them. The accessors are
     * final, so a subclass cannot change what is read back.
     */
    private String headline;
    private String body;
    private String callToAction;
    private String advertiser;
    private String adLabel;
    private String store;
    private String price;
    private String reviewCount;
    /**
     * Nullable, so an ad with no rating differs from a rating of 0.
     */
    private Double starRating;
    private Drawable icon;
    private Uri iconUri;
    private Drawable mediaImage;
    private Uri mediaImageUri;
    /**
     * Reads 0 until an adapter sets it, as does mediaContentHeightRequired below.
     */
    private float mediaContentAspectRatio;
    private int mediaContentHeightRequired;
    /**
     * Null until known; the setter takes a plain boolean, so once set this field cannot go back to
     * null.
     */
    private Boolean hasAdChoices;
    /**
     * Both flags start false until an adapter sets them.
     */
    private boolean hasVideoContent;
    private boolean hasMediaContent;

    @Nullable
    public final String getHeadline() {
        return headline;
    }

    public final void setHeadline(@Nullable String headline) {
        this.headline = headline;
    }

    @Nullable
    public final String getBody() {
        return body;
    }

    public final void setBody(@Nullable String body) {
        this.body = body;
    }

    @Nullable
    public final String getCallToAction() {
        return callToAction;
    }

    public final void setCallToAction(@Nullable String callToAction) {
        this.callToAction = callToAction;
    }

    @Nullable
    public final String getAdvertiser() {
        return advertiser;
    }

    public final void setAdvertiser(@Nullable String advertiser) {
        this.advertiser = advertiser;
    }

    @Nullable
    public final String getAdLabel() {
        return adLabel;
    }

    public final void setAdLabel(@Nullable String adLabel) {
        this.adLabel = adLabel;
    }

    @Nullable
    public final String getStore() {
        return store;
    }

    public final void setStore(@Nullable String store) {
        this.store = store;
    }

    @Nullable
    public final String getPrice() {
        return price;
    }

    public final void setPrice(@Nullable String price) {
        this.price = price;
    }

    @Nullable
    public final String getReviewCount() {
        return reviewCount;
    }

    public final void setReviewCount(@Nullable String reviewCount) {
        this.reviewCount = reviewCount;
    }

    @Nullable
    public final Double getStarRating() {
        return starRating;
    }

    public final void setStarRating(@Nullable Double starRating) {
        this.starRating = starRating;
    }

    @Nullable
    public final Drawable getIcon() {
        return icon;
    }

    public final void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
    }

    @Nullable
    public final Uri getIconUri() {
        return iconUri;
    }

    public final void setIconUri(@Nullable Uri iconUri) {
        this.iconUri = iconUri;
    }

    @Nullable
    public final Drawable getMediaImage() {
        return mediaImage;
    }

    public final void setMediaImage(@Nullable Drawable mediaImage) {
        this.mediaImage = mediaImage;
    }

    @Nullable
    public final Uri getMediaImageUri() {
        return mediaImageUri;
    }

    public final void setMediaImageUri(@Nullable Uri mediaImageUri) {
        this.mediaImageUri = mediaImageUri;
    }

    public final float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }

    public final void setMediaContentAspectRatio(float mediaContentAspectRatio) {
        this.mediaContentAspectRatio = mediaContentAspectRatio;
    }

    public final int getMediaContentHeightRequired() {
        return mediaContentHeightRequired;
    }

    public final void setMediaContentHeightRequired(int mediaContentHeightRequired) {
        this.mediaContentHeightRequired = mediaContentHeightRequired;
    }

    public final boolean getHasVideoContent() {
        return hasVideoContent;
    }

    public final void setHasVideoContent(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public final boolean getHasMediaContent() {
        return hasMediaContent;
    }

    public final void setHasMediaContent(boolean hasMediaContent) {
        this.hasMediaContent = hasMediaContent;
    }

    /** Whether the network shows an AdChoices view; null until known. */
    @Nullable
    public final Boolean getHasAdChoices() {
        return hasAdChoices;
    }

    public final void setHasAdChoices(boolean hasAdChoices) {
        this.hasAdChoices = hasAdChoices;
    }

    /**
     * Null by default, meaning the network adds no AdChoices view; a subclass overrides this to
     * return one.
     */
    @Nullable
    public View createAdChoicesContentView(@NotNull Context context) {
        return null;
    }

    /**
     * Null by default, meaning there is no network media view; a subclass overrides this to supply
     * one.
     */
    @Nullable
    public View createMediaContentView(@NotNull Context context) {
        return null;
    }

    /** Called once the assets are in the views of the container. */
    public void onRenderedInView(@NotNull ViewGroup container, @NotNull ViewGroup innerContainer,
                                 @NotNull NativeAdAssetViews assetViews, @NotNull MediationAdListener listener) {
    }
}
