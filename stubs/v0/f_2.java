package v0;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/** Stand-in for the resource helper: a ColorStateList from a TypedArray, as a resource or a value. */
public final class f_2 {
    public static ColorStateList w(Context context, TypedArray array, int index) {
        int id = array.getResourceId(index, 0);
        if (id != 0) {
            ColorStateList list = context.getColorStateList(id);
            if (list != null) {
                return list;
            }
        }
        return array.getColorStateList(index);
    }
}
