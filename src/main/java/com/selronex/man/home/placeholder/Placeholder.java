package com.selronex.man.home.placeholder;

/**
 * 占位符
 */
public class Placeholder {
}
