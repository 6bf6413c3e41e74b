package z;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the font loader's callback: h on success, g on failure. */
public abstract class b_2 {
    public abstract void h(Typeface typeface);

    public abstract void g(int reason);

    /** Reports the failure on the main thread. */
    public final void a(int reason) {
        new Handler(Looper.getMainLooper()).post(() -> g(reason));
    }
}
