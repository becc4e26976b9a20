package com.prinonix.claw.util;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.SyncOnSubscribe;
import rx.schedulers.Schedulers;

public class RxUtil {
    /**
     * subscribe
     */
    public static <T> Subscription toSubscribe(Observable<T> cast, Subscriber<T> subscriber) {
        // Every toSubscribe overload calls subscribeOn(Schedulers.io()) then observeOn(mainThread) before subscribing.
        // create, just and from all route through these, so a change here affects them too.
        return cast.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public static <T> Subscription toSubscribe(Observable<T> cast, Action1<T> onNext) {
        return cast.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    public static <T> Subscription toSubscribe(Observable<T> cast, Action1<T> onNext, Action1<Throwable> onError) {
        return cast.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }

    /**
     * Passes AndroidSchedulers.mainThread() to both calls, unlike toSubscribe, and subscribes with a callback that
     * ignores every item.
     */
    public static <T> Subscription toSubscribeMain(Observable<T> cast) {
        return cast.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static <T> Subscription toSubscribeMain(Observable<T> cast, Action1<T> onNext, Action1<Throwable> onError) {
        return cast.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }

    /**
     * 由 OnSubscribe 创建并订阅
     */
    public static <S, T> Subscription create(SyncOnSubscribe<S, T> oc, Subscriber<T> subscriber) {
        // The OnSubscribe is wrapped by Observable.create and handed to the matching toSubscribe overload.
        return toSubscribe(Observable.create(oc), subscriber);
    }

    public static <S, T> Subscription create(SyncOnSubscribe<S, T> oc, Action1<T> onNext) {
        return toSubscribe(Observable.create(oc), onNext);
    }

    public static <S, T> Subscription create(SyncOnSubscribe<S, T> oc, Action1<T> onNext, Action1<Throwable> onError) {
        return toSubscribe(Observable.create(oc), onNext, onError);
    }

    /**
     * 可以将类型由T1转换为P
     */
    public static <T1, P> Subscription just(T1 object, Func1<T1, P> map, Subscriber<P> subscriber) {
        // map is applied through map before the toSubscribe chain, so subscriber receives P values.
        return toSubscribe(Observable.just(object).map(map), subscriber);
    }

    public static <T1, P> Subscription just(T1 object, Func1<T1, P> map, Action1<P> onNext) {
        return toSubscribe(Observable.just(object).map(map), onNext);
    }

    public static <T1, P> Subscription just(T1 object, Func1<T1, P> map, Action1<P> onNext, Action1<Throwable> onError) {
        return toSubscribe(Observable.just(object).map(map), onNext, onError);
    }

    /**
     * 入口是一个集合
     */
    public static <T1, P> Subscription from(Iterable<? extends T1> collection, Func1<T1, P> map, Action1<P> onNext, Action1<Throwable> onError) {
        // Each element of collection is mapped the same way before reaching onNext.
        return toSubscribe(Observable.from(collection).map(map), onNext, onError);
    }
}
