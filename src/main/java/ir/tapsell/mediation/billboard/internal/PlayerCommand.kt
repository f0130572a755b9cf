/*
 * Each ref holds a media3 Player.COMMAND_ constant, so it can go wherever the player API takes a
 * command number, such as isCommandAvailable.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player

/** The player commands the video element asks for, by their media3 command number ([ref]). */
enum class PlayerCommand(val ref: Int) {
    PREPARE(Player.COMMAND_PREPARE),
    PLAY_PAUSE(Player.COMMAND_PLAY_PAUSE),
    SET_VIDEO_SURFACE(Player.COMMAND_SET_VIDEO_SURFACE),
    GET_TRACKS(Player.COMMAND_GET_TRACKS),
    GET_VOLUME(Player.COMMAND_GET_VOLUME),
    GET_DEVICE_VOLUME(Player.COMMAND_GET_DEVICE_VOLUME),
}
