// Stand-in for XXPermissions' request com.hjq.permissions.XXPermissions (library only on JitPack):
// checks and asks through the framework. MANAGE_EXTERNAL_STORAGE is granted when the app manages
// external storage; it cannot be asked at runtime, so when missing it is denied for good (the user
// grants it on the screen that startPermissionActivity opens).
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    /** Request code of the screen that startPermissionActivity opens. */
    public static final int REQUEST_CODE = 1024 + 1;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            permission(group);
        }
        return this;
    }

    /**
     * Asks for the added permissions: answers right away when all are granted, otherwise asks the
     * user for those that can be asked at runtime and answers with the result.
     */
    public void request(OnPermissionCallback callback) {
        List<String> toAsk = new ArrayList<>();
        for (String name : permissions) {
            if (!isPermissionGranted(activity, name) && !Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
                toAsk.add(name);
            }
        }
        if (toAsk.isEmpty()) {
            answer(callback);
            return;
        }
        // This needs a FragmentActivity, or the cast below throws ClassCastException, unlike
        // XXPermissions, which takes any Activity.
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.callback = callback;
        fragment.toAsk = toAsk.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitAllowingStateLoss();
    }

    private void answer(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String name : permissions) {
            if (isPermissionGranted(activity, name)) {
                granted.add(name);
            } else {
                denied.add(name);
                never |= Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(name)
                        || !activity.shouldShowRequestPermissionRationale(name);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!isPermissionGranted(context, name)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!isGranted(context, group)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the screen where the user grants the permissions; the result comes back as REQUEST_CODE.
     */
    public static void startPermissionActivity(Activity activity, String... names) {
        String action = Arrays.asList(names).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        Intent intent = new Intent(action, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startPermissionActivity(Activity activity, String[]... groups) {
        List<String> names = new ArrayList<>();
        for (String[] group : groups) {
            names.addAll(Arrays.asList(group));
        }
        startPermissionActivity(activity, names.toArray(new String[0]));
    }

    private static boolean isPermissionGranted(Context context, String name) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            return Environment.isExternalStorageManager();
        }
        return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Headless fragment that asks the framework and hands the result to the request's callback.
     */
    public static class RequestFragment extends Fragment {

        XXPermissions request;
        OnPermissionCallback callback;
        String[] toAsk;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Recreated by the system after the request was lost: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                        request.answer(callback);
                    });
            launcher.launch(toAsk);
        }
    }
}
