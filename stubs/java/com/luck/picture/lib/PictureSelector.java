// Stand-in for the PictureSelector 2.x library, which the registry does not serve: only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images with the system's picker instead of a gallery of its own, so the grid, camera, format and
 * thumbnail options have nothing to act on. The result is copied into the cache folder, re-encoded as JPEG
 * at cropCompressQuality when bigger than minimumCompressSize KB.
 */
public class PictureSelector {
    /** The options of the last forResult, read by obtainMultipleResult. */
    private static PictureSelector last;
    private static Context appContext;

    private final Activity activity;
    private int maxSelectNum = 9;
    private int quality = 90;
    private boolean compress;
    private int minimumCompressSize = 100;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** Only images (PictureMimeType.ofImage()). */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelector imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelector isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelector imageFormat(String suffix) {
        return this;
    }

    public PictureSelector sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelector cropCompressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public PictureSelector compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** In KB: smaller images are copied as they are. */
    public PictureSelector minimumCompressSize(int size) {
        minimumCompressSize = size;
        return this;
    }

    public void forResult(int requestCode) {
        last = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker sets no count limit, so extra picks are only dropped after it returns,
        // unlike PictureSelector's own gallery.
        if (maxSelectNum > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The images the picker returned, at most maxSelectNum; one that cannot be read is left out. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        // Options come from the last forResult rather than from the result intent, as
        // PictureSelector reads them.
        for (Uri uri : uris.subList(0, Math.min(uris.size(), last.maxSelectNum))) {
            try {
                result.add(new LocalMedia(uri.toString(), last.compress ? last.copy(uri) : null));
            } catch (IOException e) {
                // not readable: not reported
            }
        }
        return result;
    }

    private String copy(Uri uri) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        Bitmap bitmap = bytes.size() > minimumCompressSize * 1024
                ? BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size()) : null;
        String name = uri.getLastPathSegment();
        String suffix = bitmap == null && name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        File file = new File(PictureFileUtils.getCacheDir(appContext), "IMG_" + System.nanoTime() + suffix);
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } else {
                bytes.writeTo(out);
            }
        }
        return file.getPath();
    }
}
