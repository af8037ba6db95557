// Stand-in for XXPermissions' callback (shortened name d_2; library only on JitPack).
package h.c.a;

import java.util.List;

public interface d_2 {

    /**
     * Called with the granted permissions; all tells whether every asked one is granted.
     */
    void a(List<String> granted, boolean all);

    /**
     * Called with the denied permissions; never tells whether the user must grant them in settings.
     */
    void b(List<String> denied, boolean never);
}
