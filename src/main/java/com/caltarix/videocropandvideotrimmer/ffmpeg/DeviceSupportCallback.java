package com.caltarix.videocropandvideotrimmer.ffmpeg;

/** Told when the ffmpeg binary can't be put in place. */
public interface DeviceSupportCallback {
    void onFailure();
}
