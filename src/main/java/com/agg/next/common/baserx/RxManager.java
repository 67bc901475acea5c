/*
 * Carries named events between screens through one table, shared by the whole process, of the
 * subjects of every live registration. on() makes a fresh subject for each call, adds it to that
 * table and subscribes the consumer on the main thread. The static post() pushes an object into
 * every subject under the name, and clear() disposes this instance's subscriptions and takes its
 * subjects out of the table. Each screen holds one instance and calls clear() when it is
 * destroyed.
 */
package com.agg.next.common.baserx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Named events between screens: {@link #post} sends an object under a name to every consumer that
 * registered for that name with {@link #on}, on the main thread. A screen clears its own
 * registrations when it goes.
 */
public class RxManager {

    /**
     * Shared by all instances and threads, so every read and write of it holds its lock.
     */
    private static final Map<String, List<Subject<Object>>> SUBJECTS = new HashMap<>();

    /**
     * This instance's subject for each event name, which clear() uses to find what to remove from
     * SUBJECTS.
     */
    private final Map<String, Subject<Object>> own = new HashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Consumer<T> consumer) {
        // Serialized so that posts from several threads reach the subject one at a time.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        synchronized (SUBJECTS) {
            List<Subject<Object>> list = SUBJECTS.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                SUBJECTS.put(eventName, list);
            }
            list.add(subject);
        }
        own.put(eventName, subject);
        // Consumers run on the main thread whatever thread posted; because of the unchecked cast,
        // a posted object that is not a T fails with a ClassCastException only when it reaches the
        // consumer.
        disposables.add(subject.observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Object>) consumer));
    }

    public static void post(String eventName, Object content) {
        List<Subject<Object>> list;
        synchronized (SUBJECTS) {
            // The list is copied under the lock, so onNext runs without holding it and a
            // concurrent clear() cannot change the list being walked; a name with no registrations
            // posts nothing.
            list = SUBJECTS.get(eventName) == null ? null : new ArrayList<>(SUBJECTS.get(eventName));
        }
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(content);
            }
        }
    }

    public void clear() {
        // Disposing first stops delivery before the subjects are unlinked from the shared table.
        disposables.clear();
        synchronized (SUBJECTS) {
            for (Map.Entry<String, Subject<Object>> entry : own.entrySet()) {
                List<Subject<Object>> list = SUBJECTS.get(entry.getKey());
                if (list != null) {
                    list.remove(entry.getValue());
                }
            }
        }
        own.clear();
    }
}
