/*
 * Small working replacement for the Toasty library (es.dmoral.toasty, not served anywhere
 * reachable), with only the overloads this app calls. Each returns a real Toast whose view is
 * tinted by kind (error red, info blue, success green, warning orange), with a mark before the
 * text when withIcon is true.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The three-argument overloads pass withIcon as true, and every kind goes through custom, which
 * returns the Toast without showing it.
 */
public class Toasty {

    public static Toast error(Context context, CharSequence message, int duration) {
        return error(context, message, duration, true);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, withIcon, "\u2716 ", 0xFFD50000);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return info(context, message, duration, true);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, withIcon, "\u2139 ", 0xFF3F51B5);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return success(context, message, duration, true);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, withIcon, "\u2714 ", 0xFF388E3C);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return warning(context, message, duration, true);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, withIcon, "\u26A0 ", 0xFFFFA900);
    }

    private static Toast custom(Context context, CharSequence message, int duration, boolean withIcon,
                                String icon, int tint) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        // The mark is a text character joined to the message, unlike Toasty, which shows an icon
        // image in its own view beside the text.
        view.setText(withIcon ? icon + message : message);
        view.setTextColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tint);
        background.setCornerRadius(padding * 2);
        view.setBackground(background);
        toast.setView(view);
        return toast;
    }
}
