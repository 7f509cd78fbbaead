package cn.com.brirerel.mooc.xevent;

/** EventBus event: course data has changed and lists showing it should reload. */
public class XUpdateEvent {

    public enum ACTION {
        UPDATE
    }

    public ACTION action;

    public XUpdateEvent(ACTION action) {
        this.action = action;
    }
}
