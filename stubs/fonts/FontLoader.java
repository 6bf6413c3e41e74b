package fonts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the font loader: loads font resources through the framework and keeps them per Resources. */
public final class FontLoader {
    private static final ThreadLocal<TypedValue> TEMP_VALUE = ThreadLocal.withInitial(TypedValue::new);

    private static final Map<Resources, SparseArray<Typeface>> loaded = new WeakHashMap<>();

    public static Typeface getFont(Context context, int id) {
        return loadFont(context, id, TEMP_VALUE.get(), 0, null, false, false);
    }

    /**
     * Loads the font resource id, or with cachedOnly returns it only if it was loaded before. A
     * missing resource throws Resources.NotFoundException; the callback hears of the result later,
     * on the main thread.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontCallback callback,
            boolean fromInflater, boolean cachedOnly) {
        Resources resources = context.getResources();
        resources.getValue(id, value, true);
        SparseArray<Typeface> fonts;
        synchronized (loaded) {
            fonts = loaded.computeIfAbsent(resources, r -> new SparseArray<>());
        }
        Typeface typeface = fonts.get(id);
        // Unlike the library loader, which returns null with no callback when cachedOnly finds
        // nothing cached, this stub goes on to post failure -3; style and fromInflater are ignored
        // here.
        if (typeface == null && !cachedOnly) {
            try {
                typeface = resources.getFont(id);
                fonts.put(id, typeface);
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        if (callback != null) {
            if (typeface == null) {
                callback.callbackFailAsync(-3);
            } else {
                Typeface result = typeface;
                new Handler(Looper.getMainLooper()).post(() -> callback.onFontRetrieved(result));
            }
        }
        return typeface;
    }
}
