package w0;

import android.graphics.Typeface;

/** Stand-in for the font result callback: n on failure, o with the typeface. */
public abstract class o_2 {
    public abstract void n(int reason);

    public abstract void o(Typeface typeface, boolean fontResolvedSynchronously);
}
