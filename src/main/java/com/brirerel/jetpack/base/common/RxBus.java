/*
 * Tag-keyed event bus on RxJava subjects, with one instance created lazily by get(). Each register
 * call adds a new PublishSubject to the tag's list and returns it. post pushes a value into every
 * subject under the tag, in registration order, on the calling thread. unregister drops the newest
 * subject for the tag.
 */
package com.brirerel.jetpack.base.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {
    public static final String UPDATE_LIST = "UPDATE_LIST";
    public static final String RE_CREATE = "RE_CREATE";
    private static RxBus instance;
    /**
     * ConcurrentHashMap rejects null keys, so a null tag throws NullPointerException. The lists
     * are copy-on-write, so post iterates a snapshot even while subjects are added or removed.
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    // RxBus单例模式
    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }


    private RxBus() {

    }

    /**
     * Stays true after every subject is unregistered, because the emptied list remains in the map.
     */
    public boolean isRegister(Object tag) {
        List<Subject> subjects;
        subjects = subjectMapper.get(tag);
        return (subjects != null);
    }

    /**
     * 注册某一tag的事件接收者
     */
    public <T> Observable<T> register(Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects == null) {
            subjects = new CopyOnWriteArrayList<>();
            subjectMapper.put(tag, subjects);
        }

        // A PublishSubject passes on only the values posted after subscribing; earlier posts are
        // lost to that subscriber.
        Subject<T> subject = PublishSubject.create();
        subjects.add(subject);
        return subject;
    }


    /**
     * 取消注册（移除最后注册的接收者）
     */
    public void unregister(Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);

        if (isRegister(tag)){
            if (subjects.size() > 0) {
                // Removal is by position, not by caller: if A and then B register the same tag,
                // A's unregister removes B's subject. The removed subject is not completed, so its
                // subscribers simply stop getting values.
                subjects.remove(subjects.size() - 1);
            }
        }
    }

    /**
     * 触发事件
     */
    public <T> void post(Object tag, T t) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (!isEmpty(subjects)) {
            for (Subject subject : subjects) {
                subject.onNext(t);
            }
        }
    }

    private boolean isEmpty(Collection<Subject> collection) {
        return collection == null || collection.isEmpty();
    }
}
