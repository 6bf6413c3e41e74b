package textappearance;

import android.graphics.Typeface;

import w0.o_2;

import z.b_2;

/**
 * Bridges the font loader to a font result callback. It sets fontLoaded on both success and
 * failure, so later requests do not load again.
 */
public final class TypefaceLoadCallback extends b_2 {
    public final TextAppearance appearance;
    public final o_2 callback;

    public TypefaceLoadCallback(TextAppearance textAppearance, o_2 fontResultCallback) {
        this.appearance = textAppearance;
        this.callback = fontResultCallback;
    }

    @Override
    public final void g(int i) {
        this.appearance.fontLoaded = true;
        // The failure code is passed through unchanged.
        this.callback.n(i);
    }

    @Override
    public final void h(Typeface typeface) {
        TextAppearance textAppearance = this.appearance;
        // The loaded font is restyled with the appearance's textStyle before it is stored and
        // passed on.
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        TextAppearance textAppearance2 = this.appearance;
        textAppearance2.fontLoaded = true;
        Typeface typeface2 = textAppearance2.typeface;
        this.callback.o(typeface2, false);
    }
}
