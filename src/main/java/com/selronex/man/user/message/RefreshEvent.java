package com.selronex.man.user.message;

public class RefreshEvent {
}
