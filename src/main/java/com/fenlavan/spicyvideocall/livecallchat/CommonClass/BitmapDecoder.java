/*
 * A single-method hook that turns a resource id into a Bitmap; ParallaxView decodes its frames
 * through it.
 */
package com.fenlavan.spicyvideocall.livecallchat.CommonClass;

import android.content.Context;
import android.graphics.Bitmap;

@SuppressWarnings("UnnecessaryInterfaceModifier")
public interface BitmapDecoder {

    public Bitmap decode(Context context, int id);

}
