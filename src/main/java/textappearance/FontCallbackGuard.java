package textappearance;

import A.i_2;

import android.graphics.Typeface;

import a1.b_2;

import w0.o_2;

/**
 * Font result callback that does nothing once cancelled is set. Otherwise it calls h(false) on
 * holder.e only when j accepts the typeface.
 */
public final class FontCallbackGuard extends o_2 {
    public final Typeface typeface;
    public final i_2 holder;
    public boolean cancelled;

    public FontCallbackGuard(i_2 holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void n(int i) {
        // A failure carries no typeface, so the one stored at construction is checked instead.
        if (!this.cancelled && ((b_2) this.holder.e).j(this.typeface)) {
            ((b_2) this.holder.e).h(false);
        }
    }

    @Override
    public final void o(Typeface typeface, boolean z) {
        if (!this.cancelled && ((b_2) this.holder.e).j(typeface)) {
            ((b_2) this.holder.e).h(false);
        }
    }
}
