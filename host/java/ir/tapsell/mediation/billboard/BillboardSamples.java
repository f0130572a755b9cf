/*
 * Builds the JSON ads that the server hands out, as String.format patterns that
 * BillboardJobs.serve() fills per ad: %1$s becomes the ad id and %2$s the server's base URL. Small
 * helpers write the repeated pieces: an element with default fields, a size for both orientations,
 * an exact amount, an anchored side and a one-page ad. The constants combine them: a two-page
 * rewarded ad, a native ad, a page of three web views and a page around a video. The rewarded ad's
 * CALLBACKS point every tracking URL at the server's /track/ route, with the ad id in the query.
 * Because every string goes through String.format, a literal percent sign must be written %%.
 */
package ir.tapsell.mediation.billboard;

/**
 * The ads that the stand-in serve server gives (format strings: %1$s the ad id, %2$s the server's
 * URL), in the serve API's JSON.
 */
final class BillboardSamples {
    /**
     * Holds only static helpers and constants, and the private constructor keeps it from being
     * instantiated elsewhere.
     */
    private BillboardSamples() {
    }

    /** The common fields of an element: tag, shown in both orientations, appears at once. */
    static String element(String type, String tag, String more) {
        // The caller's fields follow the defaults in the same object. The samples pass onClick or
        // appearTime there as well, so those keys appear twice for elements that need other
        // values.
        return "{\"type\":\"" + type + "\",\"tag\":\"" + tag + "\",\"visibility\":{\"portrait\":true,\"landscape\":true},"
                + "\"appearTime\":{\"type\":\"EXACT\",\"delay\":0},\"hideTime\":null,\"mandatory\":false,"
                + "\"onClick\":{\"type\":\"INTERNAL\",\"action\":\"NO_ACTION\"}," + more + "}";
    }

    /** The same size in both orientations. */
    static String size(String width, String height) {
        // For example, size(exact(160), exact(48)) gives
        // "size":{"portrait":{"width":{"type":"EXACT","amount":160},"height":{"type":"EXACT","amount":48}},"landscape":...},
        // with the same object for landscape.
        String one = "{\"width\":" + width + ",\"height\":" + height + "}";
        // Width and height are passed in as ready JSON, so a PERCENTAGE or WRAP_CONTENT object
        // fits as well as an exact one.
        return "\"size\":{\"portrait\":" + one + ",\"landscape\":" + one + "}";
    }

    static String exact(int dp) {
        // An exact amount in dp; for example, exact(16) gives {"type":"EXACT","amount":16}.
        return "{\"type\":\"EXACT\",\"amount\":" + dp + "}";
    }

    static String side(String side, String tag, String anchor, int margin) {
        // An anchor entry. For example, side("top", "panel", "TOP", 16) gives
        // "top":{"elementTag":"panel","elementSide":"TOP","margin":16}; the samples anchor to the
        // page through the tag PAGE.
        return "\"" + side + "\":{\"elementTag\":\"" + tag + "\",\"elementSide\":\"" + anchor + "\",\"margin\":" + margin + "}";
    }

    /** A one-page ad of these elements (%1$s: id), with no callbacks and no reward pages. */
    static String page(String... elements) {
        // The single page is tagged only, and the elements are joined with commas inside its
        // array. rewardPages is empty, so BillboardJobs reports a close of such an ad as UNKNOWN.
        // The page has no callbacks entry, so an ad built this way sends no tracking requests.
        return "{\"suggestionId\":\"%1$s\",\"rewardPages\":[],\"pages\":[{\"tag\":\"only\",\"backgroundColor\":\"#FF000000\","
                + "\"dismissTime\":null,\"elements\":[" + String.join(",", elements) + "]}]}";
    }

    /**
     * Tracking URLs: when the panel appears (impression), the install button is clicked, the
     * picture fails, the pause layout's resume button disappears (closure), and 2 s after the show.
     */
    private static final String CALLBACKS = "\"callbacks\":["
            + "{\"type\":\"IMPRESSION\",\"tag\":\"panel\",\"url\":\"%2$strack/impression?ad=%1$s\",\"tryCount\":2,\"successReport\":true,\"failureReport\":true},"
            + "{\"type\":\"CLICK\",\"tag\":\"install\",\"url\":\"%2$strack/click?ad=%1$s\",\"tryCount\":2,\"successReport\":true,\"failureReport\":true},"
            + "{\"type\":\"FAILURE\",\"tag\":\"picture\",\"url\":\"%2$strack/failure?ad=%1$s\",\"tryCount\":1,\"successReport\":true,\"failureReport\":true},"
            + "{\"type\":\"CLOSURE\",\"tag\":\"resume\",\"url\":\"%2$strack/closure?ad=%1$s\",\"tryCount\":2,\"successReport\":true,\"failureReport\":false},"
            + "{\"type\":\"CUSTOM\",\"tag\":\"t2s\",\"url\":\"%2$strack/custom?ad=%1$s\",\"tryCount\":2,\"successReport\":true,\"failureReport\":true,"
            + "\"triggerTime\":{\"type\":\"EXACT\",\"delay\":2000}}]";

