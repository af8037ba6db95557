/*
 * Stand-in for EpEditor, VideoHandle.EpEditor (library not served here): each call runs Debian's
 * ffmpeg on a worker thread (see FfmpegRunner) with the command that its arguments describe.
 */
package VideoHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Cut/crop/overlay, join and speed change through ffmpeg. */
public class EpEditor {

    /** The output: its path and, for joining, its size. */
    public static class OutputOption {
        final String path;
        int width;
        int height;

        public OutputOption(String path) {
            this.path = path;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /** Which streams a speed change applies to. */
    public enum PTS {
        ALL, VIDEO, AUDIO
    }

    /**
     * Cuts, overlays and crops one clip into the output; an output ending in .gif gives a GIF
     * (10 frames a second, at most 480 pixels wide), anything else an mp4.
     */
    public static void exec(EpVideo clip, OutputOption output, OnEditorListener listener) {
        boolean gif = output.path.toLowerCase(Locale.ROOT).endsWith(".gif");
        List<String> args = new ArrayList<>();
        if (clip.cut) {
            args.addAll(Arrays.asList("-ss", FfmpegRunner.num(clip.start), "-t", FfmpegRunner.num(clip.duration)));
        }
        args.addAll(Arrays.asList("-i", clip.path));
        List<String> graph = new ArrayList<>();
        String video = "[0:v]";
        if (clip.draw != null) {
            args.addAll(Arrays.asList("-i", clip.draw.path));
            graph.add("[1:v]scale=" + Math.max(1, Math.round(clip.draw.width)) + ":"
                    + Math.max(1, Math.round(clip.draw.height)) + "[ov]");
            graph.add(video + "[ov]overlay=" + clip.draw.x + ":" + clip.draw.y + "[o]");
            video = "[o]";
        }
        if (clip.crop) {
            graph.add(video + "crop=" + even(clip.cropWidth) + ":" + even(clip.cropHeight) + ":"
                    + Math.max(0, Math.round(clip.cropX)) + ":" + Math.max(0, Math.round(clip.cropY)) + "[c]");
            video = "[c]";
        }
        if (gif) {
            graph.add(video + "fps=10,scale=w=min(iw\\,480):h=-2,split[g1][g2]");
            graph.add("[g1]palettegen[p]");
            graph.add("[g2][p]paletteuse[g]");
            video = "[g]";
        }
        if (graph.isEmpty()) {
            args.addAll(Arrays.asList("-map", "0:v"));
        } else {
            args.addAll(Arrays.asList("-filter_complex", String.join(";", graph), "-map", video));
        }
        if (!gif) {
            args.addAll(Arrays.asList("-map", "0:a?"));
            args.addAll(FfmpegRunner.mp4Codecs());
        }
        new FfmpegRunner(output.path, () -> args, listener).start();
    }

    /**
     * Joins the clips in order into one file of the output's size: each scaled to fit, padded,
     * at 30 frames a second. The audio is kept when every clip has some.
     */
    public static void merge(List<EpVideo> clips, OutputOption output, OnEditorListener listener) {
        final List<EpVideo> list = new ArrayList<>(clips);
        final int w = output.width;
        final int h = output.height;
        new FfmpegRunner(output.path, () -> {
            boolean audio = true;
            List<String> args = new ArrayList<>();
            for (EpVideo clip : list) {
                audio &= FfmpegRunner.hasAudio(clip.path);
                args.addAll(Arrays.asList("-i", clip.path));
            }
            String fit = w > 0 && h > 0
                    ? "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease:force_divisible_by=2,pad="
                    + w + ":" + h + ":(ow-iw)/2:(oh-ih)/2," : "";
            StringBuilder graph = new StringBuilder();
            StringBuilder inputs = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                graph.append("[").append(i).append(":v]").append(fit).append("setsar=1,fps=30[v").append(i).append("];");
                inputs.append("[v").append(i).append("]").append(audio ? "[" + i + ":a]" : "");
            }
            graph.append(inputs).append("concat=n=").append(list.size()).append(":v=1:a=").append(audio ? 1 : 0)
                    .append("[v]").append(audio ? "[a]" : "");
            args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v]"));
            if (audio) {
                args.addAll(Arrays.asList("-map", "[a]"));
            }
            args.addAll(FfmpegRunner.mp4Codecs());
            return args;
        }, listener).start();
    }

    /**
     * Changes the speed by times (0.25..4): ALL video and audio, VIDEO the video only (the audio
     * is dropped), AUDIO the audio only.
     */
    public static void changePTS(String input, String output, float times, PTS pts, OnEditorListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList("-i", input, "-map", "0:v"));
        if (pts != PTS.VIDEO) {
            args.addAll(Arrays.asList("-map", "0:a?"));
        }
        if (pts != PTS.AUDIO) {
            args.addAll(Arrays.asList("-vf", "setpts=PTS/" + FfmpegRunner.num(times)));
        }
        if (pts != PTS.VIDEO) {
            args.addAll(Arrays.asList("-af", atempo(times)));
        }
        args.addAll(FfmpegRunner.mp4Codecs());
        new FfmpegRunner(output, () -> args, listener).start();
    }

    /** atempo takes 0.5..2 per stage, so larger changes are chained. */
    private static String atempo(double times) {
        StringBuilder sb = new StringBuilder();
        while (times > 2) {
            sb.append("atempo=2,");
            times /= 2;
        }
        while (times > 0 && times < 0.5) {
            sb.append("atempo=0.5,");
            times *= 2;
        }
        return sb.append("atempo=").append(FfmpegRunner.num(times)).toString();
    }

    /** Crop sizes: even (yuv420p), at least 2. */
    private static int even(float value) {
        return Math.max(2, (int) value / 2 * 2);
    }
}
