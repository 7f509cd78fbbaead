package cn.com.brirerel.mooc.xevent;

/** EventBus event: the stored questions (errors, collections) have changed. */
public class QuestionUpdateEvent {
}
