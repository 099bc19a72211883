package com.selronex.man.utils.event;

/**
 * Asks open screens and fragments to reload when they are next shown.
 */
public class RefreshAllEvent {
}
