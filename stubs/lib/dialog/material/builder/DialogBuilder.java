// Stand-in for the unserved lib.dialog.material.builder library: builds a bare dialog (no title,
// transparent background, no buttons) that shows the content view the app adds.
package lib.dialog.material.builder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class DialogBuilder {

    private final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog build() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
