// Stand-in for AndroidX AppCompat's AlertDialog: only its Builder, which hands everything on to the
// platform android.app.AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {
    private AlertDialog() {
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder platformBuilder;

        public Builder(Context context) {
            platformBuilder = new android.app.AlertDialog.Builder(context);
        }

        // sets the title
        public Builder j(CharSequence title) {
            platformBuilder.setTitle(title);
            return this;
        }

        // sets the message
        public Builder f(CharSequence message) {
            platformBuilder.setMessage(message);
            return this;
        }

        // sets a custom content view
        public Builder k(View view) {
            platformBuilder.setView(view);
            return this;
        }

        // sets the positive button's text and click listener
        public Builder i(CharSequence text, DialogInterface.OnClickListener listener) {
            platformBuilder.setPositiveButton(text, listener);
            return this;
        }

        // sets the negative button's text and click listener
        public Builder g(CharSequence text, DialogInterface.OnClickListener listener) {
            platformBuilder.setNegativeButton(text, listener);
            return this;
        }

        // creates the dialog and shows it
        public void l() {
            platformBuilder.show();
        }
    }
}
