package cn.com.brirerel.mooc.receiver;

import java.io.Serializable;

/**
 * A received push message, kept in the cache under its message or notification id until the
 * user opens it. typeId: 1 notice, 2 course, 3 study plan, 4 other; dataId names the item.
 */
public class PushBundle implements Serializable {

    public String msg_id;
    public String notifactionId;
    public String typeId;
    public String dataId;
    public String content;

    @Override
    public String toString() {
        return "PushBundle{msg_id='" + msg_id + "', notifactionId='" + notifactionId + "', typeId='" + typeId
                + "', dataId='" + dataId + "', content='" + content + "'}";
    }
}
