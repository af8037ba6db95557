// Stand-in for XXPermissions' permission names com.hjq.permissions.Permission (library only on
// JitPack): Permission.Group.STORAGE is the storage group.
package com.hjq.permissions;

import android.Manifest;

public class Permission {

    public static class Group {

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
