/*
 * Stand-in helper (not part of any library) of the stand-ins for EpEditor (package VideoHandle)
 * and the video-effect library (com.marvhong.videoeffect), neither of which is served here: runs
 * Debian's ffmpeg.
 */
package VideoHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one ffmpeg command on a worker thread. The listener gets the progress from ffmpeg's
 * "time=" output, then onSuccess() when ffmpeg exits 0 and the output file is not empty, else
 * onFailure().
 * A cancelled run reports nothing.
 */
public final class FfmpegRunner {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static String videoEncoder;

    private final String output;
    private final Supplier<List<String>> args;
    private final OnEditorListener listener;
    private volatile Process process;
    private volatile boolean cancelled;

    /**
     * @param output   the output path, added as the last argument
     * @param args     the arguments between "ffmpeg -y" and the output; built on the worker thread
     * @param listener progress, failure and success
     */
    public FfmpegRunner(String output, Supplier<List<String>> args, OnEditorListener listener) {
        this.output = output;
        this.args = args;
        this.listener = listener;
    }

    public FfmpegRunner start() {
        new Thread(this::run, "ffmpeg").start();
        return this;
    }

    /** Stops ffmpeg; no callback follows. */
    public void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }

    private void run() {
        boolean ok = false;
        String last = "";
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner", "-y"));
        try {
            cmd.addAll(args.get());
            cmd.add(output);
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            process = p;
            if (cancelled) {
                p.destroy();
            }
            double total = 0;
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher m;
                    if (total <= 0 && (m = DURATION.matcher(line)).find()) {
                        total = seconds(m);
                    } else if (total > 0 && (m = TIME.matcher(line)).find()) {
                        listener.onProgress((float) Math.min(1, seconds(m) / total));
                    }
                    if (!line.isEmpty()) {
                        last = line;
                    }
                }
            }
            File out = new File(output);
            ok = p.waitFor() == 0 && out.isFile() && out.length() > 0;
        } catch (IOException | RuntimeException e) {
            last = e.toString();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (cancelled) {
            return;
        }
        if (ok) {
            listener.onSuccess();
        } else {
            System.err.println("ffmpeg failed: " + String.join(" ", cmd) + "\n  " + last);
            listener.onFailure();
        }
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
    }

    /** Output arguments of an mp4: H.264 (libx264, else mpeg4) in yuv420p, AAC audio. */
    public static List<String> mp4Codecs() {
        synchronized (FfmpegRunner.class) {
            if (videoEncoder == null) {
                videoEncoder = output("-encoders").contains(" libx264 ") ? "libx264" : "mpeg4";
            }
        }
        List<String> list = new ArrayList<>(Arrays.asList("-c:v", videoEncoder, "-pix_fmt", "yuv420p"));
        if (videoEncoder.equals("libx264")) {
            list.addAll(Arrays.asList("-preset", "veryfast"));
        }
        list.addAll(Arrays.asList("-c:a", "aac"));
        return list;
    }

    /** True when ffmpeg lists an audio stream in the file. */
    public static boolean hasAudio(String path) {
        for (String line : output("-i", path).split("\n")) {
            if (line.contains("Stream #") && line.contains(": Audio:")) {
                return true;
            }
        }
        return false;
    }

    /** A number as ffmpeg reads it: no exponent, up to four decimals. */
    public static String num(double value) {
        String s = String.format(Locale.US, "%.4f", value);
        return s.replaceAll("\\.?0+$", "");
    }

    /** What "ffmpeg -hide_banner args" prints (stdout and stderr); empty when it cannot run. */
    private static String output(String... args) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        cmd.addAll(Arrays.asList(args));
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor();
            return text;
        } catch (IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }
}
