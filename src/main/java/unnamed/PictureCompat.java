/*
 * Records once whether the device runs API 28 or later; Api28Impl calls
 * Bitmap.createBitmap(Picture), which exists only from that level, so check the flag first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Build;

public final class PictureCompat {
    public static final boolean IS_API_28_OR_LATER = Build.VERSION.SDK_INT >= 28;

    public static final class Api28Impl {
        public static Bitmap createBitmap(Picture picture) {
            return Bitmap.createBitmap(picture);
        }
    }
}
