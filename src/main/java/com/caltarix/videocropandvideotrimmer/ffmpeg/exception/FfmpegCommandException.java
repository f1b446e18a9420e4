package com.caltarix.videocropandvideotrimmer.ffmpeg.exception;

/** Thrown when a command is given while another still runs. */
public class FfmpegCommandException extends Exception {
    public FfmpegCommandException(String message) {
        super(message);
    }
}
