package cn.com.brirerel.mooc.receiver;

/** EventBus events of the push receiver. */
public class PushEvents {

    /** A push notification has arrived. */
    public static class NotificationReceived {
    }
}
