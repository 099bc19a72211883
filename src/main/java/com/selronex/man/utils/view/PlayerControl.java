/*
 * Minimal playback contract: start, pause and ask whether playback is running.
 */
package com.selronex.man.utils.view;

public interface PlayerControl
{
    void    play();
    void    pause();
    boolean isPlaying();
}
