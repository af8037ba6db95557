/*
 * Stand-in for EpEditor's listener, VideoHandle.OnEditorListener (library not served here); the
 * stand-in runs Debian's ffmpeg.
 */
package VideoHandle;

/** Result of an EpEditor call; called on ffmpeg's worker thread. */
public interface OnEditorListener {
    /** Progress, 0..1. */
    void onProgress(float progress);

    /** Failure. */
    void onFailure();

    /** Success: ffmpeg exited 0 and the output file exists. */
    void onSuccess();
}
