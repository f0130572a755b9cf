/*
 * Turns a parsed ad response into an Ad whose pages hold view elements built from element models.
 * createAd walks each page model, sends its elements and the elements of its optional pause layout
 * through createElement, and carries timing, background colour, reward pages and callbacks across
 * unchanged. createElement switches on the element model's subtype, and for web views also on the
 * web view type, filling each element's constructor from the model and putting defaults in place
 * of null optional values. The object holds no state, so the two methods can be called in any
 * order and from any caller.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.button.ButtonElement
import ir.tapsell.mediation.billboard.ad.element.image.ImageElement
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

internal object ElementFactory {
    /**
     * The when below has no else branch, so ElementModel must be a sealed type and every new
     * subtype needs a branch here before this compiles. The nullable return lets createAd drop
     * elements with mapNotNull, though each branch shown returns an element.
     */
    fun createElement(adId: String, elementModel: ElementModel, ): Element? {
        return when (elementModel) {
            is ElementModel.Webview -> {
                // The three web view variants share this parameter object. One model field lands
                // under different names per element type: isEnabled becomes mandatory here and for
                // progress, shouldAddToLayoutWhileInvisible for images and buttons, and
                // dismissible for icons; appearTime becomes testTrigger for images and buttons.
                val commonParams = WebViewElementCommonParams(
                    tag = elementModel.tag,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTrigger,
                    mandatory = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearAnimations = elementModel.animations,
                    adId = adId,
                )
                // This inner when is returned directly and must cover every Webview.Type, so a new
                // type will not compile until it is mapped here.
                return when (elementModel.type) {
                    // A playable element gets only the url; the model's content is not passed on.
                    ElementModel.Webview.Type.PLAYABLE -> {
                        WebViewElement(
                            params = commonParams,
                            playableUrl = elementModel.url
                        )
                    }
                    // Both legacy banner types build the same FrameViewElement, with url and
                    // content passed by position, so their order must follow that constructor.
                    ElementModel.Webview.Type.LEGACY_PLAY_DEFAULT_BANNER, ElementModel.Webview.Type.LEGACY_PLAY_BANNER -> {
                        FrameViewElement(
                            commonParams,
                            elementModel.url,
                            elementModel.content,
                        )
                    }
                    // A billboard web view gets the url as sourceUrl and the model's content as
                    // loadPayload.
                    ElementModel.Webview.Type.BILLBOARD -> {
                        WebviewAdElement(
                            params = commonParams,
                            sourceUrl = elementModel.url,
                            loadPayload = elementModel.content,
                        )
                    }
                }
            }
            is ElementModel.Image -> {
                // A null scale falls back to ContentScale.FIT_XY; the other fields are copied from
                // the model as given.
                return ImageElement(
                    id = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    testTrigger = elementModel.appearTime,
                    hideTrigger = elementModel.hideTrigger,
                    shouldAddToLayoutWhileInvisible = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                    animation = elementModel.animations,
                    url = elementModel.imageUrl,
                    contentScale = elementModel.scale ?: ContentScale.FIT_XY,
                    shape = elementModel.shape,
                    placeholder = elementModel.placeholder,
                )
            }

            is ElementModel.Button -> {
                // Null styling gets defaults: white text on black, no line limit via
                // Int.MAX_VALUE, and removeFontPadding false. The colours are passed without
                // .value, unlike the video, icon, rectangle and progress branches, which unwrap
                // the raw value.
                return ButtonElement(
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    id = elementModel.tag,
                    testTrigger = elementModel.appearTime,
                    shouldAddToLayoutWhileInvisible = elementModel.isEnabled,
                    hideTrigger = elementModel.hideTrigger,
                    onClick = elementModel.onClick,
                    animation = elementModel.animations,
                    text = elementModel.text,
                    textColor = elementModel.textColor?.argb ?: Color.white,
                    textFontName = elementModel.textFontName,
                    textSize = elementModel.textSize,
                    textAlignment = elementModel.textAlignment,
                    textMaxLines = elementModel.textMaxLines ?: Int.MAX_VALUE,
                    backgroundColor = elementModel.backgroundColor?.argb ?: Color.black,
                    textEllipsize = elementModel.textEllipsize,
                    shape = elementModel.shape,
                    removeFontPadding = elementModel.removeFontPadding ?: false,
                )
            }

            is ElementModel.Video -> {
                // Video uses mediaSize rather than size; a missing background becomes transparent,
                // and both keep flags are fixed to false whatever the model says.
                return VideoElement(
                    tag = elementModel.tag,
                    adId = adId,
                    position = elementModel.position,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTrigger,
                    visibility = elementModel.visibility,
                    mandatory = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                    appearAnimations = elementModel.animations,
                    mediaSize = elementModel.mediaSize,
                    videoUrl = elementModel.videoUrl,
                    placeholder = elementModel.placeholder,
                    shutterBackgroundColor = (elementModel.backgroundColor?.argb ?: Color.transparent).value,
                    keepShutterOnVideoRender = false,
                    keepContentOnPlayerReset = false,
                )
            }

            is ElementModel.Icon -> {
                // Tint defaults to black and background to transparent, both unwrapped to raw
                // values; iconUrl is passed as alternateIconName.
                return IconElement(
                    id = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTrigger,
                    dismissible = elementModel.isEnabled,
                    onClick = elementModel.onClick,
                    animation = elementModel.animations,
                    iconName = elementModel.iconName,
                    alternateIconName = elementModel.iconUrl,
                    tintColor = (elementModel.color?.argb ?: Color.black).value,
                    backgroundColor = (elementModel.backgroundColor?.argb ?: Color.transparent).value,
                    shape = elementModel.shape,
                )
            }

            is ElementModel.Rectangle -> {
                // Every argument is positional, so the order must follow ColoredShapeElement's
                // constructor; a missing fill colour becomes transparent.
                return ColoredShapeElement(
                    elementModel.tag,
                    adId,
                    elementModel.size,
                    elementModel.position,
                    elementModel.visibility,
                    elementModel.appearTime,
                    elementModel.hideTrigger,
                    elementModel.isEnabled,
                    elementModel.onClick,
                    elementModel.animations,
                    (elementModel.fillColor?.argb ?: Color.transparent).value,
                    elementModel.shape,
                )
            }

            is ElementModel.Progress -> {
                // Progress colour defaults to black on a white track; the model's indeterminate
                // value feeds circular, and a null fill becomes false.
                return ProgressElement(
                    id = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTrigger,
                    mandatory = elementModel.isEnabled,
                    click = elementModel.onClick,
                    progressColor = (elementModel.progressColor?.argb ?: Color.black).value,
                    trackColor = (elementModel.trackColor?.argb ?: Color.white).value,
                    circular = elementModel.indeterminate,
                    horizontal = elementModel.horizontal,
                    fill = elementModel.fill ?: false,
                )
            }

            is ElementModel.DeviceBackButton -> {
                // Positional call with adId fifth, after visibility, while the rectangle call
                // passes it second; keep each order in step with its own constructor.
                return DeviceBackButtonElement(
                    elementModel.tag,
                    elementModel.size,
                    elementModel.position,
                    elementModel.visibility,
                    adId,
                    elementModel.appearTime,
                    elementModel.hideTrigger,
                    elementModel.isEnabled,
                    elementModel.onClick,
                )
            }
        }
    }

    /**
     * Every page, pause layout and element takes the response id as its adId, so all of them point
     * back to the same Ad. Null callbacks become an empty list, and a null pause layout leaves the
     * page without one.
     */
    fun createAd(responseModel:AdResponseModel, adType: AdType): Ad {
        return Ad(
            id = responseModel.id,
            type = adType,
            pages = responseModel.pages.map { pageModel ->
                Ad.Page(
                    tag = pageModel.tag,
                    adId = responseModel.id,
                    elements = pageModel.elements.mapNotNull {
                        createElement(responseModel.id, it)
                    },
                    backgroundColor = pageModel.backgroundColor.argb,
                    dismissTime = pageModel.dismissTime,
                    pauseLayout = pageModel.pauseLayout?.run {
                        // Null entries in dismissTime are dropped with filterNotNull, and pause
                        // layout elements go through the same createElement as page elements.
                        Ad.Page.PauseLayout(
                            appearTime = this.appearTime,
                            dismissTime = this.dismissTime.filterNotNull(),
                            windowDimLevel = this.windowDimLevel,
                            elements = this.elements.mapNotNull {
                                createElement(responseModel.id, it)
                            }
                        )
                    },
                    completeTime = pageModel.completeTime,
                )
            },
            rewardPages = responseModel.rewardPages,
            callbacks = responseModel.callbacks ?: emptyList(),
        )
    }
}
