package com.selronex.man.course.content.bean;

import com.aliyun.player.source.VidAuth;

/**
 * Play auth of a video (vid, playAuth, region), handed straight to the player.
 */
public class VideoAuthEntity extends VidAuth {
}
