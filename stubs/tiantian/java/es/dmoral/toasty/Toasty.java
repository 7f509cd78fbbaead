package es.dmoral.toasty;

// Stand-in for Toasty: only the members this app calls.

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private static final int INFO_COLOR = Color.parseColor("#3F51B5");

    /**
     * A toast with white text on a blue rounded box. Its text view carries the id "toast_text"
     * when the app declares that id, so it can be found and changed later.
     */
    @SuppressWarnings("deprecation")
    public static Toast info(Context context, CharSequence message, int duration) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = app.getResources().getDisplayMetrics().density;
        TextView text = new TextView(app);
        int id = app.getResources().getIdentifier("toast_text", "id", app.getPackageName());
        if (id != 0) {
            text.setId(id);
        }
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        int h = (int) (24 * density);
        int v = (int) (12 * density);
        text.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(INFO_COLOR);
        background.setCornerRadius(24 * density);
        text.setBackground(background);
        Toast toast = new Toast(app);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}
