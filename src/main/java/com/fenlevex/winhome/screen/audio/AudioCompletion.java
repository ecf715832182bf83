/*
 * Single callback that MyAudioManager runs when playback completes or when stop() is called.
 */
package com.fenlevex.winhome.screen.audio;

public interface AudioCompletion {
    void completion();
}
