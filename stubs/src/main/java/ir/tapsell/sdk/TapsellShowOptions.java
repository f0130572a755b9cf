/* Stand-in (older ad SDK, see Tapsell): how an ad is shown (the defaults only). */
package ir.tapsell.sdk;

public class TapsellShowOptions {
}
