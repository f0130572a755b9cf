/*
 * Runs a native interstitial ad's screen. bindAdViews wires the click areas, the countdown/close
 * button and its delayed reveal. The class then tracks playback states on a stack with the newest
 * state first. The top state, and for display type sometimes the state below it, chooses the
 * button delays, the close icon, the delegate status and the landing page config. onPrepare must
 * run before bindAdViews, because it loads the interaction data and style config that binding and
 * the countdown read. Timers, a main-thread handler and window focus callbacks show, pause or
 * resume the button. runOrDefer lets a callback be held under a token instead of running.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.R;
import com.talmevex.adsdk.ad.AdManager;
import com.talmevex.adsdk.ad.interstitial.nativead.landing.LandingPageActivity;
import com.talmevex.adsdk.ad.interstitial.nativead.landing.LandingPageManager;
import com.talmevex.adsdk.ad.interstitial.nativead.selector.NativeAdSelector;
import com.talmevex.adsdk.ad.nativead.NativeViewAttacher;
import com.talmevex.adsdk.api.adview.MediaView;
import com.talmevex.adsdk.api.config.InteractionConfig;
import com.talmevex.adsdk.api.display.DisplayFlags;
import com.talmevex.adsdk.api.nativead.NativeAdDelegate;
import com.talmevex.adsdk.base.common.focus.WindowFocusHelper;
import com.talmevex.adsdk.base.common.utils.CollectionUtils;
import com.talmevex.adsdk.base.common.utils.ResourceUtils;
import com.talmevex.adsdk.base.common.utils.TickTimer;
import com.talmevex.adsdk.base.common.utils.ViewUtils;
import com.talmevex.adsdk.controller.landing.LandingPageStyleConfig;
import com.talmevex.adsdk.inner.tracker.AdViewTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @name NativeInterstitialAdBase
 * @implNote 插屏广告处理类
 */
