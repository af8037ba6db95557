package shi.jia.su;

import android.app.Application;

import java.io.File;

/**
 * The application. It keeps the running instance for static access and hands out the app's
 * folders, each created on first use.
 */
public class App extends Application {

    /**
     * Null until onCreate has run, so getContext must not be used from code that runs before the
     * application is created.
     */
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Folder for intermediate files of an export.
     */
    public String getWorkDir() {
        return getDir("work");
    }

    /**
     * Folder for finished videos.
     */
    public String getSaveDir() {
        return getDir("save");
    }

    /**
     * Folder for images, such as the mask image of the editor.
     */
    public String getImagePath() {
        return getDir("image");
    }

    /**
     * The named folder under the app's external files folder, or under its internal files folder
     * when there is no external storage.
     */
    private String getDir(String name) {
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        File dir = new File(root, name);
        // The result is not checked: mkdirs returns false when the folder already exists, which is
        // the usual case after the first call.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
