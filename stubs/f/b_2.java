package f;

import android.content.DialogInterface;

/** Stand-in for the alert parameters: message, positive and negative buttons, cancelable. */
public final class b_2 {
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    public boolean k = true;
}
