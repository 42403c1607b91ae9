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

        public Builder setTitle(CharSequence title) {
            platformBuilder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            platformBuilder.setMessage(message);
            return this;
        }

        public Builder setView(View view) {
            platformBuilder.setView(view);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            platformBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            platformBuilder.setNegativeButton(text, listener);
            return this;
        }

        // creates the dialog and shows it
        public void show() {
            // This returns void and shows a platform dialog, unlike AppCompat, whose
            // Builder.show() returns the AppCompat AlertDialog it shows.
            platformBuilder.show();
        }
    }
}
