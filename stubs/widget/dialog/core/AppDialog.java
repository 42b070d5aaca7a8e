// Stand-in for the unserved widget.dialog.core library: a bare dialog (no title, transparent
// background, no buttons) that shows the content view the app adds.
package widget.dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class AppDialog extends Dialog {

    protected AppDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AppDialog build() {
            return new AppDialog(context);
        }
    }
}
