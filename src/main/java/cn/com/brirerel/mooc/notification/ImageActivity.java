/*
 * Displays the activity_image layout and looks up its image view, with no further setup.
 */
package cn.com.brirerel.mooc.notification;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import cn.com.brirerel.mooc.R;

public class ImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);

        ImageView image = (ImageView) findViewById(R.id.image);

    }
}
