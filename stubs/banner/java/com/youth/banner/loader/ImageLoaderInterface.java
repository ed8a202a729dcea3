/*
 * Stand-in for Banner's ImageLoaderInterface (com.youth.banner.loader), a library no registry
 * serves.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Makes the view of one banner page and shows an image in it; path is the entry of the list given
 * to Banner.setImages.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
