package com.selronex.man.course.content.placeholder;

/**
 * Carries no fields, so an instance signals only by its type.
 */
public class ShareEvent {
}
