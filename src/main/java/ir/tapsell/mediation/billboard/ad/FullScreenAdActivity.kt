/*
 * Shows a full-screen onboard ad: onCreate injects dependencies, reads the ad id from the intent
 * or saved state, fetches the ad from onboardAdsHolder, displays its container and draws it. Later
 * lifecycle events are forwarded by ad id to stateHolder and to the orientation and back-button
 * listeners. The ad's activity field is state shared with the ad: it is set on create, cleared on
 * pause and restored on resume.
 */
package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.di.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BackButtonClickListener
import ir.tapsell.mediation.billboard.internal.FullScreenOnboardAd
import ir.tapsell.mediation.billboard.internal.MissingAdIdLogger
import ir.tapsell.mediation.billboard.internal.MissingOnboardAdLogger
import ir.tapsell.mediation.billboard.internal.OrientationChangeNotifier
import ir.tapsell.mediation.billboard.internal.WindowInsetsHelper
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

 class FullScreenAdActivity : Activity() {

     /**
      * These four fields are set by BillboardComponent.inject in onCreate, so reading any of them
      * before that throws.
      */
     lateinit var onboardAdsHolder: AbstractOnboardAdsHolder
     lateinit var stateHolder: AdStateNotifier
     lateinit var orientationChangeNotifier: OrientationChangeNotifier
     lateinit var backButtonClickNotifier: BackButtonClickListener

     private var fullScreenAd: FullScreenOnboardAd? = null

     override fun onCreate(savedInstanceState: Bundle?) {
         setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
         super.onCreate(savedInstanceState)

         try {
             (TapsellInternals.getComponent(BillboardComponent::class.java)
                 ?: throw TapsellException("Unable to get billboard component in ad activity"))
                 .inject(this)

             // Extras of the launching intent take precedence, and savedInstanceState is used only
             // when the intent has none.
             val bundle = intent?.extras ?: savedInstanceState

             val adId = bundle?.getString("fullscreen-ad-id").also {
                 if (it == null) {
                     cpuExecutor(MissingAdIdLogger)
                 }
             }

             val data = adId?.let {
                 onboardAdsHolder.getOnboardAd(it) as? FullScreenOnboardAd
             }?.also {
                 it.activity = this
                 this.registerBackCallback()
             }.also {
                 // This is logged only when an id existed but no FullScreenOnboardAd was found for
                 // it, so a missing id is not reported twice.
                 if (it == null && adId != null) {
                     cpuExecutor(MissingOnboardAdLogger(adId))
                 }
             }

             when (data) {
                 null -> finishAd()
                 else -> {
                     // A view can have only one parent, so the container is detached from any
                     // earlier parent before setContentView.
                     data.container.also { container ->
                         (container.parent as? ViewGroup)?.removeView(container)

                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                             WindowInsetsHelper.setupWindowInsets(container)
                         }

                         setContentView(container)
                     }
                     data.draw()

                     fullScreenAd = data
                 }
             }
         } catch (e: Exception) {
             Tlog.error(
                 LogTag.T_BILLBOARD,
                 ir.tapsell.mediation.LogTag.T_SHOW,
                 "Unknown error occurred in fullscreen ad activity creation",
                 e
             )
             finishAd()
         }
     }

     /**
      * Because super is not called, back never closes the activity by itself; every listener
      * registered for this ad id runs, iterating over a toList copy.
      */
     override fun onBackPressed() {
         fullScreenAd?.let { ad ->
             backButtonClickNotifier.listeners[ad.ad.id]?.toList()?.forEach { it() }
         }
     }

     private fun registerBackCallback() {
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

         onBackInvokedDispatcher.registerOnBackInvokedCallback(1000) {
             onBackPressed()
         }
     }

     override fun onDestroy() {
         super.onDestroy()

         // A configuration change recreates the activity for the same ad, so destroy is signalled
         // only on a real exit.
         if (isChangingConfigurations) return

         fullScreenAd?.let { ad ->
             stateHolder.triggerDestroy(ad.ad.id)
         }
     }

     override fun onPause() {
         super.onPause()

         // Clearing ad.activity marks the ad as paused, which lets onResume tell a real resume
         // from the first one after onCreate.
         fullScreenAd?.let { ad ->
             ad.activity = null
             stateHolder.triggerPause(ad.ad.id)
         } ?: {
             Tlog.error(LogTag.T_BILLBOARD, LogTag.T_ACTIVITY, "Cannot trigger ad resume due to missing ad info.")
         }()
     }

     override fun onResume() {
         super.onResume()

         // For example, onCreate sets ad.activity, so the first onResume sees it non-null and
         // triggers nothing; after onPause clears it, the next onResume triggers resume and
         // reattaches this activity.
         fullScreenAd?.let { ad ->
             if (ad.activity == null) {
                 stateHolder.triggerResume(ad.ad.id)
                 ad.activity = this@FullScreenAdActivity
             }
         } ?: {
             Tlog.error(
                 LogTag.T_BILLBOARD,
                 LogTag.T_ACTIVITY,
                 "Cannot trigger ad resume due to missing ad info."
             )
         }()
     }

     override fun onConfigurationChanged(newConfig: Configuration) {
         super.onConfigurationChanged(newConfig)

         fullScreenAd?.let { ad ->
             orientationChangeNotifier.listeners[ad.ad.id]?.invoke()
             // This forces a non-null result, so the error lambda below runs only when
             // fullScreenAd is null, not when no orientation listener exists.
             Unit
         } ?: {
             Tlog.error(
                 LogTag.T_BILLBOARD,
                 LogTag.T_ACTIVITY,
                 "Config change was called while no ad info was available."
             )
         }()
     }

     override fun onSaveInstanceState(outState: Bundle) {
         // The id is saved under the key onCreate reads, so a recreated activity looks up the same
         // ad.
         fullScreenAd?.let { ad ->
             outState.putString("fullscreen-ad-id", ad.ad.id)
         } ?: {
             Tlog.error(LogTag.T_BILLBOARD, LogTag.T_ACTIVITY, "Saved instance was called while no ad info was available.")
         }()
         super.onSaveInstanceState(outState)
     }

     fun finishAd() {
         finishAfterTransition()
     }
 }
