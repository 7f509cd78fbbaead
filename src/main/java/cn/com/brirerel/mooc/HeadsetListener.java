package cn.com.brirerel.mooc;

/** Told by BatteryReceiver when a headset is plugged in or out. */
public interface HeadsetListener {

    void onHeadsetPlugged();

    void onHeadsetUnplugged();
}
