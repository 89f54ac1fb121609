// Stand-in for the PictureSelector 2.x library, which the registry does not serve: only the members this app calls.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {
    /** The folder of the compressed copies, under the app's cache dir. */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        for (File file : getCacheDir(context).listFiles()) {
            file.delete();
        }
    }
}
