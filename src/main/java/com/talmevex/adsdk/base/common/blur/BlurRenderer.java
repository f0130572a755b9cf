/*
 * Owns a RenderScript context and an intrinsic blur script. initialize creates them on first use
 * and sets the radius, isInitialized checks that both exist, and release destroys them along with
 * the public input and output allocations.
 */
package com.talmevex.adsdk.base.common.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.RequiresApi;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public final class BlurRenderer {

	private final Context context;
	public RenderScript renderScript;
	public ScriptIntrinsicBlur blurScript;
	public Allocation inputAllocation;
	public Allocation outputAllocation;

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public BlurRenderer(Context context) {
		this.context = context;
	}

	public boolean initialize() {
		if (!isInitialized()) {
			try {
				renderScript = RenderScript.create(context);
				blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
			} catch (Exception e) {
				// A partial failure is torn down so isInitialized stays false and a later call can
				// try again.
				release();
				return false;
			}
		}
		// The radius is set to 10 on every call, including when the script already existed.
		blurScript.setRadius(10);
		return true;
	}

	/**
	 * Each field is nulled after it is destroyed, so a second call to release does nothing.
	 */
	public void release() {
		if (blurScript != null){
			blurScript.destroy();
			blurScript = null;
		}
		if (renderScript != null) {
			renderScript.destroy();
			renderScript = null;
		}

		if (inputAllocation != null) {
			inputAllocation.destroy();
			inputAllocation = null;
		}

		if (outputAllocation != null) {
			outputAllocation.destroy();
			outputAllocation = null;
		}
	}

	public boolean isInitialized() {
		return renderScript != null && blurScript != null;
	}
}
