package com.welrovan.lib.theme;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNativeBitmapDrawable;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test-run support, not app code: Robolectric 4.18.1's ImageDecoder leaves the pixels of a
 * BitmapDrawable made from a file path blank (BitmapFactory decodes the same file), so theme
 * pictures read by path are decoded with BitmapFactory here.
 */
@Implements(BitmapDrawable.class)
public class FileBitmapDrawableShadow extends ShadowNativeBitmapDrawable {
    @RealObject
    BitmapDrawable real;

    @Implementation
    protected void __constructor__(Resources res, String filepath) {
        Shadow.invokeConstructor(BitmapDrawable.class, real, ClassParameter.from(Resources.class, res),
                ClassParameter.from(Bitmap.class, BitmapFactory.decodeFile(filepath)));
    }
}
