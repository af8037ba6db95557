package shi.jia.su.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names and removes the files that the exports write.
 */
public final class FileNameUtil {

    /**
     * Shared by all threads. The atomic increment gives every call its own number.
     */
    private static final AtomicInteger counter = new AtomicInteger();

    private FileNameUtil() {
    }

    /**
     * A file name without extension made of the current time and a counter, so two names made
     * in the same millisecond still differ.
     */
    public static String createFileName() {
        // A new SimpleDateFormat on each call, because one instance is not thread-safe.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return time + "_" + counter.incrementAndGet();
    }

    /**
     * Deletes the file if it exists.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        // A missing file is left alone and nothing is reported.
        if (file.exists()) {
            file.delete();
        }
    }
}
