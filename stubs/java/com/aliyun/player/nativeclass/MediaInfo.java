// Stand-in for the Aliyun player SDK's MediaInfo: the tracks and duration of the prepared media.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> trackInfos = new ArrayList<>();
    private final int duration;

    public MediaInfo(List<TrackInfo> trackInfos, int duration) {
        this.trackInfos.addAll(trackInfos);
        this.duration = duration;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }

    public int getDuration() {
        return duration;
    }
}
