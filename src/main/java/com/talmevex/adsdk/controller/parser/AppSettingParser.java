/*
 * Parses the app-setting answer and passes its code and message to the shared `AdConfig` as soon
 * as it is built.
 */
package com.talmevex.adsdk.controller.parser;

import com.talmevex.adsdk.controller.config.AdConfig;

/**
 * The app-setting answer. Codes 100, 101 and 102 say the app may not show ads: the stored config
 * is wiped at once.
 */
public final class AppSettingParser extends ResponseParser {

    public AppSettingParser(String response) {
        super(response);
        // Runs for every code, including 0 and the parse errors 902 and 903.
        AdConfig.getInstance().handleErrorCode(code, message);
    }
}
