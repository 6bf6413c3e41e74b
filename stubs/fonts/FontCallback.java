package fonts;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the font loader's callback: the typeface, or the reason it failed. */
public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface);

    public abstract void onFontRetrievalFailed(int reason);

    /** Reports the failure on the main thread. */
    public final void callbackFailAsync(int reason) {
        // Always posts to the main looper; the library version takes a Handler.
        new Handler(Looper.getMainLooper()).post(() -> onFontRetrievalFailed(reason));
    }
}
