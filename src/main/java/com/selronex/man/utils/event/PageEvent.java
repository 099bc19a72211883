package com.selronex.man.utils.event;

/**
 * A tap on a page of the image viewer; carries the page's position.
 */
public class PageEvent {
    private final int position;

    public PageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
