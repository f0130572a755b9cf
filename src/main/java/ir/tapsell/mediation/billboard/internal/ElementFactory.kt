package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.button.ButtonElement
import ir.tapsell.mediation.billboard.ad.element.image.ImageElement
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

/**
 * Turns network element models into Elements. Each element carries adId so events can be routed
 * back to its ad.
 */
internal object ElementFactory {
    fun createElement(adId: String, elementModel: ElementModel, ): Element? {
        // The when has no else branch, so a new ElementModel subtype or Webview.Type needs its own
        // branch here.
        return when (elementModel) {
            is ElementModel.Webview -> {
                // All web view kinds share these parameters; only url and the meaning of content
                // differ by type.
                val commonParams = WebViewElementCommonParams(
                    id = elementModel.id,
                    appearTime = elementModel.appearTime,
                    hideTrigger = elementModel.hideTrigger,
                    isEnabled = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    animations = elementModel.animations,
                    adId = adId,
                )
                return when (elementModel.type) {
                    ElementModel.Webview.Type.PLAYABLE -> {
                        PlayableElement(
                            commonParams = commonParams,
                            url = elementModel.url
                        )
                    }
                    // Both legacy banner types build the same element, and content is used as the
                    // click URL.
                    ElementModel.Webview.Type.LEGACY_PLAY_DEFAULT_BANNER, ElementModel.Webview.Type.LEGACY_PLAY_BANNER -> {
                        FrameViewElement(
                            commonParams = commonParams,
                            url = elementModel.url,
                            clickUrl = elementModel.content,
                        )
                    }
                    ElementModel.Webview.Type.BILLBOARD -> {
                        // For the billboard type, the same content field is the page id instead.
                        WebviewAdElement(
                            commonParams = commonParams,
                            url = elementModel.url,
                            pageId = elementModel.content,
                        )
                    }
                }
            }
            is ElementModel.Image -> {
                // A missing scale falls back to FIT_XY.
                return ImageElement(
                    id = elementModel.id,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTrigger = elementModel.hideTrigger,
                    isEnabled = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                    animations = elementModel.animations,
                    imageUrl = elementModel.imageUrl,
                    scale = elementModel.scale ?: ContentScale.FIT_XY,
                    shape = elementModel.shape,
                    placeholder = elementModel.placeholder,
                )
            }

            is ElementModel.Button -> {
                // Defaults: white text on a black background, unlimited lines (Int.MAX_VALUE) and
                // not bold.
                return ButtonElement(
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    id = elementModel.id,
                    appearTime = elementModel.appearTime,
                    isEnabled = elementModel.isEnabled,
                    hideTrigger = elementModel.hideTrigger,
                    onClick = elementModel.onClick,
                    animations = elementModel.animations,
                    text = elementModel.text,
                    textColor = elementModel.textColor?.argb ?: Color.white,
                    fontName = elementModel.fontName,
                    textSize = elementModel.textSize,
                    textAlign = elementModel.textAlignment,
                    maxLines = elementModel.maxLines ?: Int.MAX_VALUE,
                    backgroundColor = elementModel.backgroundColor?.argb ?: Color.black,
                    ellipsize = elementModel.ellipsize,
                    shape = elementModel.shape,
                    isBold = elementModel.isBold ?: false,
                )
            }

            is ElementModel.Video -> {
                // Video takes mediaSize rather than size, and its placeholder becomes imgUrl. The
                // background defaults to transparent.
                return VideoElement(
                    id = elementModel.id,
                    adId = adId,
                    position = elementModel.position,
                    appearTime = elementModel.appearTime,
                    hideTrigger = elementModel.hideTrigger,
                    visibility = elementModel.visibility,
                    isEnabled = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                    animations = elementModel.animations,
                    size = elementModel.mediaSize,
                    mediaUrl = elementModel.videoUrl,
                    imgUrl = elementModel.placeholder,
                    backgroundColor = elementModel.backgroundColor?.argb ?: Color.transparent,
                    autoPlay = elementModel.isAutoPlay,
                    muted = elementModel.isMuted,
                )
            }

            is ElementModel.Icon -> {
                // A missing icon color falls back to black and a missing background to
                // transparent.
                return IconElement(
                    id = elementModel.id,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTrigger = elementModel.hideTrigger,
                    isEnabled = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                    animations = elementModel.animations,
                    iconName = elementModel.iconName,
                    iconUrl = elementModel.iconUrl,
                    color = elementModel.color?.argb ?: Color.black,
                    backgroundColor = elementModel.backgroundColor?.argb ?: Color.transparent,
                    shape = elementModel.shape,
                )
            }

            is ElementModel.Rectangle -> {
                // A missing fill color gives a transparent shape.
                return ColoredShapeElement(
                    id = elementModel.id,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTrigger = elementModel.hideTrigger,
                    isEnabled = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                    animations = elementModel.animations,
                    fillColor = elementModel.fillColor?.argb ?: Color.transparent,
                    shape = elementModel.shape,
                )
            }

            is ElementModel.Progress -> {
                // Animations from the model are not passed here. Defaults: black progress on a
                // white track, label hidden.
                return ProgressElement(
                    id = elementModel.id,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTrigger = elementModel.hideTrigger,
                    isEnabled = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                    progressColor = elementModel.progressColor?.argb ?: Color.black,
                    trackColor = elementModel.trackColor?.argb ?: Color.white,
                    animationEnabled = elementModel.isAnimated,
                    isClockWise = elementModel.isClockwise,
                    showLabel = elementModel.showLabel ?: false,
                )
            }

            is ElementModel.DeviceBackButton -> {
                // Only the common fields are passed; the back button has no content of its own.
                return DeviceBackButtonElement(
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    id = elementModel.id,
                    appearTime = elementModel.appearTime,
                    hideTrigger = elementModel.hideTrigger,
                    isEnabled = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                )
            }
        }
    }

    /**
     * Builds the whole ad. Every element on every page and pause layout gets the response id as
     * its adId.
     */
    fun createAd(responseModel:AdResponseModel, adType: AdType): Ad {
        return Ad(
            id = responseModel.id,
            type = adType,
            pages = responseModel.pages.map { pageModel ->
                Ad.Page(
                    id = pageModel.id,
                    adId = responseModel.id,
                    elements = pageModel.elements.map {
                        // The response id is used rather than the page id, so elements on all
                        // pages route to the same ad.
                        createElement(responseModel.id, it)
                    },
                    backgroundColor = pageModel.backgroundColor.argb,
                    dismissTime = pageModel.dismissTime,
                    pauseLayout = pageModel.pauseLayout?.run {
                        Ad.Page.PauseLayout(
                            appearAnimations = this.appearAnimations,
                            dismissTime = this.dismissTime,
                            windowDimLevel = this.windowDimLevel,
                            elements = this.elements.map {
                                createElement(responseModel.id, it)
                            }
                        )
                    },
                    rewardTime = pageModel.completeTime,
                )
            },
            rewardsPages = responseModel.rewardPages,
            callbacks = responseModel.callbacks ?: emptyList(),
        )
    }
}
