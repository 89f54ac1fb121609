// Stand-in for the PictureSelector 2.x library, which the registry does not serve: only the members this app calls.
package com.luck.picture.lib.entity;

/** A picked image: its source and, when compressed, the copy in the picker's cache folder. */
public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
