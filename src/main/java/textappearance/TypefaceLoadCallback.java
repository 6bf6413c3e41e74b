/*
 * Receives the outcome of an asynchronous font load and records it on the TextAppearance before
 * notifying the wrapped callback.
 */
package textappearance;

import android.graphics.Typeface;

import fonts.FontCallback;
import fonts.FontResultCallback;

public final class TypefaceLoadCallback extends FontCallback {
    public final TextAppearance appearance;
    public final FontResultCallback callback;

    public TypefaceLoadCallback(TextAppearance appearance, FontResultCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // Marking the font loaded on failure keeps the fallback typeface and stops later calls
        // from loading again.
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        this.appearance.typeface = Typeface.create(typeface, this.appearance.textStyle);
        this.appearance.fontLoaded = true;
        // Reported as not resolved synchronously because this result arrives through the load
        // callback.
        this.callback.onFontRetrieved(this.appearance.typeface, false);
    }
}
