package com.talmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talmevex.adsdk.base.common.prefs.PrefsStore;
import com.talmevex.adsdk.base.omsdk.OmSdkVerifier;
import com.talmevex.adsdk.controller.config.AdConfig;
import com.talmevex.adsdk.controller.parser.AppSettingParser;

import org.json.JSONObject;
import org.junit.Test;

public class TalmevexInitTest extends TalmevexTestSupport {

    @Test
    public void initFetchesTheSignedAppSettingAndReportsInit() throws Exception {
        // The body of the first app-setting request carries the app id given to InitConfig and an
        // sdkc number.
        JSONObject request = server.bodies("/mnt/sdk/appsetting").get(0);
        assertEquals("app-1", request.getString("app_id"));
        assertEquals(1020003, request.getInt("sdkc"));
        assertTrue(AdConfig.getInstance().isEnabled());
        assertEquals("DE", AdConfig.getInstance().getCountry());
        assertTrue(OmSdkVerifier.SingletonHolder.getInstance().isLoaded());
        assertTrue(events("/mnt/sdk/metric").contains("init"));
    }

    @Test
    public void appSettingCodes100To102WipeTheStoredConfig() {
        // Code 103 acts as a control: it leaves the config stored during init in place.
        new AppSettingParser("{\"code\":103,\"msg\":\"other\"}");
        assertFalse(PrefsStore.getConfig().isEmpty());
        for (int code = 100; code <= 102; code++) {
            // Each round stores a config again first, so each of codes 100, 101 and 102 is shown
            // to empty a non-empty config by itself.
            AdConfig.getInstance().parseConfig("{\"state\":1,\"country\":\"DE\"}", true);
            new AppSettingParser("{\"code\":" + code + ",\"msg\":\"app disabled\"}");
            assertTrue(PrefsStore.getConfig().isEmpty());
        }
    }
}
