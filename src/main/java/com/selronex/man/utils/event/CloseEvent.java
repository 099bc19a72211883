package com.selronex.man.utils.event;

/**
 * Posted on logout: every open screen finishes.
 */
public class CloseEvent {
}
