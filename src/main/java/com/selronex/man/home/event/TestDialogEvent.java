package com.selronex.man.home.event;

/**
 * Posted by TestDialog's join button: HomeActivity opens the quiz page.
 */
public class TestDialogEvent {
}