    /**
     * Two pages. "offer": a panel (90 % wide, 300 dp; half wide at 16:9 in landscape), an image
     * from the server over it, an install button to the landing page, a linear progress, a close
     * icon that appears after 3 s and dismisses the page, the device back button (dismiss), and a
     * pause layout that the install click shows (60 % dim) and its resume button hides; the page
     * completes after 2 s (it is the reward page). "end": a text, a close icon and the device back button, which dismiss it.
     */
    static final String AD = "{\"suggestionId\":\"%1$s\",\"rewardPages\":[\"offer\"]," + CALLBACKS + ",\"pages\":["
            + "{\"tag\":\"offer\",\"backgroundColor\":\"#FF101820\",\"dismissTime\":null,"
            + "\"completeTime\":{\"type\":\"EXACT\",\"delay\":2000},\"elements\":["
            + element("Rectangle", "panel", "\"backgroundColor\":\"#FF2D6CDF\",\"shape\":{\"type\":\"AllRounded\",\"radius\":16},"
            + "\"size\":{\"portrait\":{\"width\":{\"type\":\"PERCENTAGE\",\"amount\":0.9},\"height\":{\"type\":\"EXACT\",\"amount\":300}},"
            + "\"landscape\":{\"width\":{\"type\":\"PERCENTAGE\",\"amount\":0.5},\"dimensionRatio\":\"16:9\"}},\"position\":{}") + ","
            + element("Image", "picture", "\"url\":\"%2$simg/offer.png\",\"placeholder\":{\"type\":\"CIRCULAR\",\"color\":\"#FFFFFFFF\"},"
            + "\"size\":{\"portrait\":{\"width\":{\"type\":\"EXACT\",\"amount\":200},\"dimensionRatio\":\"2:1\"},"
            + "\"landscape\":{\"width\":{\"type\":\"EXACT\",\"amount\":160},\"dimensionRatio\":\"2:1\"}},"
            + "\"position\":{\"portrait\":{" + side("top", "panel", "TOP", 16) + "},\"landscape\":{" + side("top", "panel", "TOP", 8) + "}}") + ","
            + element("Button", "install", "\"text\":\"Install\",\"bgColor\":\"#FF1B8F3A\",\"txtColor\":\"#FFFFFFFF\","
            + "\"txtSize\":{\"type\":\"EXACT\",\"amount\":18},"
            + "\"onClick\":{\"type\":\"EXTERNAL\",\"url\":\"%2$slanding?ad=%1$s\"},"
            + size(exact(160), exact(48)) + ","
            + "\"position\":{\"portrait\":{" + side("bottom", "panel", "BOTTOM", 16) + "},\"landscape\":{" + side("bottom", "panel", "BOTTOM", 8) + "}}") + ","
            + element("Progress", "timer", "\"progressColor\":\"#FFFFC107\",\"trackColor\":\"#FF37474F\",\"horizontal\":true,"
            + size("{\"type\":\"PERCENTAGE\",\"amount\":0.9}", exact(4)) + ","
            + "\"position\":{\"portrait\":{" + side("top", "PAGE", "TOP", 4) + "},\"landscape\":{" + side("top", "PAGE", "TOP", 4) + "}}") + ","
            + element("Icon", "close", "\"name\":\"ic_dismiss\",\"color\":\"#FFFFFFFF\",\"backgroundColor\":\"#80000000\","
            + "\"appearTime\":{\"type\":\"EXACT\",\"delay\":3000},\"onClick\":{\"type\":\"INTERNAL\",\"action\":\"DISMISS\"},"
            + size(exact(32), exact(32)) + ","
            + "\"position\":{\"portrait\":{" + side("top", "PAGE", "TOP", 12) + "," + side("right", "PAGE", "RIGHT", 12)
            + "},\"landscape\":{" + side("top", "PAGE", "TOP", 12) + "," + side("right", "PAGE", "RIGHT", 12) + "}}") + ","
            + element("DeviceBackButton", "back", "\"onClick\":{\"type\":\"INTERNAL\",\"action\":\"DISMISS\"},"
            + "\"appearTime\":{\"type\":\"EXACT\",\"delay\":3000}")
            + "],\"pauseLayout\":{\"windowDimLevel\":0.6,"
            + "\"appearTime\":[{\"type\":\"ELEMENT_RELATIVE\",\"elementTag\":\"install\",\"state\":\"CLICK\"}],"
            + "\"dismissTime\":[{\"type\":\"ELEMENT_RELATIVE\",\"elementTag\":\"resume\",\"state\":\"CLICK\"}],\"elements\":["
            + element("Button", "resume", "\"text\":\"Back to the ad\",\"bgColor\":\"#FFFFFFFF\",\"txtColor\":\"#FF101820\","
            + size("{\"type\":\"WRAP_CONTENT\"}", "{\"type\":\"WRAP_CONTENT\"}") + ",\"position\":{}")
            + "]}},"
            + "{\"tag\":\"end\",\"backgroundColor\":\"#FF263238\",\"dismissTime\":null,\"elements\":["
            + element("Button", "thanks", "\"text\":\"Thanks for watching\",\"txtColor\":\"#FFFFFFFF\",\"bgColor\":\"#00000000\","
            + size(exact(240), exact(64)) + ",\"position\":{}") + ","
            + element("DeviceBackButton", "back2", "\"onClick\":{\"type\":\"INTERNAL\",\"action\":\"DISMISS\"}") + ","
            + element("Icon", "close2", "\"name\":\"ic_dismiss\",\"color\":\"#FFFFFFFF\","
            + "\"onClick\":{\"type\":\"INTERNAL\",\"action\":\"DISMISS\"},"
            + size(exact(32), exact(32)) + ","
            + "\"position\":{\"portrait\":{" + side("top", "PAGE", "TOP", 12) + "," + side("right", "PAGE", "RIGHT", 12)
            + "},\"landscape\":{" + side("top", "PAGE", "TOP", 12) + "," + side("right", "PAGE", "RIGHT", 12) + "}}")
            + "]}]}";

