package com.caltarix.videocropandvideotrimmer.ffmpeg;

/** Told, on the main thread, how an ffmpeg command goes: each line it prints, then its whole output. */
public interface FfmpegResponseHandler {
    void onStart();

    void onProgress(String line);

    void onSuccess(String output);

    void onFailure(String output);

    void onFinish();
}
