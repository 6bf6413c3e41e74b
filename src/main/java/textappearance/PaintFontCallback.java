package textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import w0.o_2;

/**
 * Applies a typeface that arrives later to the paint this callback was created for, then forwards
 * the result. Failures are only forwarded.
 */
public final class PaintFontCallback extends o_2 {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final o_2 callback;

    public PaintFontCallback(TextAppearance textAppearance, Context context2, TextPaint textPaint, o_2 fontResultCallback) {
        this.appearance = textAppearance;
        this.context = context2;
        this.paint = textPaint;
        this.callback = fontResultCallback;
    }

    @Override
    public final void n(int i) {
        this.callback.n(i);
    }

    @Override
    public final void o(Typeface typeface, boolean z) {
        Context context2 = this.context;
        TextPaint textPaint = this.paint;
        // The paint is updated before the outer callback runs, so that callback already sees the
        // new typeface on it.
        this.appearance.applyTypeface(context2, textPaint, typeface);
        this.callback.o(typeface, z);
    }
}
