/*
 * Six network kinds; RequestInfo and ResponseSource.startRequest store one with each request.
 */
package ir.tapsell.mediation.internal

/**
 * The kind of network the device is on when a request is made; sent with waterfall requests and
 * reports by name.
 */
enum class ConnectionType {
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    NotConnected,
    Unknown
}
