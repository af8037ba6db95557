package shi.jia.su.util;

import java.util.Locale;

/**
 * Time texts of the screens.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * Milliseconds as "mm:ss"; the seconds are truncated, so 59999 ms gives 00:59. Past an hour
     * the minutes keep counting, for example 61:05.
     */
    public static String format(long ms) {
        // Integer division drops the milliseconds: 61050 ms gives 61 s, so 01:01.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The label followed by the length of a range in whole seconds, for example
     * format("裁剪时长：", 10, 3) gives "裁剪时长：7秒".
     */
    public static String format(String label, int end, int start) {
        // The difference is not clamped: end 3 and start 10 give "-7秒".
        return label + (end - start) + "秒";
    }
}
