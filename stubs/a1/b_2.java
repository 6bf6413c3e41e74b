package a1;

import android.graphics.Typeface;
import android.text.TextPaint;

/** Stand-in for the text helper that a late font reaches: it keeps the typeface for its paint. */
public class b_2 {
    public final TextPaint a;
    public Typeface b;

    public b_2(TextPaint paint) {
        this.a = paint;
    }

    /** Takes the typeface; true when it changed. */
    public boolean j(Typeface typeface) {
        if (typeface == b) {
            return false;
        }
        b = typeface;
        return true;
    }

    /** Applies the kept typeface to the paint again. */
    public void h(boolean updateSize) {
        a.setTypeface(b);
    }
}