    /**
     * A native ad (the game draws it from the content that the adapter reads out of the first
     * page's tagged elements): title, description, a call to action to the landing page, logo, picture.
     */
    static final String NATIVE = page(
            element("Button", "NATIVE_AD_TITLE", "\"text\":\"Warm boots\"," + size(exact(240), exact(32)) + ",\"position\":{}"),
            element("Button", "NATIVE_AD_DESCRIPTION", "\"text\":\"Light, waterproof\"," + size(exact(240), exact(32)) + ",\"position\":{}"),
            element("Button", "NATIVE_AD_CTA", "\"text\":\"Buy\",\"onClick\":{\"type\":\"EXTERNAL\",\"url\":\"%2$slanding?ad=%1$s\"},"
                    + size(exact(120), exact(48)) + ",\"position\":{}"),
            element("Image", "NATIVE_AD_LOGO", "\"url\":\"%2$simg/logo.png\"," + size(exact(48), exact(48)) + ",\"position\":{}"),
            element("Image", "NATIVE_AD_MEDIA", "\"url\":\"%2$simg/media.png\"," + size(exact(320), exact(160)) + ",\"position\":{}"));

    /**
     * Every web view of the WEB page comes from here, with the same width (0.9 of the page), 120
     * dp height and position in both orientations. The click URL ends in &from=TAG, so the landing
     * requests of the three views can be told apart. In WEB they stack: game is anchored to the
     * page's top, legacy under game and board under legacy, each 8 dp apart.
     */
    private static String web(String tag, String kind, String path, String content, String position) {
        // loadUrl points at the server's /web/ route, which answers every path with the same small
        // HTML page. contentType is the kind given. loadContent is the text given: empty for the
        // game, the click URL for legacy and page-1 for board.
        return element("Webview", tag, "\"loadUrl\":\"%2$sweb/" + path + "\",\"loadContent\":\"" + content + "\",\"contentType\":\"" + kind
                + "\",\"onClick\":{\"type\":\"EXTERNAL\",\"url\":\"%2$slanding?ad=%1$s&from=" + tag + "\"},"
                + size("{\"type\":\"PERCENTAGE\",\"amount\":0.9}", exact(120)) + ",\"position\":{\"portrait\":{" + position
                + "},\"landscape\":{" + position + "}}");
    }

