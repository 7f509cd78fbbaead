/*
 * Receives battery, minute-tick and headset broadcasts and mirrors them on views and a listener
 * handed in by the caller. Battery changes become a percentage label and one of six icons. Minute
 * ticks rewrite a clock label, but only when one was given. Headset plug changes are forwarded to
 * the listener.
 */
package cn.com.brirerel.mooc.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brirerel.mooc.HeadsetListener;
import cn.com.brirerel.mooc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BatteryReceiver extends BroadcastReceiver {
    TextView levelText;//文本：电量
    ImageView batteryIcon;//图片：电池图标
    TextView timeText;//文本：时间
    HeadsetListener headsetListener;
    /**
     * Leaves timeText null, so this receiver ignores minute ticks.
     */
    public BatteryReceiver(TextView levelText, ImageView batteryIcon,HeadsetListener headsetListener) {
        this.levelText=levelText;
        this.batteryIcon=batteryIcon;
        this.headsetListener=headsetListener;
    }
    public BatteryReceiver(TextView levelText, ImageView batteryIcon,
                           TextView timeText,HeadsetListener headsetListener) {
        super();
        this.levelText = levelText;
        this.batteryIcon = batteryIcon;
        this.timeText = timeText;
        this.headsetListener=headsetListener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
            int level = intent.getIntExtra("level", 0);//获得当前电量
            int scale = intent.getIntExtra("scale", 100);//获得总电量
            // Integer percentage of the scale, truncated: level 45 on scale 50 gives 90, and level
            // 7 on scale 30 gives 23.
            int curPower = level * 100 / scale;//电量百分比
            levelText.setText( curPower+"%");//更新系统电量文本控件
            // The branches are tried in order, so a shared boundary goes to the lower icon: 15
            // gives icon 0, 28 gives icon 1 and 43 gives icon 2.
            if (curPower <= 15) {
                batteryIcon.setImageResource(R.drawable.icon_statusbar_battery_0);
            } else if (curPower >= 15 && curPower <= 28) {
                batteryIcon.setImageResource(R.drawable.icon_statusbar_battery_1);
            } else if (curPower >= 28 && curPower <= 43) {
                batteryIcon.setImageResource(R.drawable.icon_statusbar_battery_2);
            } else if (curPower >= 43 && curPower <= 57) {
                batteryIcon.setImageResource(R.drawable.icon_statusbar_battery_3);
            } else if (curPower >= 57 && curPower <= 71) {
                batteryIcon.setImageResource(R.drawable.icon_statusbar_battery_4);
            } else if (curPower >= 71) {
                batteryIcon.setImageResource(R.drawable.icon_statusbar_battery_5);
            }
        }else if(intent.getAction().equals("android.intent.action.TIME_TICK")){
            // Only the four-argument constructor sets the clock label; without it the tick is
            // ignored.
            if(timeText!=null){
                Calendar cal = Calendar.getInstance();
                // Formats the current local time as 24-hour hours and minutes, for example 09:05.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                String time = simpleDateFormat.format(cal.getTime());
                timeText.setText(time);
            }
        }else if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {                       // 监听耳机插口变化
            // Checking for the extra first keeps a broadcast without a state from being read as
            // the default 0 and reported as an unplug.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    if(headsetListener != null) {
                        headsetListener.onHeadsetUnplugged();
                    }
                }else if (intent.getIntExtra("state", 0) == 1) {
                    if(headsetListener != null) {
                        headsetListener.onHeadsetPlugged();
                    }
                }
            }
        }
    }
}
