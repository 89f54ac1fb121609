// Stand-in for the PictureSelector 2.x library, which the registry does not serve: only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
