package cn.jpush.android.api;

// Stand-in for JPush's InstrumentedActivity: the SDK's Activity base, which only reported
// activity statistics; here a plain Activity.

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
