// Stand-in for the lib.core utility library (not served): coloured toasts, shown on the main thread
// whichever thread asks for them.
package lib.core.android.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static int backgroundColor = 0xFF333333;
    private static int textColor = 0xFFFFFFFF;

    private ToastUtils() {
    }

    public static void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public static void setTextColor(int color) {
        textColor = color;
    }

    public static void show(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(ContextHolder.getContext(), text, Toast.LENGTH_SHORT);
            TextView view = new TextView(ContextHolder.getContext());
            view.setText(text);
            view.setPadding(32, 16, 32, 16);
            view.setBackgroundColor(backgroundColor);
            view.setTextColor(textColor);
            toast.setView(view);
            toast.show();
        });
    }
}
