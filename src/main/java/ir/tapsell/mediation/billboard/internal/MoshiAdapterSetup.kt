/*
 * Configures a Moshi builder to read and write the billboard's polymorphic JSON models. Each model
 * family gets a runtime adapter factory keyed on a "type" field, and that field's string value
 * selects the concrete subtype. Within one family each tag maps to exactly one subtype. The color
 * adapter factory is added after all of them. The value is an extension lambda on Moshi.Builder,
 * so it has to be applied to a builder before build() for these adapters to exist.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.ColorAdapterFactory
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.NoCorner
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MatchConstraintSize
import ir.tapsell.mediation.billboard.ad.draw.size.WrapContent
import ir.tapsell.mediation.billboard.ad.draw.timing.HalfPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.QuarterPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.ThreeQuarterPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory

/**
 * Each factory has its own tag table. So {"type": "EXACT"} read as DimensionSize becomes
 * DimensionSize.Exact, while the same tag read as TriggerTime becomes TriggerTime.Exact. Tags are
 * matched as written, and the casing differs by family. ElementModel and Shape use names such as
 * "Webview" and "Rounded", and most others use upper case. AdRequest uses the AdType enum names,
 * so renaming one of those constants changes the tag it expects. Some entries register an object
 * instead of a class, such as WrapContent, the quarter, half and three-quarter positions, and
 * NoCorner, which the Shape tag "Circle" maps to.
 */
val moshiAdapterSetup: Moshi.Builder.() -> Unit = {
    val subtypeJsons = listOf(
        RuntimeJsonAdapterFactory.of<AdRequest>(AdRequest::class.java, "type")
            .registerSubtype(AdRequest.Rewarded::class.java, AdType.REWARDED.name)
            .registerSubtype(AdRequest.Interstitial::class.java, AdType.INTERSTITIAL.name)
            .registerSubtype(AdRequest.Banner::class.java, AdType.BANNER.name)
            .registerSubtype(AdRequest.Native::class.java, AdType.NATIVE.name)
            .registerSubtype(AdRequest.PreRoll::class.java, AdType.PRE_ROLL.name),
        RuntimeJsonAdapterFactory.of<DimensionSize>(
            DimensionSize::class.java, "type"
        ).registerSubtype(DimensionSize.Percentage::class.java, "PERCENTAGE")
            .registerSubtype(DimensionSize.Exact::class.java, "EXACT")
            .registerSubtype(WrapContent, "WRAP_CONTENT")
            .registerSubtype(MatchConstraintSize, "MATCH_CONSTRAINT"),

        RuntimeJsonAdapterFactory.of<TriggerTime.VideoRelative.PlaybackPosition>(
            TriggerTime.VideoRelative.PlaybackPosition::class.java, "type"
        ).registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Start::class.java, "START")
            .registerSubtype(QuarterPlaybackPosition, "QUARTER")
            .registerSubtype(HalfPlaybackPosition, "HALF")
            .registerSubtype(ThreeQuarterPlaybackPosition, "THREE_QUARTER")
            .registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java, "COMPLETE"),
        RuntimeJsonAdapterFactory.of<TriggerTime>(
            TriggerTime::class.java, "type"
        ).registerSubtype(TriggerTime.Exact::class.java, "EXACT")
            .registerSubtype(TriggerTime.VideoRelative::class.java, "VIDEO_PLAYBACK_RELATIVE")
            .registerSubtype(TriggerTime.ElementRelative::class.java, "ELEMENT_RELATIVE"),
        RuntimeJsonAdapterFactory.of<Shape>(
            Shape::class.java, "type"
        ).registerSubtype(Shape.Rounded::class.java, "Rounded")
            .registerSubtype(NoCorner, "Circle")
            .registerSubtype(Shape.AllRounded::class.java, "AllRounded"),

        RuntimeJsonAdapterFactory.of<Placeholder>(
            Placeholder::class.java, "type"
        ).registerSubtype(Placeholder.Circular::class.java, "CIRCULAR")
            .registerSubtype(Placeholder.Dots::class.java, "DOTS")
            .registerSubtype(Placeholder.Icon::class.java, "ICON"),

        RuntimeJsonAdapterFactory.of<Animation>(
            Animation::class.java, "type"
        ).registerSubtype(Animation.Rotation::class.java, "ROTATION")
            .registerSubtype(Animation.Scale::class.java, "SCALE")
            .registerSubtype(Animation.Translation::class.java, "TRANSLATION")
            .registerSubtype(Animation.Fade::class.java, "FADE"),

        RuntimeJsonAdapterFactory.of<OnClick>(
            OnClick::class.java, "type"
        ).registerSubtype(OnClick.Internal::class.java, "INTERNAL")
            .registerSubtype(OnClick.External::class.java, "EXTERNAL"),

        RuntimeJsonAdapterFactory.of<ElementModel>(ElementModel::class.java, "type")
            .registerSubtype(ElementModel.Webview::class.java, "Webview")
            .registerSubtype(ElementModel.Image::class.java, "Image")
            .registerSubtype(ElementModel.Button::class.java, "Button")
            .registerSubtype(ElementModel.DeviceBackButton::class.java, "DeviceBackButton")
            .registerSubtype(ElementModel.Video::class.java, "Video")
            .registerSubtype(ElementModel.Icon::class.java, "Icon")
            .registerSubtype(ElementModel.Rectangle::class.java, "Rectangle")
            .registerSubtype(ElementModel.Progress::class.java, "Progress"),

        RuntimeJsonAdapterFactory.of<Event>(
            Event::class.java, "type"
        ).registerSubtype(Event.Impression::class.java, "IMPRESSION")
            .registerSubtype(Event.Failure::class.java, "FAILURE")
            .registerSubtype(Event.Closure::class.java, "CLOSURE")
            .registerSubtype(Event.Click::class.java, "CLICK"),

        RuntimeJsonAdapterFactory.of<Callback>(
            Callback::class.java, "type"
        ).registerSubtype(Callback.Impression::class.java, "IMPRESSION")
            .registerSubtype(Callback.Failure::class.java, "FAILURE")
            .registerSubtype(Callback.Closure::class.java, "CLOSURE")
            .registerSubtype(Callback.Click::class.java, "CLICK")
            .registerSubtype(Callback.Custom::class.java, "CUSTOM"),
        ColorAdapterFactory()
    )
    subtypeJsons.forEach {
        // Factories are added in list order, and Moshi consults them in the order added. If two
        // could handle the same type, the earlier one wins, so ColorAdapterFactory is tried after
        // every subtype factory.
        add(it)
    }
}
