package com.caltarix.videocropandvideotrimmer.slowmotionvideo.audio;

import java.io.File;
import java.io.IOException;

public class AudioFile {
    public static AudioFile open(String path, ProgressListener listener) throws IOException {
        return new AudioFile();
    }

    public int getSampleCount() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public void writeRange(File outFile, int startFrame, int frameCount) throws IOException {
    }

    public interface ProgressListener {
        boolean onProgress(double fractionComplete);
    }
}
