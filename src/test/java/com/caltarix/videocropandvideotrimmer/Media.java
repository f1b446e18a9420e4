package com.caltarix.videocropandvideotrimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.caltarix.videocropandvideotrimmer.share_data.Share_Actvty;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test media made with the machine's ffmpeg, and ffprobe's view of what the app writes. */
public class Media {
    /** A test-pattern clip of this many seconds, 320x240, with a tone when withAudio. */
    public static File clip(File file, int seconds, boolean withAudio) {
        file.getParentFile().mkdirs();
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=15:duration=" + seconds));
        if (withAudio) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        }
        args.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", "-shortest", file.getAbsolutePath()));
        run(args.toArray(new String[0]));
        return file;
    }

    /** An MP3 tone of this many seconds. */
    public static File mp3(File file, int seconds) {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=660:duration=" + seconds,
                "-c:a", "libmp3lame", "-b:a", "128k", file.getAbsolutePath());
        return file;
    }

    /** The output's length in seconds. */
    public static double duration(String path) {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of",
                "default=nw=1:nk=1", path).trim());
    }

    /** The kinds of its streams, one a line (video, audio). */
    public static String streams(String path) {
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "default=nw=1:nk=1", path).trim();
    }

    /** One field of the first video stream, such as width, height or codec_name. */
    public static String video(String path, String field) {
        return run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=" + field, "-of",
                "default=nw=1:nk=1", path).trim();
    }

    /** Runs the main looper until done holds, for at most a minute. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for activity to open the share screen and gives the path it hands on. */
    public static String sharedPath(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Share_Actvty.class.getName(), next[0].getComponent().getClassName());
        return next[0].getStringExtra("path");
    }

    static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line).append('\n');
            }
            assertEquals(out.toString(), 0, process.waitFor());
            return out.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
