/*
 * Gives the typeface reweighted by the configuration's font weight adjustment, clamped to 1–1000,
 * or else null.
 */
package fonts;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

/** Stand-in for the typeface helper: the typeface with the configuration's font weight adjustment. */
public final class TypefaceUtils {
    public static Typeface maybeCopyWithFontWeightAdjustment(Configuration config, Typeface typeface) {
        if (Build.VERSION.SDK_INT < 31 || typeface == null || config.fontWeightAdjustment == 0
                || config.fontWeightAdjustment == Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED) {
            return null;
        }
        int weight = Math.min(Math.max(typeface.getWeight() + config.fontWeightAdjustment, 1), 1000);
        return Typeface.create(typeface, weight, typeface.isItalic());
    }
}
