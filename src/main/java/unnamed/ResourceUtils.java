/*
 * Resolves themed color lists and drawables from styled attributes and tells whether the font
 * scale counts as large. A referenced resource id loaded through the compat helpers is preferred,
 * and the typed array's own value is the fallback.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {
    public static ColorStateList resolveColorStateList(Context context, StyledAttributes attrs, int attr) {
        TypedArray typedArray = attrs.typedArray;
        // An id of 0 means the attribute holds no resource reference (for example, a literal
        // color), so the lookup falls through to the default.
        if(typedArray.hasValue(attr)) {
            int id = typedArray.getResourceId(attr,0);
            if(id != 0) {
                ColorStateList stateList = ContextCompat.getColorStateList(context, id);
                if(stateList != null) {
                    return stateList;
                }
            }
        }
        return attrs.getDefaultColorStateList(attr);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
        if(typedArray.hasValue(index)) {
            int id = typedArray.getResourceId(index,0);
            if(id != 0) {
                ColorStateList stateList = ContextCompat.getColorStateList(context, id);
                if(stateList != null) {
                    return stateList;
                }
            }
        }
        // Used when the value is not a resource reference or the compat lookup returned null.
        return typedArray.getColorStateList(index);
    }

    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        if(typedArray.hasValue(index)) {
            int id = typedArray.getResourceId(index, 0);
            if(id != 0) {
                Drawable drawable = ActivityLauncher.getDrawable(context, id);
                if(drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }




    public static boolean isLargeFont(Context context) {
        // Large means a font scale of at least 1.3: a scale of 1.3 returns true and 1.15 returns
        // false.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

}
