/*
 * Answers WebView resource requests for a VPAID ad page by serving three resources from the app
 * instead of the network: an in-memory JavaScript wrapper, an in-memory HTML host page, and the
 * creative script read from a local file whose path is fixed at construction. Only http and https
 * URLs are examined, and the choice rests solely on the lowercased last path segment, so any host
 * and directory qualify. The HTML page pulls in the creative script by a relative name, so loading
 * that page through a network URL leads to a second intercepted request that the file branch
 * handles. Every other request goes to the base client, and the render-process-gone callback is
 * replaced with an empty body.
 */
package com.talmevex.adsdk.inner.vpaid;

import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.inner.webview.BaseWebViewClient;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * Holds no state besides the creative file path, so one instance can answer repeated requests for
 * the same creative. The wrapper script and the host page are rebuilt as new byte streams on every
 * matching request rather than cached.
 */
public class VpaidWebViewClient extends BaseWebViewClient {

    /**
     * Filesystem path of the creative script returned for vpaid_creative.js requests; it is opened
     * anew on each such request, so the file must stay in place for as long as the page may ask
     * for it, and a path that no longer resolves makes that request fall back to a normal network
     * load.
     */
    private final String filePath;

    /**
     * Stores the path without checking it; a missing file only shows up later, when
     * loadCreativeFile fails to open it on a matching request.
     */
    public VpaidWebViewClient(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Opens the creative file and wraps the open stream as a JavaScript response; returns null
     * when the file cannot be opened, and shouldInterceptRequest passes that null straight back to
     * the WebView.
     */
    private WebResourceResponse loadCreativeFile(){
        WebResourceResponse response;
        // Only FileNotFoundException is caught; FileInputStream also reports a path that names a
        // directory or cannot be opened for reading through that same exception, so those cases
        // end in null as well.
        try {
            // The stream is not closed here because it is handed to the WebResourceResponse for
            // the WebView to read; closing it before returning would leave nothing readable. A
            // null filePath makes this constructor throw NullPointerException, which is not caught
            // and leaves the method.
            FileInputStream fis = new FileInputStream(filePath);
            // The MIME type is fixed to text/javascript and the encoding to UTF-8 whatever the
            // file holds, because the only caller of this private method is the vpaid_creative.js
            // branch, which asks for a script.
            response = new WebResourceResponse("text/javascript", "UTF-8", fis);
            return response;
        } catch (FileNotFoundException e) {
            // A null response tells the WebView to load the original URL itself, so a missing
            // local file turns into an ordinary network fetch of vpaid_creative.js from the page's
            // host.
            return null;
        }
    }

    /**
     * Runs for each resource the WebView loads, on a thread other than the UI thread, which is why
     * loadCreativeFile can do file I/O here. A non-null return becomes the resource body; null
     * lets the WebView continue the load as usual.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(@NonNull WebView wv, @NonNull String url) {
        if(URLUtil.isNetworkUrl(url)) {
            // Every branch below assigns this, so it ends up null only when loadCreativeFile fails
            // or the base client itself returns null for an unmatched URL.
            WebResourceResponse response = null;
            // Serve the VPAID wrapper resources locally, matched by the last path segment
            String fileName = ""+ Uri.parse(url.toLowerCase(Locale.US)).getLastPathSegment();
            // Matching is case-insensitive and ignores query and fragment, since the whole URL is
            // lowercased before parsing and getLastPathSegment excludes both: a URL ending in
            // /ads/VPAID.JS?v=2 yields vpaid.js. For a URL with no path, getLastPathSegment
            // returns null and the string concatenation turns it into the text null, which matches
            // no case and reaches default. Locale.US keeps lowercasing stable on devices whose
            // default locale maps letters differently, such as the Turkish dotted and dotless i.
            switch (fileName){
                // The served script defines VPAIDWrapper, placed between its caller and the
                // creative object. The constructor keeps the creative only if it has all eight
                // listed VPAID 1.0 methods plus some subscribe and unsubscribe method; otherwise
                // it logs and returns, leaving creative undefined. Each control call from initAd
                // to setAdVolume first passes isVPAIDCreativeReady, which for a missing creative
                // sends a VPAIDCreativeError native call naming the rejected command, and
                // handshakeVersion then answers an empty string. initAd also sizes the container
                // and sets videoSlotCanAutoPlay before handing slot and videoSlot to the creative.
                case "vpaid.js":{
                    ByteArrayInputStream data = new ByteArrayInputStream(
                                    ("javascript:" +
                                    "'use strict';\n" +
                                    "var VPAIDWrapper = function(VPAIDCreative, VPAIDContainer, slot, videoSlot) {\n" +
                                    "    if (!checkVPAIDInterface(VPAIDCreative)) {\n" +
                                    "        console.log(\"invalid VPAIDCreative: \" + VPAIDCreative);\n" +
                                    "        return\n" +
                                    "    }\n" +
                                    "    this.creative = VPAIDCreative;\n" +
                                    "    this.VPAIDContainer = VPAIDContainer;\n" +
                                    "    this.slot = slot;\n" +
                                    "    this.videoSlot = videoSlot;\n" +
                                    "    this.nativeCallQueue = [];\n" +
                                    "    this.nativeCallInFlight = false;\n" +
                                    "    this.setCallbacksForCreative();\n" +
                                    "\n" +
                                    "    function isFunction(str) {\n" +
                                    "        return typeof str === 'function';\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    function canSubscribeToEvents(adCreative) {\n" +
                                    "        return isFunction(adCreative.subscribe) || isFunction(adCreative.addEventListener) || isFunction(adCreative.on);\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    function canUnsubscribeFromEvents(adCreative) {\n" +
                                    "        return isFunction(adCreative.unsubscribe) || isFunction(adCreative.removeEventListener) || isFunction(adCreative.off);\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    function checkVPAIDInterface(VPAIDCreative) {\n" +
                                    "        //NOTE: skipAd is not part of the method list because it only appears in VPAID 2.0 and we support VPAID 1.0\n" +
                                    "        var VPAIDInterfaceMethods = [\n" +
                                    "            'handshakeVersion', 'initAd', 'startAd', 'stopAd', 'resizeAd', 'pauseAd', 'expandAd', 'collapseAd'\n" +
                                    "        ];\n" +
                                    "\n" +
                                    "        for (var i = 0, len = VPAIDInterfaceMethods.length; i < len; i++) {\n" +
                                    "            if (!VPAIDCreative || !isFunction(VPAIDCreative[VPAIDInterfaceMethods[i]])) {\n" +
                                    "                return false;\n" +
                                    "            }\n" +
                                    "        }\n" +
                                    "        return canSubscribeToEvents(VPAIDCreative) && canUnsubscribeFromEvents(VPAIDCreative);\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.nativeCallComplete = function(command) {\n" +
                                    "    if (this.nativeCallQueue.length === 0) {\n" +
                                    "        this.nativeCallInFlight = false;\n" +
                                    "        return;\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    var nextCall = this.nativeCallQueue.shift();\n" +
                                    "    window.location = nextCall;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.isVPAIDCreativeReady = function(args) {\n" +
                                    "    if (this.creative) {\n" +
                                    "        return true;\n" +
                                    "    }\n" +
                                    "    if (args) {\n" +
                                    "        var command = args.shift();\n" +
                                    "        var msg = 'rejecting ' + command + ' because vpaid is not ready.'\n" +
                                    "        console.log(msg);\n" +
                                    "        this.executeNativeCall(['VPAIDCreativeError',\n" +
                                    "            'command', command,\n" +
                                    "            'message', msg]);\n" +
                                    "    }\n" +
                                    "    return false;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.executeNativeCall = function(args) {\n" +
                                    "    var command = args.shift();\n" +
                                    "    var call = 'vpaid://' + command;\n" +
                                    "\n" +
                                    "    var key, value;\n" +
                                    "    var isFirstArgument = true;\n" +
                                    "\n" +
                                    "    for (var i = 0; i < args.length; i += 2) {\n" +
                                    "        key = args[i];\n" +
                                    "        value = args[i + 1];\n" +
                                    "\n" +
                                    "        if (value === null) continue;\n" +
                                    "\n" +
                                    "        if (isFirstArgument) {\n" +
                                    "            call += '?';\n" +
                                    "            isFirstArgument = false;\n" +
                                    "        } else {\n" +
                                    "            call += '&';\n" +
                                    "        }\n" +
                                    "\n" +
                                    "        call += encodeURIComponent(key) + '=' + encodeURIComponent(value);\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    if (this.nativeCallInFlight) {\n" +
                                    "        this.nativeCallQueue.push(call);\n" +
                                    "    } else {\n" +
                                    "        this.nativeCallInFlight = true;\n" +
                                    "        window.location = call;\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.callbackVPAIDEvent = function(args) {\n" +
                                    "    if (this.isVPAIDCreativeReady(args)) {\n" +
                                    "        this.executeNativeCall(args);\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.updateVPIADContainer = function(width, height) {\n" +
                                    "    this.VPAIDContainer.style.width = width;\n" +
                                    "    this.VPAIDContainer.style.height = height;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.setCallbacksForCreative = function() {\n" +
                                    "    var callbacks = {\n" +
                                    "        AdStarted: this.onStartAd,\n" +
                                    "        AdStopped: this.onStopAd,\n" +
                                    "        AdSkipped: this.onSkipAd,\n" +
                                    "        AdLoaded: this.onAdLoaded,\n" +
                                    "        AdLinearChange: this.onAdLinearChange,\n" +
                                    "        AdSizeChange: this.onAdSizeChange,\n" +
                                    "        AdExpandedChange: this.onAdExpandedChange,\n" +
                                    "        AdSkippableStateChange: this.onAdSkippableStateChange,\n" +
                                    "        AdDurationChange: this.onAdDurationChange,\n" +
                                    "        AdRemainingTimeChange: this.onAdRemainingTimeChange,\n" +
                                    "        AdVolumeChange: this.onAdVolumeChange,\n" +
                                    "        AdImpression: this.onAdImpression,\n" +
                                    "        AdClickThru: this.onAdClickThru,\n" +
                                    "        AdInteraction: this.onAdInteraction,\n" +
                                    "        AdVideoStart: this.onAdVideoStart,\n" +
                                    "        AdVideoFirstQuartile: this.onAdVideoFirstQuartile,\n" +
                                    "        AdVideoMidpoint: this.onAdVideoMidpoint,\n" +
                                    "        AdVideoThirdQuartile: this.onAdVideoThirdQuartile,\n" +
                                    "        AdVideoComplete: this.onAdVideoComplete,\n" +
                                    "        AdUserAcceptInvitation: this.onAdUserAcceptInvitation,\n" +
                                    "        AdUserMinimize: this.onAdUserMinimize,\n" +
                                    "        AdUserClose: this.onAdUserClose,\n" +
                                    "        AdPaused: this.onAdPaused,\n" +
                                    "        AdPlaying: this.onAdPlaying,\n" +
                                    "        AdError: this.onAdError,\n" +
                                    "        AdLog: this.onAdLog\n" +
                                    "    };\n" +
                                    "    for (var eventName in callbacks) {\n" +
                                    "        this.creative.subscribe(callbacks[eventName], eventName, this);\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "/////////////////////////// receive events //////////////////////////////\n" +
                                    "// Pass through for initAd - when the video player wants to call the ad\n" +
                                    "VPAIDWrapper.prototype.initAd = function(width, height, viewMode, desiredBitrate, creativeData) {\n" +
                                    "    if (this.isVPAIDCreativeReady(['initAd'])) {\n" +
                                    "        this.updateVPIADContainer(width, height);\n" +
                                    "        this.videoSlot.videoSlotCanAutoPlay = true;\n" +
                                    "        this.creative.initAd(width, height, viewMode, desiredBitrate, creativeData, {\n" +
                                    "            slot:this.slot,\n" +
                                    "            videoSlot:this.videoSlot\n" +
                                    "        });\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.handshakeVersion = function (version) {\n" +
                                    "    if (this.isVPAIDCreativeReady(['handshakeVersion'])) {\n" +
                                    "        return this.creative.handshakeVersion(version)\n" +
                                    "    } else {\n" +
                                    "        return \"\";\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.resizeAd = function(width, height, viewMode) {\n" +
                                    "    if (this.isVPAIDCreativeReady(['resizeAd'])) {\n" +
                                    "        this.updateVPIADContainer(width, height);\n" +
                                    "        this.creative.resizeAd(width, height, viewMode);\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.startAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['startAd'])) {\n" +
                                    "        this.creative.startAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.pauseAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['pauseAd'])) {\n" +
                                    "        this.creative.pauseAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.resumeAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['resumeAd'])) {\n" +
                                    "        this.creative.resumeAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.stopAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['stopAd'])) {\n" +
                                    "        this.creative.stopAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.expandAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['expandAd'])) {\n" +
                                    "        this.creative.expandAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.collapseAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['collapseAd'])) {\n" +
                                    "        this.creative.collapseAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.setAdVolume = function(val) {\n" +
                                    "    if (this.isVPAIDCreativeReady(['setAdVolume'])) {\n" +
                                    "        this.creative.setAdVolume(val);\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "/////////////////////////// callbck events //////////////////////////////\n" +
                                    "VPAIDWrapper.prototype.onAdError = function(message) {\n" +
                                    "    this.callbackVPAIDEvent(['onAdError',\n" +
                                    "        'message', message\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdLog = function(message) {\n" +
                                    "    this.callbackVPAIDEvent(['onAdLog',\n" +
                                    "        'message', message\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdSizeChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdSizeChange',\n" +
                                    "        'w', this.creative.getAdWidth(),\n" +
                                    "        'h', this.creative.getAdHeight()\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdImpression = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdImpression']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVideoStart = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdVideoStart']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVideoFirstQuartile = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdVideoFirstQuartile']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVideoMidpoint = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdVideoMidpoint']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVideoThirdQuartile = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdVideoThirdQuartile']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVideoComplete = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdVideoComplete']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdSkippableStateChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdSkippableStateChange',\n" +
                                    "        'state', this.creative.getAdSkippableState()\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdLoaded = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdLoaded']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdPlaying = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdPlaying']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onStartAd = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onStartAd']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onStopAd = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onStopAd']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onSkipAd = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onSkipAd']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdPaused = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdPaused']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdDurationChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdDurationChange',\n" +
                                    "        'duration', this.creative.getAdDuration()\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdRemainingTimeChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdRemainingTimeChange',\n" +
                                    "        'remaining', this.creative.getAdRemainingTime()\n" +
                                    "    ]);\n" +
                                    "}\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdUserAcceptInvitation = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdUserAcceptInvitation']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdUserMinimize = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdUserMinimize']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdUserClose = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdUserClose']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdExpandedChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdExpandedChange',\n" +
                                    "        'expanded', this.creative.getAdExpanded()\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdClickThru = function(url, id, playerHandles) {\n" +
                                    "    this.callbackVPAIDEvent(['onAdClickThru',\n" +
                                    "        'url', url,\n" +
                                    "        'id', id,\n" +
                                    "        'playerHandles', playerHandles\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdInteraction = function(id) {\n" +
                                    "    this.callbackVPAIDEvent(['onAdInteraction',\n" +
                                    "        'id', id\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdLinearChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdLinearChange',\n" +
                                    "        'adLinear', this.creative.getAdLinear()\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVolumeChange = function() {\n" +
                                    "    var volume = this.creative.getAdVolume();\n" +
                                    "    if (volume <= 0) {\n" +
                                    "        console.log(\"muted\");\n" +
                                    "        this.videoSlot.muted = true;\n" +
                                    "        this.videoSlot.volume = 0;\n" +
                                    "    } else {\n" +
                                    "        console.log(\"unmuted\");\n" +
                                    "        this.videoSlot.muted = false;\n" +
                                    "        this.videoSlot.volume = volume;\n" +
                                    "    }\n" +
                                    "    this.callbackVPAIDEvent(['onAdVolumeChange',\n" +
                                    "        'volume', volume\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "/////////////////////////// getter events //////////////////////////////\n" +
                                    "VPAIDWrapper.prototype.getAdVolume = function() {\n" +
                                    "    var volume = this.creative.getAdVolume();\n" +
                                    "    return volume;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdLinear = function() {\n" +
                                    "    var adLinear = this.creative.getAdLinear();\n" +
                                    "    return adLinear;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdExpanded = function() {\n" +
                                    "    var expanded = this.creative.getAdExpanded();\n" +
                                    "    return expanded;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdSkippableState = function() {\n" +
                                    "    var state = this.creative.getAdSkippableState();\n" +
                                    "    return state;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdRemainingTime = function() {\n" +
                                    "    var remaining = this.creative.getAdRemainingTime();\n" +
                                    "    return remaining;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdWidth = function() {\n" +
                                    "    var adWidth = this.creative.getAdWidth();\n" +
                                    "    return adWidth;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdHeight = function() {\n" +
                                    "    var adHeight = this.creative.getAdHeight();\n" +
                                    "    return adHeight;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdDuration = function() {\n" +
                                    "    var duration = this.creative.getAdDuration();\n" +
                                    "    return duration;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdCompanions = function() {\n" +
                                    "    return this.creative.getAdCompanions();\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdIcons = function() {\n" +
                                    "    return this.creative.getAdIcons();\n" +
                                    "};").getBytes());
                    // A new stream is built for each request because a stream can be read only
                    // once, and getBytes() encodes with the platform default charset, which on
                    // Android is UTF-8 and so agrees with the declared encoding. Within the
                    // script, onAdVolumeChange also drives the video slot before forwarding: a
                    // creative volume of 0 or less mutes it and sets volume 0, while 0.5 unmutes
                    // it and sets 0.5.
                    response = new WebResourceResponse("text/javascript", "UTF-8", data);
                    // Without this break the switch would fall into the vpaid_creative.js case and
                    // replace the wrapper script with the creative file.
                    break;
                }
                // Reached both by the host page's relative script tag and by any direct request
                // for this name; served from filePath, or left to the network when the file cannot
                // be opened.
                case "vpaid_creative.js":{
                    response = loadCreativeFile();
                    // Without this break a loaded creative would be overwritten by the HTML host
                    // page of the next case.
                    break;
                }
                // Host page for the creative: its relative script src resolves against this page's
                // URL, so the script request comes back through the vpaid_creative.js branch.
                // Because the script tag comes before the div, code in the creative file that runs
                // while loading cannot yet find the slot element in the document; swapping the two
                // would change that. The div fills the viewport with no margin, padding or border.
                case "vpaid_iframe.html":{
                    // As with the wrapper script, the page bytes are encoded again and wrapped in
                    // a new stream on each request, since a served stream is consumed by one load.
                    ByteArrayInputStream data = new ByteArrayInputStream(("" +
                                    "<!DOCTYPE html>\n" +
                                    "<html lang=\"en\">\n" +
                                    "<head>\n" +
                                    "    <meta charset=\"UTF-8\">\n" +
                                    "    <title></title>\n" +
                                    "</head>\n" +
                                    "<body style=\"width: 100%; height: 100%;\">\n" +
                                    "<script src=\"vpaid_creative.js\" type=\"text/javascript\"></script>\n" +
                                    "<div id=\"slot\"\n" +
                                    "     style=\"width: 100vw; height: 100vh; margin: 0px; padding: 0px; border: none;\"></div>\n" +
                                    "</body>\n" +
                                    "</html>").getBytes());
                    // Served as text/html so the WebView parses it as a document; the declared
                    // UTF-8 agrees with the meta charset inside the page.
                    response = new WebResourceResponse("text/html", "UTF-8", data);
                    // Without this break the default branch would run next and replace the host
                    // page with whatever the base client returns.
                    break;
                }
                // Any other file name on an http or https URL, including the text null produced
                // for URLs without a path, is left to the base client, whose result, possibly
                // null, is returned as it is.
                default:{
                    response = super.shouldInterceptRequest(wv, url);
                    break;
                }
            }
            // Returned even when null, in which case the WebView fetches the URL itself.
            return response;
        }
        // Non-network URLs skip the file-name matching entirely, so a file or data URL ending in
        // vpaid.js still goes to the base client rather than getting the in-memory script.
        return super.shouldInterceptRequest(wv, url);
    }

    /**
     * Overrides the base client's single-argument render-process-gone callback with an empty body,
     * so whatever the base class does in this callback is not run for pages using this client.
     */
    @Override
    public void onRenderProcessGone(RenderProcessGoneDetail detail) {
        // Returns at once; nothing is recorded, reloaded or released here.
        return;
    }
}