    /**
     * One page of the three web-view kinds: a playable game (its bridge: isReady, close,
     * startIntent), a legacy banner whose content is its click URL, and a billboard page whose
     * bridge reports its show and its clicks; a click on each opens the landing page.
     */
    static final String WEB = page(
            web("game", "PLAYABLE", "game.html", "", side("top", "PAGE", "TOP", 8)),
            web("legacy", "LEGACY_PLAY_BANNER", "legacy.html", "%2$slanding?ad=%1$s", side("top", "game", "BOTTOM", 8)),
            web("board", "BILLBOARD", "board.html", "page-1", side("top", "legacy", "BOTTOM", 8)));

    /**
     * The appear time of an element tied to the clip's playback: in VIDEO, the halfway text uses
     * HALF and the close icon COMPLETE.
     */
    private static String atVideo(String position) {
        // For example, atVideo("HALF") gives
        // {"type":"VIDEO_PLAYBACK_RELATIVE","videoTag":"clip","position":{"type":"HALF"}}, and
        // videoTag must match the Video element's tag. In VIDEO, the countdown text is written %%s
        // s left, which String.format turns into %s s left in the served ad. The left, played and
        // halfway elements give a position for portrait only.
        return "{\"type\":\"VIDEO_PLAYBACK_RELATIVE\",\"videoTag\":\"clip\",\"position\":{\"type\":\"" + position + "\"}}";
    }

    /**
     * One page around a 2 s video (16:9, full width): a countdown button over it ("%s" is the
     * seconds left), a progress bar, a mute icon, a text that appears at half the video and a close
     * icon that appears when it completes.
     */
    static final String VIDEO = page(
            element("Video", "clip", "\"videoUrl\":\"%2$svideo/clip.mp4\",\"isAutoPlay\":true,\"backgroundColor\":\"#FF000000\","
                    + "\"mediaSize\":{\"portrait\":{\"width\":{\"type\":\"MATCH_CONSTRAINT\"},\"dimensionRatio\":\"16:9\",\"resizeMode\":\"FIT\"},"
                    + "\"landscape\":{\"height\":{\"type\":\"MATCH_CONSTRAINT\"},\"dimensionRatio\":\"16:9\",\"resizeMode\":\"FIT\"}},\"position\":{}"),
            element("Button", "left", "\"text\":\"%%s s left\",\"txtColor\":\"#FFFFFFFF\",\"bgColor\":\"#80000000\"," + size(exact(80), exact(32))
                    + ",\"position\":{\"portrait\":{" + side("top", "clip", "TOP", 4) + "," + side("left", "clip", "LEFT", 4) + "}}"),
            element("Progress", "played", "\"progressColor\":\"#FFFFC107\",\"trackColor\":\"#FF37474F\",\"horizontal\":true,"
                    + size("{\"type\":\"PERCENTAGE\",\"amount\":0.9}", exact(4)) + ",\"position\":{\"portrait\":{" + side("top", "clip", "BOTTOM", 4) + "}}"),
            element("Icon", "sound", "\"name\":\"ic_speaker_on\",\"secondaryName\":\"ic_speaker_off\",\"color\":\"#FFFFFFFF\","
                    + "\"onClick\":{\"type\":\"INTERNAL\",\"action\":\"MUTE\"}," + size(exact(32), exact(32))
                    + ",\"position\":{\"portrait\":{" + side("bottom", "PAGE", "BOTTOM", 12) + "," + side("left", "PAGE", "LEFT", 12) + "}}"),
            element("Button", "halfway", "\"text\":\"Halfway\",\"txtColor\":\"#FFFFFFFF\",\"appearTime\":" + atVideo("HALF") + ","
                    + size(exact(120), exact(40)) + ",\"position\":{\"portrait\":{" + side("bottom", "clip", "TOP", 8) + "}}"),
            element("Icon", "close", "\"name\":\"ic_dismiss\",\"color\":\"#FFFFFFFF\",\"appearTime\":" + atVideo("COMPLETE") + ","
                    + "\"onClick\":{\"type\":\"INTERNAL\",\"action\":\"DISMISS\"}," + size(exact(32), exact(32))
                    + ",\"position\":{\"portrait\":{" + side("top", "PAGE", "TOP", 12) + "," + side("right", "PAGE", "RIGHT", 12) + "}}"));
}
