/*
 * A text view preset to the SDK's ad label string. Both constructors end in the two-argument one,
 * so the label is set whether the view is built in code or inflated from XML.
 */
package com.talmevex.adsdk.api.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.R;

/**
 * The "Ad" label of a native ad.
 */
public final class AdOptionsView extends TextView {

    public AdOptionsView(@NonNull Context context) {
        this(context, null);
    }

    public AdOptionsView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        setText(R.string.talmevex_tag);
    }
}
