/*
 * Shared helpers for the billboard tests. They start the servers, store the billboard config,
 * build the ad JSON, and drive the full-screen activity and its elements. billboardAd returns a
 * format string with %1$s and %2$s slots that are filled when the string is formatted. tap looks
 * up elements by the stringHash of their tag, so the tags given in billboardAd are what the tests
 * tap.
 */
package ir.tapsell.mediation.adapter.billboard

import android.view.View
import ir.tapsell.mediation.billboard.BillboardJobs
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.internal.CollectionUtils.stringHash
import ir.tapsell.mediation.host.HostSettings
import ir.tapsell.mediation.mediator.MediatorServer
import ir.tapsell.mediation.mediator.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mediator's and the billboard's servers, and the billboard's stored config pointing at them. */
fun billboardServers() {
    // The zones are cleared before start so that waterfalls from an earlier class don't carry
    // over.
    MediatorServer.zones.clear()
    MediatorServer.start()
    BillboardJobs.routes(MediatorServer.server)
    val url = MediatorServer.server.baseUrl()
    // Both base urls point at the one server, so serving and event reporting reach the routes that
    // BillboardJobs.routes installed.
    System.setProperty(HostSettings.STORED + "billboard-config", """{"serveApiBaseUrl":"$url","eventApiBaseUrl":"$url"}""")
}

private fun button(tag: String, onClick: String): String {
    // The same exact 100 by 40 size is given for portrait and for landscape.
    val size = """{"width":{"type":"EXACT","amount":100},"height":{"type":"EXACT","amount":40}}"""
    return """{"type":"Button","tag":"$tag","text":"$tag","visibility":{"portrait":true,"landscape":true},"appearTime":{"type":"EXACT","delay":0},""" +
        """"hideTime":null,"mandatory":false,"onClick":$onClick,"size":{"portrait":$size,"landscape":$size},"position":{}}"""
}

/** A one-page ad (its reward page, complete after [completeMs]): "go" opens the landing page, "close" dismisses. */
fun billboardAd(completeMs: Long = 0) = """{"suggestionId":"%1${'$'}s","rewardPages":["p"],"pages":[{"tag":"p",""" +
    """"backgroundColor":"#FF000000","dismissTime":null,"completeTime":{"type":"EXACT","delay":$completeMs},"elements":[""" +
    button("go", """{"type":"EXTERNAL","url":"%2${'$'}slanding"}""") + "," +
    button("close", """{"type":"INTERNAL","action":"DISMISS"}""") + "]}]}"

/** The device creates the full-screen ad's activity that the show started. */
fun fullScreen(): FullScreenAdActivity {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    // The result of waitFor is ignored. If no activity started, nextStartedActivity is null when
    // it is passed below.
    waitFor { app.peekNextStartedActivity() != null }
    return Robolectric.buildActivity(FullScreenAdActivity::class.java, app.nextStartedActivity).setup().get()
}

/** The user taps the element with the tag. */
fun tap(root: View, tag: String) {
    // The !! turns a tag with no matching view into a test failure.
    root.findViewById<View>(stringHash(tag))!!.performClick()
}
