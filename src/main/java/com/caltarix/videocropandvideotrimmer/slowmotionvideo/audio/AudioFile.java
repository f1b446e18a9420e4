package com.caltarix.videocropandvideotrimmer.slowmotionvideo.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An MP3 file read as its MPEG audio (Layer III) frames, so that a run of frames can be written out
 * as a new MP3 without decoding.
 */
public class AudioFile {
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000};

    private byte[] data;
    private final List<Integer> frameOffsets = new ArrayList<>();
    private final List<Integer> frameLengths = new ArrayList<>();
    private double seconds;

    /** Reads the file's frames, telling listener the fraction read; it stops early if listener returns false. */
    public static AudioFile open(String path, ProgressListener listener) throws IOException {
        AudioFile audio = new AudioFile();
        audio.read(new File(path), listener);
        return audio;
    }

    private void read(File file, ProgressListener listener) throws IOException {
        data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            for (int n = 0, r; n < data.length && (r = in.read(data, n, data.length - n)) > 0; n += r) {
            }
        } finally {
            in.close();
        }
        int pos = 0;
        // An ID3v2 tag: "ID3", version, flags, then its size as four 7-bit bytes.
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        while (pos + 4 <= data.length) {
            int b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff, b3 = data[pos + 3] & 0xff;
            int version = (b1 >> 3) & 3;  // 3 MPEG-1, 2 MPEG-2, 0 MPEG-2.5
            int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
            // Frame sync (11 bits set), Layer III, and a bitrate and sample rate that exist.
            if ((data[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || ((b1 >> 1) & 3) != 1
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int sampleRate = SAMPLE_RATES_V1[rateIndex] / (mpeg1 ? 1 : version == 2 ? 2 : 4);
            int bitrate = (mpeg1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
            int length = (mpeg1 ? 144 : 72) * bitrate / sampleRate + ((b2 >> 1) & 1);
            if (pos + length > data.length) {
                break;
            }
            // The first frame of an encoder's file may hold a Xing/Info header instead of sound.
            int tag = pos + 4 + (mpeg1 ? ((b3 >> 6) == 3 ? 17 : 32) : ((b3 >> 6) == 3 ? 9 : 17));
            String name = tag + 4 <= data.length ? new String(data, tag, 4, "ISO-8859-1") : "";
            if (!(frameOffsets.isEmpty() && (name.equals("Xing") || name.equals("Info")))) {
                frameOffsets.add(pos);
                frameLengths.add(length);
                seconds += (mpeg1 ? 1152.0 : 576.0) / sampleRate;
            }
            pos += length;
            if (!listener.onProgress(pos / (double) data.length)) {
                break;
            }
        }
    }

    /** The number of frames. */
    public int getSampleCount() {
        return frameOffsets.size();
    }

    /** The length in whole seconds. */
    public int getDuration() {
        return (int) (seconds + 0.5);
    }

    /** Writes frameCount frames from startFrame on to outFile, as an MP3. */
    public void writeRange(File outFile, int startFrame, int frameCount) throws IOException {
        OutputStream out = new FileOutputStream(outFile);
        try {
            for (int i = startFrame; i < Math.min(startFrame + frameCount, frameOffsets.size()); i++) {
                out.write(data, frameOffsets.get(i), frameLengths.get(i));
            }
        } finally {
            out.close();
        }
    }

    public interface ProgressListener {
        boolean onProgress(double fractionComplete);
    }
}
