// Stand-in for XXPermissions' permission groups (shortened name e_2; library only on JitPack):
// e_2.a.a is the storage group.
package h.c.a;

import android.Manifest;

public class e_2 {

    public static class a {

        public static final String[] a = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
