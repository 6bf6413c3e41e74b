package fonts;

import android.graphics.Typeface;
import android.text.TextPaint;

/** Stand-in for the text helper that a late font reaches: it keeps the typeface for its paint. */
public class TextHelper {
    public final TextPaint paint;
    public Typeface typeface;

    public TextHelper(TextPaint paint) {
        this.paint = paint;
    }

    /** Takes the typeface; true when it changed. */
    public boolean setTypeface(Typeface typeface) {
        if (typeface == this.typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    /** Applies the kept typeface to the paint again. */
    public void refresh(boolean updateSize) {
        paint.setTypeface(typeface);
    }
}
