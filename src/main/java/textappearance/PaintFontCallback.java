/*
 * Wraps a caller's font callback so that a font loaded later is first applied to a given TextPaint
 * through TextAppearance.applyTypeface, and only then reported to the caller. Failures are passed
 * on with the paint left as it was.
 */
package textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import fonts.FontResultCallback;

public final class PaintFontCallback extends FontResultCallback {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final FontResultCallback callback;

    public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, FontResultCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // Applied first so that the paint already carries the new typeface, size and faked styles
        // when the caller is notified.
        this.appearance.applyTypeface(this.context, this.paint, typeface);
        this.callback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }
}
