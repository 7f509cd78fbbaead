package cn.com.brirerel.mooc.xevent;

/** EventBus event: a course (or study plan) has changed. */
public class XCourseUpdateEvent {

    public enum ACTION {
        UPDATE
    }

    public ACTION action;
}
