/*
 * Stand-in for Toasty (es.dmoral.toasty), not served by any registry: the styled toasts,
 * rewritten on android.widget.Toast.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts tinted by kind. The tint shows where the system toast still has a view to tint.
 */
public class Toasty {

    private static int sSuccessColor = 0xFF388E3C;

    /**
     * @param withIcon whether a tick is drawn; no icon is drawn here
     */
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        @SuppressWarnings("deprecation")
        View view = toast.getView();
        if (view != null && view.getBackground() != null) {
            view.getBackground().setColorFilter(sSuccessColor, PorterDuff.Mode.SRC_IN);
        }
        return toast;
    }

    /**
     * The process-wide look of the toasts, set by apply.
     */
    public static class Config {
        private int mSuccessColor = sSuccessColor;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setSuccessColor(int successColor) {
            mSuccessColor = successColor;
            return this;
        }

        public void apply() {
            sSuccessColor = mSuccessColor;
        }
    }
}
