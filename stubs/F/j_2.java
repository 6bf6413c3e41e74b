package F;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for the alert dialog builder: its parameters are in e, a() creates the dialog. */
public final class j_2 {
    public final Context d;
    public final Object e = new f.b_2();

    public j_2(Context context) {
        this.d = context;
    }

    public AlertDialog a() {
        f.b_2 p = (f.b_2) e;
        return new AlertDialog.Builder(d)
                .setMessage(p.f)
                .setPositiveButton(p.g, p.h)
                .setNegativeButton(p.i, p.j)
                .setCancelable(p.k)
                .create();
    }
}
