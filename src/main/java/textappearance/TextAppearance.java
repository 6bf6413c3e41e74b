/*
 * Reads a text appearance style into fields and applies them to a TextPaint: typeface, text and
 * shadow colours, size, letter spacing and faked bold or italic. The typeface is settled in
 * stages: ensureTypeface builds a fallback from the family name or typeface code, loadTypeface
 * tries the font resource synchronously, and loadFontAsync starts an asynchronous load whose
 * result TypefaceLoadCallback writes back. fontLoaded is shared by all of these; once it is set,
 * loadTypeface returns the cached typeface and loadFontAsync answers at once.
 */
package textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import com.valdevo.app.R;

import fonts.FontLoader;
import fonts.FontResultCallback;
import fonts.TypefaceUtils;

import resources.StyledColors;

public final class TextAppearance {
    public final int typefaceCode;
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
    /**
     * Set once a load attempt has finished, whether it succeeded or not; nothing here resets it.
     */
    public boolean fontLoaded = false;

    public TextAppearance(Context context, int id) {
        // The indexes passed to the getters are positions in R.styleable.TextAppearance, not
        // resource ids.
        TypedArray attributes = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        this.textSize = attributes.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);
        this.textColor = StyledColors.getColorStateList(context, attributes,
                R.styleable.TextAppearance_android_textColor);
        StyledColors.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorHint);
        StyledColors.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorLink);
        this.textStyle = attributes.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        // Defaults to 1, so a style without a typeface attribute falls back to sans serif in
        // ensureTypeface.
        this.typefaceCode = attributes.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // The app's fontFamily takes precedence over android:fontFamily whenever it has a value.
        int fontFamilyIndex = attributes.hasValue(R.styleable.TextAppearance_fontFamily)
                ? R.styleable.TextAppearance_fontFamily : R.styleable.TextAppearance_android_fontFamily;
        // Holds 0 when the chosen attribute is not a resource reference, such as a plain family
        // name. A fontResId of 0 means there is no font resource to load.
        this.fontResId = attributes.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = attributes.getString(fontFamilyIndex);
        attributes.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = StyledColors.getColorStateList(context, attributes,
                R.styleable.TextAppearance_android_shadowColor);
        this.shadowDx = attributes.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
        this.shadowDy = attributes.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
        this.shadowRadius = attributes.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
        attributes.recycle();
        TypedArray spacing = context.obtainStyledAttributes(id, R.styleable.TextAppearanceSpacing);
        // Kept separately because the 0.0 default of letterSpacing cannot tell an explicit zero
        // from a missing value.
        this.hasLetterSpacing = spacing.hasValue(R.styleable.TextAppearanceSpacing_android_letterSpacing);
        this.letterSpacing = spacing.getFloat(R.styleable.TextAppearanceSpacing_android_letterSpacing, 0.0f);
        spacing.recycle();
    }

    /**
     * Fills typeface only while it is null. The family name is tried first, then the typeface
     * code (1 sans serif, 2 serif, 3 monospace, anything else default), restyled with textStyle.
     */
    public final void ensureTypeface() {
        if (this.typeface == null) {
            if (this.fontFamilyName != null) {
                this.typeface = Typeface.create(this.fontFamilyName, this.textStyle);
            }
        }
        if (this.typeface == null) {
            if (this.typefaceCode == 1) {
                this.typeface = Typeface.SANS_SERIF;
            } else if (this.typefaceCode == 2) {
                this.typeface = Typeface.SERIF;
            } else if (this.typefaceCode != 3) {
                this.typeface = Typeface.DEFAULT;
            } else {
                this.typeface = Typeface.MONOSPACE;
            }
            // For example, code 3 with textStyle BOLD yields a bold monospace typeface.
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    public final Typeface loadTypeface(Context context) {
        // Returns the cached result, which may be the fallback, without touching the resource
        // again.
        if (this.fontLoaded) {
            return this.typeface;
        }
        // A restricted context skips resource loading and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                // If getFont throws, typeface keeps its previous value; if it returns null,
                // typeface becomes null and the fallback below fills it.
                this.typeface = FontLoader.getFont(context, this.fontResId);
                if (this.typeface != null) {
                    this.typeface = Typeface.create(this.typeface, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        // Fills in the fallback when no font was obtained. fontLoaded is set even then, so the
        // attempt is not repeated.
        ensureTypeface();
        this.fontLoaded = true;
        return this.typeface;
    }

    public final void loadFontAsync(Context context, FontResultCallback fontResultCallback) {
        // A resource that resolves at once is loaded synchronously, which sets fontLoaded;
        // otherwise a fallback is prepared for immediate use.
        if (hasFontResource(context)) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }
        // With no resource id there is nothing to wait for, so the fallback counts as final.
        if (this.fontResId == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            // Answered synchronously with true, so the callback runs before this method returns.
            fontResultCallback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            TypefaceLoadCallback typefaceLoadCallback = new TypefaceLoadCallback(this, fontResultCallback);
            if (context.isRestricted()) {
                // A restricted context receives a failure with reason -4 through the callback
                // instead of a load.
                typefaceLoadCallback.callbackFailAsync(-4);
            } else {
                FontLoader.loadFont(context, this.fontResId, new TypedValue(), 0, typefaceLoadCallback, false, false);
            }
        } catch (Resources.NotFoundException unused) {
            // A missing resource is reported as reason 1 and any other exception as -3. Both mark
            // the font loaded, so no retry follows.
            this.fontLoaded = true;
            fontResultCallback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontLoaded = true;
            fontResultCallback.onFontRetrievalFailed(-3);
        }
    }

    public final boolean hasFontResource(Context context) {
        // Returns false for id 0 or for a restricted context. Otherwise it probes FontLoader with
        // no callback and counts a non-null result as resolved.
        if (this.fontResId == 0) {
            return false;
        }
        boolean resolved = false;
        if (!context.isRestricted()) {
            resolved = FontLoader.loadFont(context, this.fontResId, new TypedValue(), 0, null, false, true) != null;
        }
        return resolved;
    }

    public final void updatePaint(Context context, TextPaint textPaint, FontResultCallback fontResultCallback) {
        int color;
        // The typeface is applied first; this may start an asynchronous load that applies the
        // typeface to this paint again later.
        applyTypefaceAndLoad(context, textPaint, fontResultCallback);
        ColorStateList textColors = this.textColor;
        if (textColors != null) {
            // Picks the colour for the paint's current drawableState, such as a pressed state, and
            // falls back to the list's default colour.
            color = textColors.getColorForState(textPaint.drawableState, textColors.getDefaultColor());
        } else {
            // Opaque black is used when no text color is set.
            color = Color.BLACK;
        }
        textPaint.setColor(color);
        ColorStateList shadowColors = this.shadowColor;
        // Without a shadow colour the layer uses 0, a fully transparent colour, so no shadow
        // shows.
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColors != null ? shadowColors.getColorForState(textPaint.drawableState, shadowColors.getDefaultColor()) : 0);
    }

    public final void applyTypefaceAndLoad(Context context, TextPaint textPaint, FontResultCallback fontResultCallback) {
        // A resource that resolves now is loaded and applied synchronously; fontResultCallback is
        // not called on this path.
        if (hasFontResource(context)) {
            applyTypeface(context, textPaint, loadTypeface(context));
            return;
        }
        ensureTypeface();
        // The fallback is applied straight away so text can draw while the real font loads.
        // PaintFontCallback then applies the loaded typeface to this same paint.
        applyTypeface(context, textPaint, this.typeface);
        loadFontAsync(context, new PaintFontCallback(this, context, textPaint, fontResultCallback));
    }

    public final void applyTypeface(Context context, TextPaint textPaint, Typeface typeface) {
        // maybeCopyWithFontWeightAdjustment may return a substitute for the current configuration.
        // A null result keeps the given typeface.
        Typeface adjust = TypefaceUtils.maybeCopyWithFontWeightAdjustment(
                context.getResources().getConfiguration(), typeface);
        if (adjust != null) {
            typeface = adjust;
        }
        textPaint.setTypeface(typeface);
        // Fake the requested bold/italic styles the typeface does not provide.
        int style = (~typeface.getStyle()) & this.textStyle;
        // For example, textStyle BOLD_ITALIC (3) on a bold-only typeface (style 1) gives ~1 & 3 =
        // 2, so only italic is faked, with a -0.25 skew.
        textPaint.setFakeBoldText((style & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        // Size is always set, and it is 0 when the style gave none.
        textPaint.setTextSize(this.textSize);
        // Skipped when the style has no letter spacing, which leaves the paint's existing spacing
        // in place.
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
