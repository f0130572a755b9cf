/*
 * Full-screen dialog shown over a rewarded video that asks the user whether to keep watching or
 * skip. show stores a RetainListener that the dialog lifecycle drives: onStart reports onShown,
 * the skip button reports onSkipped before dismissing, and onStop reports onHidden and drops the
 * listener. Tapping the content, the resume button or outside the dialog only dismisses it, which
 * still ends in onHidden.
 */
package com.talmevex.adsdk.ad.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.R;
import com.talmevex.adsdk.base.common.utils.ResourceUtils;

/**
 * 视频激励中间页面
 */
final class RewardRetainDialog extends Dialog {

    /**
     * Set by show and cleared in onStop, so each show reports onHidden at most once.
     */
    private RetainListener listener;

    public RewardRetainDialog(@NonNull Context context) {
        super(context, R.style.Talmevex_Dialog_Fullscreen);
        setCanceledOnTouchOutside(true);
    }

    public final void show(RetainListener listener) {
        this.listener = listener;

        // show unfocusable, apply the immersive flags, then restore focus
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                             WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // On the first show, super.show() also runs onCreate and then onStart, so the listener has
        // to be stored before this call for onShown to be reported.
        super.show();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                                                 View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                                                 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                                                 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                                                                 View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                                                                 View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Clearing the flag once the UI flags are in place lets the dialog take touches and focus
        // again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = ResourceUtils.inflateView(getContext(), R.layout.talmevex_dialog_reward_retain, null, false);
        setContentView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardRetainDialog.this.dismiss(); // 关闭弹窗并继续看视频
            }
        });

        view.findViewById(R.id.talmevex_btn_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardRetainDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.talmevex_btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSkipped runs before dismiss, so the listener hears the skip first and gets
                // onHidden afterwards from onStop.
                if (listener != null)
                    listener.onSkipped();
                RewardRetainDialog.this.dismiss();
            }
        });

    }

    @Override
    public final void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onHidden();
            listener = null;
        }
    }

    public interface RetainListener {

        void onShown();

        void onHidden();

        void onSkipped();

    }

}
