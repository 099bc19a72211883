package com.selronex.man.utils.event;

/**
 * Posted when a lesson video has been watched far enough to count as learnt.
 */
public class LearnEvent {
}
