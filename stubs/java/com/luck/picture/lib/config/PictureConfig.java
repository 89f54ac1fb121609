// Stand-in for the PictureSelector 2.x library, which the registry does not serve: only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
