package textappearance;

import android.graphics.Typeface;

import fonts.FontResultCallback;
import fonts.TextHelper;

import support.Holder;

/**
 * Font result callback that does nothing once cancelled is set. Otherwise it calls refresh(false) on
 * holder.value only when setTypeface accepts the typeface.
 */
public final class FontCallbackGuard extends FontResultCallback {
    public final Typeface typeface;
    public final Holder<TextHelper> holder;
    public boolean cancelled;

    public FontCallbackGuard(Holder<TextHelper> holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // A failure carries no typeface, so the one stored at construction is checked instead.
        if (!this.cancelled && this.holder.value.setTypeface(this.typeface)) {
            this.holder.value.refresh(false);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        if (!this.cancelled && this.holder.value.setTypeface(typeface)) {
            this.holder.value.refresh(false);
        }
    }
}
