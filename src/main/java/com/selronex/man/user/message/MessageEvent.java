package com.selronex.man.user.message;

/**
 * Posted by the push receiver when a push message arrives: the profile tab refreshes its unread
 * count.
 */
public class MessageEvent {
}
