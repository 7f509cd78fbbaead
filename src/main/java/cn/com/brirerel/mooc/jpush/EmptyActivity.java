/*
 * Shows a push message as plain text in a padded TextView built in code. The text is the "title"
 * extra on its own line, followed by the "content" extra.
 */
package cn.com.brirerel.mooc.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

/** Opened from a push notification: shows the message's title and content. */
public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // 16dp converted to pixels, for example 32px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        StringBuilder text = new StringBuilder();
        // Missing or empty extras are skipped, so with neither extra the screen is blank.
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(content)) {
            text.append(content);
        }
        textView.setText(text);
        setContentView(textView);
    }
}
