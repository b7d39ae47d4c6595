/*
 * Static bitmap helpers: a GL texture size limit read once when the class loads, a shared paint
 * that keeps source pixels only where the destination has them, and a pixel byte count that works
 * on every platform level.
 */
package com.gardatia.appmaster.util;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLES20;
import android.os.Build;

public class BitmapUtils {

    private static final int maxTextureSize = queryMaxTextureSize();

    public static int queryMaxTextureSize() {
        // The array starts at 2048, so that value is returned if the query leaves it unchanged.
        int[] maxSize = {2048};
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }

    private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    private static final Paint paint = new Paint();

    static {
        paint.setXfermode(srcInXfermode);
    }

    public static int getBitmapByteCount(Bitmap src) {
        if (Build.VERSION.SDK_INT >= 12) {
            return src.getByteCount();
        } else {
            // Before API 12 there is no getByteCount, so the count is row bytes times rows; for
            // example, 400 rows of 1600 bytes give 640000.
            return src.getRowBytes() * src.getHeight();
        }
    }
}
