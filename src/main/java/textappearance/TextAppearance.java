package textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import v0.f_2;

import w0.o_2;

import z.n_2;

/**
 * Text styling read once from a style resource and applied to a TextPaint. The typeface is
 * resolved lazily, and fontLoaded stops any further loading attempts.
 */
public final class TextAppearance {
    public final int fontFamily;
    public final int fontResId;
    public final String fontFamilyName;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;
    public final int textStyle;
    public float textSize;
    public final ColorStateList textColor;
    public Typeface typeface;
    public boolean fontLoaded = false;

    public TextAppearance(Context context, int i) {
        // The numbers passed to the getters are positions in the M0.a_2.y array, not resource ids.
        // Reordering that array changes what every read here returns.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, M0.a_2.y);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = f_2.w(context, obtainStyledAttributes, 3);
        f_2.w(context, obtainStyledAttributes, 4);
        f_2.w(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.fontFamily = obtainStyledAttributes.getInt(1, 1);
        // Index 12 takes precedence over 10 whenever it has a value.
        this.fontResId = obtainStyledAttributes.getResourceId(obtainStyledAttributes.hasValue(12) ? 12 : 10, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(obtainStyledAttributes.hasValue(12) ? 12 : 10);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = f_2.w(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(i, M0.a_2.q);
        // Letter spacing is applied only if it was set, so an unset value leaves the paint's own
        // spacing unchanged.
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    /**
     * Fills typeface only while it is null. The family name is tried first, then the fontFamily
     * code (1 sans serif, 2 serif, 3 monospace, anything else default), restyled with textStyle.
     */
    public final void ensureTypeface() {
        if (this.typeface == null) {
            String str = this.fontFamilyName;
            if (str != null) {
                this.typeface = Typeface.create(str, this.textStyle);
            }
        }
        if (this.typeface == null) {
            int i = this.fontFamily;
            if (i == 1) {
                this.typeface = Typeface.SANS_SERIF;
            } else if (i == 2) {
                this.typeface = Typeface.SERIF;
            } else if (i != 3) {
                this.typeface = Typeface.DEFAULT;
            } else {
                this.typeface = Typeface.MONOSPACE;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    /**
     * Synchronous load. After the first call fontLoaded is true, so later calls return the cached
     * typeface without loading again.
     */
    public final Typeface loadTypeface(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                this.typeface = n_2.a(context, this.fontResId);
                if (this.typeface != null) {
                    this.typeface = Typeface.create(this.typeface, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        ensureTypeface();
        this.fontLoaded = true;
        return this.typeface;
    }

    /**
     * Reports at once, with the second argument true, when already loaded or when fontResId is 0.
     * Otherwise it reports through TypefaceLoadCallback.
     */
    public final void loadFontAsync(Context context, o_2 fontResultCallback) {
        if (hasFontResource(context)) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }
        int i = this.fontResId;
        if (i == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            fontResultCallback.o(this.typeface, true);
            return;
        }
        try {
            TypefaceLoadCallback typefaceLoadCallback = new TypefaceLoadCallback(this, fontResultCallback);
            ThreadLocal threadLocal = n_2.a;
            if (context.isRestricted()) {
                // A restricted context cannot load resources, so failure code -4 is reported
                // without attempting the load.
                typefaceLoadCallback.a(-4);
            } else {
                n_2.b(context, i, new TypedValue(), 0, typefaceLoadCallback, false, false);
            }
        } catch (Resources.NotFoundException unused) {
            // Failure code 1 means the resource was missing and -3 means any other error.
            // fontLoaded is set in both cases, so no retry follows.
            this.fontLoaded = true;
            fontResultCallback.n(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontLoaded = true;
            fontResultCallback.n(-3);
        }
    }

    /**
     * True only if fontResId is set, the context is not restricted, and the font resolves without
     * waiting (last flag true).
     */
    public final boolean hasFontResource(Context context) {
        int i = this.fontResId;
        if (i == 0) {
            return false;
        }
        boolean z = false;
        ThreadLocal threadLocal = n_2.a;
        if (!context.isRestricted()) {
            z = n_2.b(context, i, new TypedValue(), 0, null, false, true) != null;
        }
        return z;
    }

    public final void updatePaint(Context context, TextPaint textPaint, o_2 fontResultCallback) {
        int i;
        applyTypefaceAndLoad(context, textPaint, fontResultCallback);
        ColorStateList colorStateList = this.textColor;
        if (colorStateList != null) {
            i = colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor());
        } else {
            // -16777216 is 0xFF000000, opaque black, used when no text color is set.
            i = -16777216;
        }
        textPaint.setColor(i);
        ColorStateList colorStateList2 = this.shadowColor;
        // A null shadow color gives color 0, which is fully transparent.
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0);
    }

    /**
     * A font that is available now is applied immediately. Otherwise the fallback typeface is
     * applied first and PaintFontCallback replaces it when the load finishes.
     */
    public final void applyTypefaceAndLoad(Context context, TextPaint textPaint, o_2 fontResultCallback) {
        if (hasFontResource(context)) {
            applyTypeface(context, textPaint, loadTypeface(context));
            return;
        }
        ensureTypeface();
        applyTypeface(context, textPaint, this.typeface);
        loadFontAsync(context, new PaintFontCallback(this, context, textPaint, fontResultCallback));
    }

    public final void applyTypeface(Context context, TextPaint textPaint, Typeface typeface2) {
        // z1.a_2.A may return a substitute for the current configuration. A null result keeps the
        // given typeface.
        Typeface adjust = z1.a_2.A(context.getResources().getConfiguration(), typeface2);
        if (adjust != null) {
            typeface2 = adjust;
        }
        textPaint.setTypeface(typeface2);
        // Fake the requested bold/italic styles the typeface does not provide.
        int style = (~typeface2.getStyle()) & this.textStyle;
        // Example: textStyle 3 (bold italic) with a bold typeface (style 1) gives 2, so only
        // italic is faked.
        textPaint.setFakeBoldText((style & 1) != 0);
        // A skew of -0.25 slants the glyphs to imitate italic.
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
