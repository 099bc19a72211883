package com.selronex.man.utils.event;

/**
 * Posted when shown data changed (login, a saved profile, a follow...): subscribed screens reload
 * on their next resume.
 */
public class RefreshEvent {
}
