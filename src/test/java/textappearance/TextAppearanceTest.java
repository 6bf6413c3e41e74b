/*
 * Checks, under Robolectric with a set-up MainActivity as context, how TextAppearance styles a
 * TextPaint and loads its font, and how FontCallbackGuard passes a late font to a TextHelper.
 * Every test shares one callback that appends each result to heard. A test can then read both the
 * order and the timing of results from that list. idle() runs the callbacks posted to the main
 * looper, so an assertion placed before it sees only what happened during the call itself.
 */
package textappearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextPaint;

import com.valdevo.app.MainActivity;
import com.valdevo.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {
    private Context context;
    private final TextPaint paint = new TextPaint();
    /** What the font callback heard: a failure code, or the typeface and whether it came at once. */
    private final List<Object> heard = new ArrayList<>();
    private final fonts.FontResultCallback callback = new fonts.FontResultCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            heard.add(reason);
        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean synchronous) {
            heard.add(synchronous ? "at once" : "later");
            // Records "on paint" when the typeface delivered is the very object already set on the
            // paint, so a test can tell the paint got the font before the callback ran without
            // holding the typeface itself.
            heard.add(typeface == paint.getTypeface() ? "on paint" : typeface);
        }
    };

    @Before
    public void start() {
        // setup() drives the activity to the resumed state, giving a themed context whose
        // resources can resolve the app's styles and font resources.
        context = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks already posted to the main looper; until then posted callbacks wait,
        // which is what lets tests tell synchronous results from late ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updatePaintStylesThePaintAndTheFontComesLater() {
        new TextAppearance(context, R.style.ValdevoText).updatePaint(context, paint, callback);
        // Size, color, shadow and letter spacing are all expected on the paint as soon as
        // updatePaint returns, before any idle.
        assertEquals(18f, paint.getTextSize(), 0f);
        assertEquals(0xFF336699, paint.getColor());
        assertEquals(3f, shadowOf(paint).getShadowRadius(), 0f);
        assertEquals(1.5f, shadowOf(paint).getShadowDx(), 0f);
        assertEquals(2.5f, shadowOf(paint).getShadowDy(), 0f);
        assertEquals(0x80000000, shadowOf(paint).getShadowColor());
        assertEquals(0.1f, paint.getLetterSpacing(), 1e-6f);
        // Still empty because the font result is only posted, not delivered, during updatePaint.
        assertTrue(heard.isEmpty());
        idle();
        // After idling there is exactly one result: not synchronous, and its typeface is already
        // on the paint.
        assertEquals(List.of("later", "on paint"), heard);
        assertEquals(Typeface.BOLD_ITALIC, paint.getTypeface().getStyle());
    }

    @Test
    public void applyTypefaceFakesTheStyleTheTypefaceLacks() {
        TextAppearance appearance = new TextAppearance(context, R.style.ValdevoText);
        appearance.applyTypeface(context, paint, Typeface.DEFAULT);
        // The style asks for bold italic but Typeface.DEFAULT is not italic, so a skew of -0.25 is
        // expected to fake the slant; an italic typeface gets no skew.
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
        appearance.applyTypeface(context, paint, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        assertEquals(0f, paint.getTextSkewX(), 0f);

        // Expects applying the platform style to leave the hand-set letter spacing of 0.5
        // untouched.
        paint.setLetterSpacing(0.5f);
        new TextAppearance(context, android.R.style.TextAppearance).applyTypeface(context, paint, Typeface.DEFAULT);
        assertEquals(0.5f, paint.getLetterSpacing(), 0f);
    }

    @Test
    public void loadTypefaceLoadsTheFontAtOnce() {
        TextAppearance appearance = new TextAppearance(context, R.style.ValdevoText);
        // hasFontResource is expected false before any load and true after it, and a second load
        // is expected to return the same typeface object.
        assertFalse(appearance.hasFontResource(context));
        Typeface typeface = appearance.loadTypeface(context);
        assertEquals(Typeface.BOLD_ITALIC, typeface.getStyle());
        assertTrue(appearance.hasFontResource(context));
        assertSame(typeface, appearance.loadTypeface(context));
    }

    @Test
    public void fontsThatCannotLoadReportOnceOrAtOnce() {
        // With the platform style the result is expected synchronously, inside loadFontAsync, with
        // no idle needed.
        new TextAppearance(context, android.R.style.TextAppearance).loadFontAsync(context, callback);
        assertEquals("at once", heard.get(0));
        heard.clear();

        // The first load of this style is expected to fail with -3 once idled; the second call
        // must then answer at once, which the order of the first two entries in heard checks.
        TextAppearance notAFont = new TextAppearance(context, android.R.style.TextAppearance_Material_Body1);
        notAFont.loadFontAsync(context, callback);
        idle();
        notAFont.loadFontAsync(context, callback);
        assertEquals(List.of(-3, "at once"), heard.subList(0, 2));
        heard.clear();

        // A context that reports itself restricted; loading the app's font with it is expected to
        // give failure -4 and nothing else.
        Context restricted = new ContextWrapper(context) {
            @Override
            public boolean isRestricted() {
                return true;
            }
        };
        new TextAppearance(context, R.style.ValdevoText).loadFontAsync(restricted, callback);
        idle();
        assertEquals(List.of(-4), heard);
    }

    @Test
    public void guardHandsALateFontToItsHelperUnlessCancelled() {
        support.Holder<fonts.TextHelper> holder = new support.Holder<>();
        holder.value = new fonts.TextHelper(paint);
        FontCallbackGuard guard = new FontCallbackGuard(holder, Typeface.SERIF);
        // While cancelled the guard must not hand the font on, so the paint keeps its null
        // typeface; once uncancelled the same call reaches the helper and the paint.
        guard.cancelled = true;
        guard.onFontRetrieved(Typeface.MONOSPACE, false);
        assertNull(paint.getTypeface());
        guard.cancelled = false;
        guard.onFontRetrieved(Typeface.MONOSPACE, false);
        assertSame(Typeface.MONOSPACE, paint.getTypeface());
    }
}
