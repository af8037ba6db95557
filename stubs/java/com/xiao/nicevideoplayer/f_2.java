// Stand-in for NiceVideoPlayer's player manager (shortened name f_2; library not served): keeps
// the player that played last so that it can be released.
package com.xiao.nicevideoplayer;

public class f_2 {

    private static f_2 instance;
    private NiceVideoPlayer current;

    public static synchronized f_2 a() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /**
     * Releases the current player.
     */
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /**
     * Makes the given player the current one, releasing the one before it.
     */
    void c(NiceVideoPlayer player) {
        if (current != player) {
            b();
        }
        current = player;
    }
}
