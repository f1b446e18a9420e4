package com.caltarix.videocropandvideotrimmer.ffmpeg.exception;

/** Thrown when the app ships no ffmpeg binary for this device. */
public class UnsupportedDeviceException extends Exception {
    public UnsupportedDeviceException(String message) {
        super(message);
    }
}
