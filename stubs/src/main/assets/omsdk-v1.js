/*
 * Stand-in for the Open Measurement SDK script (outside code that an app ships as an asset).
 * It only declares the global the SDK checks for and names its version; it measures nothing.
 */
var omidGlobal = { "version": "1.4.0-standin", "partners": [] };
