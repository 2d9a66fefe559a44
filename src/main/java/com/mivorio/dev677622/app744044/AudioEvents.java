package com.mivorio.dev677622.app744044;

/**
 * Events of the audio service.
 */
final class AudioEvents {

    enum PlaybackState {
        Paused
    }
}
