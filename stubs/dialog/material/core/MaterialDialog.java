// Stand-in for the unserved dialog.material.core library: a bare dialog (no title, transparent
// background, no buttons) that shows the content view the app adds.
package dialog.material.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class MaterialDialog extends Dialog {

    protected MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class DialogBuilder {
        private final Context context;
        private boolean cancelable = true;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        /** false: neither back nor a touch outside closes the dialog. */
        public DialogBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
