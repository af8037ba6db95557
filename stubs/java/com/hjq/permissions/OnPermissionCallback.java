// Stand-in for XXPermissions' callback com.hjq.permissions.OnPermissionCallback (library only on
// JitPack).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Called with the granted permissions; all tells whether every asked one is granted.
     */
    void onGranted(List<String> granted, boolean all);

    /**
     * Called with the denied permissions; never tells whether the user must grant them in settings.
     */
    void onDenied(List<String> denied, boolean never);
}
