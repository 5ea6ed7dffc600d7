/*
 * Stand-in for com.youth.banner's ImageLoader (banner 1.x is not served): the one abstract class
 * the app extends, with the one member it overrides.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