public abstract class NativeInterstitialAdBase extends BaseInterstitialAd implements AdManager.AdEventListener, LandingPageManager.LandingPageListener {
    /**
     * onPrepare fills this from the native ad's interaction config. bindAdViews, showInterstitial
     * and showClickGuide read it without a null check, so they rely on onPrepare having run.
     */
    @Nullable
    protected InteractionConfig adData;                                                   // 广告数据
    /**
     * 插屏广告样式配置
     */
    protected AdStyleConfig styleConfig;
    protected boolean isDisplayed = false;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected int pendingState = 0;
    /**
     * startCountDown sets this to true when the delegate has not started yet. While it is true,
     * isAdReady reports false.
     */
    protected AtomicBoolean isCountDownEnabled = new AtomicBoolean(false);// 是否启用倒计时
    /**
     * cancelTimers cancels and nulls these timers. autoCloseTimer is included only when
     * includeAutoClose is true.
     */
    protected TickTimer skipTimer;
    protected TickTimer closeTimer;
    protected TickTimer autoCloseTimer;
    protected TickTimer countDownTimer;
    protected boolean enabled = true;
    @NonNull
    private final ButtonDelays delays = new ButtonDelays();
    /**
     * Holds the newest state at index 0. onStateChanged removes any older copy before inserting,
     * so each state appears at most once. Every read and write locks on the list itself.
     */
    private final List<Integer> stateStack = new ArrayList<>();
    /**
     * Maps a callback key to a token. A key that has a token makes runOrDefer store its action
     * instead of running it. Weak keys let an entry disappear once its key object is collected.
     */
    private final WeakHashMap<Object, Integer> tokenIds = new WeakHashMap<>();
    /**
     * Maps token to (key to stored action). removeTasks only looks at the map under token 1.
     */
    private final Map<Integer, WeakHashMap<Object, Runnable>> pendingTasks = new HashMap<>();
    /**
     * Set by markClosed. It narrows tryCloseAd and is reported by isStopped.
     */
    private boolean ended = false;// 是否已结束
    /**
     * 可见性监听器，用于监听插屏广告的可见性
     */
    private final WindowFocusHelper.FocusListener visibilityListener = new WindowFocusHelper.FocusListener() {
        @Override
        public void onFocusChanged(boolean hasFocus) {
            toggleVisibility(hasFocus);
        }
    };
    private Runnable pendingRunnable = null;
    /**
     * One shared instance, so scheduleAutoClose can remove a refresh that is still pending before
     * it posts a new one.
     */
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            refreshCountDown();
        }
    };

    public NativeInterstitialAdBase(@NonNull Activity activity) {
        super(activity);
        // 设置着陆页面监听器
        LandingPageManager.listenerRef = new WeakReference<>(this);
    }

    @NonNull
    public abstract AdStyleConfig createConfig();

    public abstract boolean showIfReady(boolean force);

    /**
     * 获取栈顶第二个元素的状态
     *
     * @return 第二个状态值，-1表示没有第二个元素
     */
    private int getSecondState() {
        synchronized (stateStack) {
            // New states are inserted at index 0, so index 1 is the state before the current one.
            // Example: pushing 5 and then 2 gives [2, 5], and this returns 5.
            if (stateStack.size() >= 2) {
                // 访问栈顶第二个元素，不做移除
                return stateStack.get(1);
            }
            return -1;
        }
    }

    /**
     * @return 是否允许关闭
     */
    private boolean tryCloseAd() {
        // Before markClosed, closing is always allowed. After it, closing is allowed only while
        // the top state is 0. canFinish and canSkip both use this rule.
        if (ended) {
            if (getCurrentState() == 0) {
                getInteractionController();
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 创建并配置完整落地页配置
     *
     * @return 配置好的完整落地页配置
     */
    @NonNull
    private LandingPageStyleConfig createLandingPageConfig() {
        // Uses landing type 9 and the root view's measured height. The height is 0 when there is
        // no root view or it has not been measured yet.
        int orientation = AdLayoutHelper.getOrientation(adHolder);
        int height = rootView != null ? rootView.getMeasuredHeight() : 0;
        LandingPageStyleConfig config = new LandingPageStyleConfig(
                LandingPageActivity.class,
                9,
                height,
                orientation
        );
        return config;
    }

    public final boolean isInFinalState() {
        int currentState = getCurrentState();
        // prepareLandingPage builds a landing config only in these four states.
        return currentState == 2
            || currentState == 6
            || currentState == 8
            || currentState == 9;
    }

    public final void activateEndCard() {
        if (rootView != null) {
            InteractionController controller = getInteractionController();
            // root captures the current view, so the posted call uses it even if rootView changes
            // before the call runs. endCardPending is set at once, ahead of the posted activation.
            ViewGroup root = rootView;
            controller.endCardPending = true;
            controller.post(() -> controller.activateEndCard(root));
        }
    }

    public final boolean hasAdData() {
        return adData != null;
    }

    public final boolean isAdReady() {
        if (adData != null && hasAdData()) {
            InteractionConfig config = adData;
            // Ready only when data exists, has not been consumed, and no pre-start countdown is
            // active. Example: an unconsumed config with isCountDownEnabled set to true still
            // gives false.
            if ((config == null || !config.isConsumed()) && !isCountDownEnabled.get()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindAdViews(@LayoutRes int orientation) {
        super.bindAdViews(orientation);
        if (rootView == null) {
            return;
        }
        ((NativeInterstitialAd) interstitialAd).buttonDelays = delays;
        //  设置关闭图标
        setCloseIcon(R.drawable.talmevex_ic_close_arrow);
        // Order matters. The countdown starts first, then the whole root is bound as a click area,
        // then state 0 is pushed. This makes getCurrentState read 0 when refreshCountDown runs
        // from scheduleAutoClose at the end.
        this.startCountDown();
        this.showInterstitial();
        onStateChanged(0);
        MediaView mediaView = rootView.findViewById(R.id.inter_media);
        if (mediaView != null) {
            mediaView.setTag(6);
        }
        // 根布局全屏可点击
        if (styleConfig.fullScreenClickable) {
            rootView.setTag(11);
            attachClickArea(rootView, 1, ((NativeInterstitialAd) interstitialAd).clickTracker, adData.getClickMode());
            if (mediaView != null) {
                mediaView.getBadge().setShown(false);
            }
        } else {
            if (mediaView != null) {
                attachClickArea(mediaView, 1, ((NativeInterstitialAd) interstitialAd).clickTracker, adData.getClickMode());
                if (adData.isMediaClickable()) {
                    //  视频可点
                    mediaView.setMediaAreaClickable(true);
                    mediaView.getBadge().setShown(false);
                } else {
                    // 视频不可点
                    mediaView.setMediaAreaClickable(false);
                    mediaView.getBadge().setShown(true);
                }
            }
            // 给媒体容器区域提供额外的点击事件
            View contentArea = rootView.findViewById(R.id.inter_media_container);
            if (contentArea != null) {
                contentArea.setTag(7);
                AdViewTracker interTracker;
                if (adData.isOtherAreaClickable()) {
                    if (mediaView != null) {
                        mediaView.setOtherClickAreaClick(true);
                    }
                    interTracker = ((NativeInterstitialAd) interstitialAd).clickTracker;
                } else {
                    if (mediaView != null) {
                        mediaView.setOtherClickAreaClick(false);
                    }
                    // When other areas are not clickable, the container is still attached, but
                    // with the shared default tracker instead of the ad's click tracker.
                    interTracker = BaseInterstitialAd.defaultTracker;
                }
                attachClickArea(contentArea, 1, interTracker, adData.getClickMode());
            }
        }
        updateCountDownButton();
        // 延迟显示倒计时按钮（或直接刷新）
        scheduleAutoClose(styleConfig.closeButtonDelay * 1000L);
    }

    @Override
    public final boolean isStopped() {
        return ended;
    }

    @Override
    public void updateTimerState() {
        super.updateTimerState();
        // Picks the delay field for the current state and pauses it. States 3, 6, any other value
        // and an empty stack (-1) return without pausing anything. onResumeTimer uses the same
        // mapping to resume.
        int currentState = getCurrentState();
        int delay;
        switch (currentState) {
            case 0:
                interstitialAd.getNativeAd();
                delay = delays.startDelay;
                break;
            case 1:
                interstitialAd.getNativeAd();
                delay = delays.playingDelay;
                break;
            case 2:
            case 8:
            case 9:
                interstitialAd.getNativeAd();
                delay = delays.endCardDelay;
                break;
            case 5:
                interstitialAd.getNativeAd();
                delay = delays.videoEndDelay;
                break;
            case 4:
                interstitialAd.getNativeAd();
                delay = delays.pausedDelay;
                break;
            case 7:
                interstitialAd.getNativeAd();
                delay = delays.rewardDelay;
                break;
            default:
                return;
        }
        delays.pause(delay);
    }

    /**
     * 状态切换,相应的处理关闭按钮
     *
     * @param newState 新状态
     */
    public void onStateChanged(int newState) {
        // Removing before inserting moves an existing state to the top instead of adding a second
        // copy. Example: [1, 0] with newState 0 becomes [0, 1].
        synchronized (stateStack) {
            synchronized (stateStack) {
                stateStack.remove(Integer.valueOf(newState));
            }
            stateStack.add(0, newState);
        }
        int currentState = getCurrentState();
        if (adHolder != null) {
            adHolder.dispatchState(newState);
        }
        // States not handled below, including 0, 3 and 6, leave the delegate status at 1.
        int delegateStatus = 1;
        // Every state from 0 to 9 except 3 stamps the delegate's event time with elapsedRealtime.
        // State 3 and any other value do not.
        boolean isEventDispatchState =
                newState == 0 ||
                        newState == 1 ||
                        newState == 2 ||
                        newState == 4 ||
                        newState == 5 ||
                        newState == 6 ||
                        newState == 7 ||
                        newState == 8 ||
                        newState == 9;
        if (isEventDispatchState) {
            if (adHolder != null) {
                // 记录当前时间
                long currentTimeMs = SystemClock.elapsedRealtime();
                ((NativeAdDelegate) adHolder.getDelegate())
                        .updateEventTime(currentTimeMs);
            }
        }
        // 根据新状态设置延迟和关闭按钮
        switch (currentState) {
            case 0:
                delays.applyDelay(delays.startDelay);
                break;
            case 1:
                delays.applyDelay(delays.playingDelay);
                setCloseIcon(R.drawable.talmevex_ic_close);
                delegateStatus = 4;
                break;
            case 2:
            case 8:
            case 9:
                setCloseIcon(R.drawable.talmevex_ic_close);
                delays.applyDelay(delays.endCardDelay);
                delegateStatus = 5;
                break;
            case 4:
                delays.applyDelay(delays.pausedDelay);
                delegateStatus = 2;
                break;
            case 5:
                delays.applyDelay(delays.videoEndDelay);
                setCloseIcon(R.drawable.talmevex_ic_close);
                delegateStatus = 2;
                break;
            case 7:
                // State 7 reports status 3 when the ad has a selector, and otherwise keeps 1.
                if (interstitialAd instanceof NativeInterstitialAd) {
                    NativeAdSelector selector = ((NativeInterstitialAd) interstitialAd).adSelector;
                    if (selector != null) {
                        delegateStatus = 3;
                    } else if (selector != null) {
                        delegateStatus = 2;
                    }
                }
                delays.applyDelay(delays.rewardDelay);
                setCloseIcon(R.drawable.talmevex_ic_close);
                break;
            default:
                break;
        }

        // The status is pushed only when both the holder and its delegate exist.
        if (adHolder != null && adHolder.getDelegate() != null) {
            adHolder.getDelegate().setStatus(delegateStatus);
        }
    }

    @Override
    public void release() {
        super.release();
        // Passing null removes every pending post on this handler, including a delayed countdown
        // refresh.
        mainHandler.removeCallbacksAndMessages(null);
        WindowFocusHelper.removeFocusListener(countDownButton, visibilityListener);
    }

    /**
     * 处理返回键事件.
     */
    @Override
    public final void handleBackKey() {
        // Back is ignored while the button is hidden or not closable. If there is no button at
        // all, back goes on. The base back handling runs only when showIfReady(true) returns true.
        if (countDownButton != null && (countDownButton.getVisibility() != View.VISIBLE || !countDownButton.closeEnabled)) {
            return;  // 按钮不可见或不可关闭，忽略
        }
        showIfReadyInternal();
    }

    @Override
    public final int getDisplayType() {
        // Trace: current 1 gives 2. Current 2 gives 4 after 5, otherwise 2. Current 3 gives 3.
        // Current 5 or 6 gives 4. Current 7 or 8 gives 5. Current 9 gives 2 after 1, 4 after 5,
        // otherwise 9. Anything else, including 0 and an empty stack, gives 1.
        int currentState = getCurrentState();
        int secondState = getSecondState();

        switch (currentState) {
            case 1:
                break;
            case 2:
                if (secondState == 5) {
                    return 4;
                }
                break;
            case 3:
                return 3;
            case 5:
            case 6:
                return 4;
            case 7:
            case 8:
                return 5;
            case 9:
                // 检查上一次状态
                if (secondState == 1) {
                    return 2;
                }
                if (secondState == 5) {
                    return 4;
                }
                return 9;
            default:
                return 1;
        }
        return 2;
    }

    @Override
    public final boolean canFinish() {
        return tryCloseAd();
    }

    @Override
    public final boolean canSkip() {
        return tryCloseAd();
    }

    @Override
    public void prepareLandingPage() {
        if (isInFinalState()) {
            createLandingPageConfig();
        }
    }

    public final int getCurrentState() {
        synchronized (stateStack) {
            // Returns -1 until the first state is pushed, which bindAdViews does with 0.
            if (!stateStack.isEmpty()) {
                Objects.toString(stateStack.get(0));
                return stateStack.get(0);
            }
        }
        return -1;
    }

    /**
     * 更新广告主标签.
     */
    public final void updateAdvertiserLabel() {
        if (rootView != null) {
            TextView tvAdvertiser = rootView.findViewById(R.id.inter_advertiser);
            TextView tvAdLabel = rootView.findViewById(R.id.inter_ad_label);
            View viewStroke = rootView.findViewById(R.id.inter_view_stroke);
            if (tvAdvertiser != null && tvAdLabel != null) {
                String advertiserName = interstitialAd.getNativeAd().getAdvertiserName();
                // The advertiser shows only when the name is non-empty and the ad allows it. It
                // then gets 4 dp horizontal and 1 dp vertical padding, the ad tag text and a
                // visible divider. Otherwise the name and the divider are both hidden.
                boolean showAdvertiser = !TextUtils.isEmpty(advertiserName) && interstitialAd.shouldShowAdvertiser();
                if (showAdvertiser) {
                    tvAdvertiser.setText(advertiserName);
                    
                    tvAdvertiser.setPadding(
                        ViewUtils.dpToPx(rootView.getContext(), 4),
                        ViewUtils.dpToPx(tvAdvertiser.getContext(), 1),
                        ViewUtils.dpToPx(tvAdvertiser.getContext(), 4),
                        ViewUtils.dpToPx(tvAdvertiser.getContext(), 1));
                    // 显示广告标签
                    tvAdLabel.setText(R.string.talmevex_tag);
                    // 显示分隔线
                    viewStroke.setVisibility(View.VISIBLE);
                } else {
                    // 隐藏广告主区域
                    tvAdvertiser.setVisibility(View.GONE);
                    viewStroke.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 启动倒计时.
     */
    public void startCountDown() {
        if (this.interstitialAd.getNativeAd() == null || !this.interstitialAd.hasNativeAd()) {
            return;
        }

        NativeAdDelegate delegate = this.interstitialAd.getNativeAd();
        // The countdown is enabled only when the delegate has not started. A timer is created only
        // when there is also no thumbnail and the configured value converts to more than 0
        // seconds.
        isCountDownEnabled.set(!delegate.isStarted());

        if (isCountDownEnabled.get() && delegate.getThumbnail() == null) {
            int delaySec = AdStyleConfig.toSeconds(styleConfig.countDownValue);
            if (delaySec > 0) {
                // Example: if toSeconds gives 5, the timer runs 5000 ms with 1000 ms ticks. Ticks
                // do nothing, and only the finish matters.
                countDownTimer = new TickTimer(delaySec * 1000L, 1000L) {
                    @Override
                    public final void onTick(long millis) { }
                    @Override
                    public final void onFinish() {
                        delegate.resume();
                        // The countdownTimer field is read at finish time, keyed to runOrDefer. If
                        // the field is already null, onCountDownFinished is not called. If the
                        // timer has a token, the call is stored instead of run.
                        runOrDefer(countDownTimer, NativeInterstitialAdBase.this::onCountDownFinished);
                    }
                };
                countDownTimer.start();
            }
        }
    }

    /**
     * 显示插屏广告.
     */
    @CallSuper
    public void showInterstitial() {
        if (rootView == null || adHolder == null) {
            return;
        }
        // Flags are updated for show mode 1, and applied only for render type 1. The root is then
        // bound as a click area of type 1, together with the countdown button.
        DisplayFlags.update(showMode == 1);
        if (interstitialAd.getNativeAd().getRenderType() == 1) {
            DisplayFlags.apply();
        }
        getInteractionController().bindClickArea(rootView, rootView, getAdInfo(), 1, adData.getClickMode(), countDownButton);
    }

    /**
     * 倒计时完成处理，可被子类重写.
     */
    public void onCountDownFinished() {
    }

    @CallSuper
    public void updateCountDownButton() {
        if(countDownButton == null) {
            return;
        }
        // release removes this same listener, so each bind should be paired with a release.
        WindowFocusHelper.addFocusListener(countDownButton, visibilityListener);
    }

    /**
     * 刷新倒计时按钮，初始/恢复时调用。
     */
    public void refreshCountDown() {
        if (countDownButton == null) {
            return;
        }

        int visibility = countDownButton.getVisibility();
        // The fade-in runs only when the button was not already visible, so repeated refreshes do
        // not restart it.
        if (visibility != View.VISIBLE) {
            countDownButton.setVisibility(View.VISIBLE);
            // 触发渐入动画
            InterstitialAnimations.fadeIn(countDownButton);
        }

        if (getCurrentState() == 0) {
            int countdown = 0;
            int configured = styleConfig.countdownSeconds;

            // A negative configured value is kept only for ad type 2. Otherwise the count starts
            // at 0. Example: configured 5 gives 5, while configured -1 with another ad type gives
            // 0.
            if (configured >= 0 || interstitialAd.getNativeAd().getAdType() == 2) {
                countdown = configured;
            }

            if (interstitialAd.hasNativeAd()) {
                NativeAdDelegate delegate = interstitialAd.getNativeAd();
                // Uses the same condition as startCountDown, so the button counts the same number
                // of seconds as the pre-start timer.
                if (isCountDownEnabled.get() && delegate.getThumbnail() == null) {
                    countdown = AdStyleConfig.toSeconds(styleConfig.countDownValue);
                }
            }

            countDownButton.startCountDown(countdown, null);
        }
    }

    public final void hideCountDown() {
        if (countDownButton != null && countDownButton.getVisibility() == View.VISIBLE) {
            // Clearing the animation first stops a running fade-in from still drawing the button.
            // INVISIBLE keeps its layout space, unlike the GONE used by fadeOut.
            countDownButton.clearAnimation();
            countDownButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示点击引导页
     * 
     * @return 是否成功显示了点击引导页
     */
    public final boolean showClickGuide() {
        int layoutId = R.layout.talmevex_view_click_guide;
        // Refused when there is no root view, when the state is 2 or 8, or when the guide is
        // disabled in the style config. Otherwise the guide layout is inflated into the root and
        // wired before state 9 is pushed.
        if (rootView == null || getCurrentState() == 2 ||
            getCurrentState() == 8 || !styleConfig.clickGuideEnabled) {
            return false;
        }
        // 使用资源工具类加载引导页
        ResourceUtils.inflateView(rootView.getContext(),
                layoutId, rootView, rootView != null);
        View guideContainer = rootView.findViewById(R.id.inter_click_guide_container);
        if (guideContainer != null) {
            // The guide container becomes a click area of type 3. Its own tracker depends on
            // whether other areas are clickable, in the same way as the media container in
            // bindAdViews.
            getInteractionController().bindClickArea(rootView, guideContainer, getAdInfo(), 3, adData.getClickMode(), guideContainer);
            // 引导页区域
            guideContainer.setTag(12);
            // 下载按钮
            Button btnGuideClick = guideContainer.findViewById(R.id.inter_btn_cta);
            if (btnGuideClick != null){
                btnGuideClick.setTag(17);
                // 根据是否有包名设置不同的下载按钮文本
                String packageName = adHolder.getBundleId();
                
                // An empty bundle id selects the default call-to-action text, and a non-empty one
                // selects the install text.
                btnGuideClick.setText(TextUtils.isEmpty(packageName) ? R.string.talmevex_cta_default : R.string.talmevex_cta_install);
            }
            // 广告图标
            guideContainer.findViewById(R.id.inter_icon).setTag(17);
            AdViewTracker mediaTracker;
            if (adData.isOtherAreaClickable()) {
                mediaTracker = ((NativeInterstitialAd) interstitialAd).clickTracker;
            } else {
                mediaTracker = BaseInterstitialAd.defaultTracker;
            }
            attachClickArea(guideContainer, 3, mediaTracker, adData.getClickMode());
            // 使用动画工具类执行淡入动画
            InterstitialAnimations.fadeIn(guideContainer);
        }
        View storeBar = rootView.findViewById(R.id.talmevex_layout_click_guide);
        if (storeBar == null) {
            // Falls back to the guide container when the layout has no store bar view.
            storeBar = guideContainer;
        }
        if (storeBar != null && adData != null) {
            checkLayoutParent(storeBar);
        }

        // Pushed after the guide is wired. getDisplayType then reads 9 together with the previous
        // state, and createLandingConfig switches to the type 9 config.
        onStateChanged(9);

        // Without data the delay is 0, so the countdown button is refreshed at once instead of
        // after the guide delay.
        int autoClose = adData != null ? adData.getGuideDelaySeconds() : 0;
        scheduleAutoClose(autoClose * 1000L);

        return true;
    }

    /**
     * 内部显示方法，调用抽象showIfReady.
     */
    public final void showIfReadyInternal() {
        if (showIfReady(true)) {
            super.handleBackKey();
        }
    }

    public final boolean preloadLandingPage() {
        createLandingPageConfig();
        // Builds the config and always returns false.
        return false;
    }

    @Override
    @CallSuper
    public void markClosed(int reason) {
        ended = true;
    }

    /**
     * Each timer is nulled after it is cancelled, so a second call skips it. autoCloseTimer
     * survives unless includeAutoClose is true.
     */
    public void cancelTimers(boolean includeAutoClose) {
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
        
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        
        if (includeAutoClose && autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
        // 取消倒计时定时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 准备广告.
     */
    @Override
    @CallSuper
    public void onPrepare() {
        super.onPrepare();
        // adData is loaded before createConfig runs and before the holder gets this ad as its
        // weakly held event listener.
        this.adData = interstitialAd.getNativeAd().getInteractionConfig();
        this.styleConfig = createConfig();

        // 弱引用, 避免内存泄漏
        adHolder.eventListenerRef = new WeakReference<>(this);
    }

    /**
     * 配置着陆页类
     */
    @Override
    public LandingPageStyleConfig createLandingConfig(Context context, String url, int landingType) {
        LandingPageStyleConfig configLandingPage = null;
        int currentState = getCurrentState();
        // State 0 gives landing type 0 with the root's measured height. State 9 gives the type 9
        // config. Any other state gives null, which is still handed to the manager and returned.
        switch (currentState) {
            case 0:
                int videoHeight = rootView != null ? rootView.getMeasuredHeight() : 0;
                int orientation = AdLayoutHelper.getOrientation(adHolder);
                configLandingPage = new LandingPageStyleConfig(LandingPageActivity.class, 0, videoHeight, orientation);
                break;
            case 9:
                configLandingPage = createLandingPageConfig();
                break;
            default:
                break;
        }
        // 向管理器提供配置
        LandingPageManager.setStyleConfig(configLandingPage);
        return configLandingPage;
    }

    /** delay>0时隐藏按钮并延迟刷新，否则立即刷新 */
    public final void scheduleAutoClose(long delayMs) {
        if (delayMs > 0) {
            hideCountDown();
            // Removing the previous post first keeps at most one refresh pending, and the most
            // recent delay wins. Example: calling with 3000 and then 1000 refreshes once, 1000 ms
            // after the second call.
            mainHandler.removeCallbacks(updateRunnable);
            mainHandler.postDelayed(updateRunnable, delayMs);
        } else {
            refreshCountDown();
        }
    }

    public static void checkLayoutParent(View view) {
        if (!(view instanceof FrameLayout) && !(view instanceof RelativeLayout)) {
            return;
        }
        view.getContext();
    }

    /**
     * 绑定点击区域.
     */
    public final void attachClickArea(@NonNull View view, int tag, @Nullable AdViewTracker tracker, int mode) {
        // Does nothing until a root view exists, because the click area is attached relative to
        // the root.
        if (rootView == null) {
            return;
        }

        NativeViewAttacher.attach(rootView, view, tag, tracker, mode);
    }

    /**
     * 移除延迟任务.
     *
     * @param backIds 任务标识
     */
    public final void removeTasks(Object... backIds) {
        // Only actions stored under token 1 are removed. Null ids are skipped, and removed actions
        // are dropped without being run.
        if (backIds.length == 0) {
            return;
        }

        synchronized (pendingTasks) {
            WeakHashMap<Object, Runnable> tokenRunnables = pendingTasks.get(1);
            if (CollectionUtils.isMapEmpty(tokenRunnables)) {
                return;
            }

            for (Object backId : backIds) {
                if (backId != null) {
                    tokenRunnables.remove(backId);
                }
            }
        }
    }

    /**
     * 执行或挂起可运行的任务.返回值是否被推迟
     *
     * @param backId 任务标识
     * @param action 可运行的操作
     */
    public final boolean runOrDefer(Object backId, Runnable action) {
        // A null id runs nothing and returns false. An id with no token runs the action now and
        // returns false. An id with a token stores the action under that token and returns true,
        // replacing any earlier action for the same id. The two maps are locked one after the
        // other, never both at once.
        if (backId == null) {
            return false;
        }

        Integer token;
        synchronized (tokenIds) {
            token = tokenIds.get(backId);
        }

        if (token == null) {
            // 没有对应的令牌，直接运行
            action.run();
            return false;
        }

        synchronized (pendingTasks) {
            // 获取或存储令牌的可运行映射
            WeakHashMap<Object, Runnable> tokenRunnables = pendingTasks.get(token);
            if (tokenRunnables == null) {
                tokenRunnables = new WeakHashMap<>();
                pendingTasks.put(token, tokenRunnables);
            }

            tokenRunnables.put(backId, action);
        }
        return true;
    }

    /**
     * 恢复计时器状态.
     */
    @Override
    public void onResumeTimer() {
        super.onResumeTimer();
        // Uses the same state-to-delay mapping as updateTimerState, but resumes instead of
        // pausing. State 3, state 6 and an empty stack resume nothing.
        int currentState = getCurrentState();
        int delay;
        switch (currentState) {
            case 0:
                interstitialAd.getNativeAd();
                delay = delays.startDelay;
                break;
            case 1:
                interstitialAd.getNativeAd();
                delay = delays.playingDelay;
                break;
            case 2:
            case 8:
            case 9:
                interstitialAd.getNativeAd();
                delay = delays.endCardDelay;
                break;
            case 5:
                interstitialAd.getNativeAd();
                delay = delays.videoEndDelay;
                break;
            case 4:
                interstitialAd.getNativeAd();
                delay = delays.pausedDelay;
                break;
            case 7:
                interstitialAd.getNativeAd();
                delay = delays.rewardDelay;
                break;
            default:
                return;
        }
        delays.resume(delay);
    }

    /**
     * 处理可见性变化.
     */
    @CallSuper
    public void toggleVisibility(boolean isVisible) {
        // Called by the focus listener registered on the countdown button. A focus gain goes to
        // onFocusGained and a loss goes to onFocusLost.
        if (isVisible) {
            onFocusGained();
        } else {
            onFocusLost();
        }
    }

}
