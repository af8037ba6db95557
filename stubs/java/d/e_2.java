/*
 * Stand-in for EpEditor's listener (library not served here); the stand-in runs Debian's ffmpeg.
 */
package d;

/** Result of an EpEditor call; called on ffmpeg's worker thread. */
public interface e_2 {
    /** Progress, 0..1. */
    void a(float progress);

    /** Failure. */
    void b();

    /** Success: ffmpeg exited 0 and the output file exists. */
    void c();
}
