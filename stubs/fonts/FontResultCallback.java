package fonts;

import android.graphics.Typeface;

/** Stand-in for the font result callback: the typeface, or the reason it failed. */
public abstract class FontResultCallback {
    public abstract void onFontRetrievalFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);
}
