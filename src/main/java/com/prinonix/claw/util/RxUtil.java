package com.prinonix.claw.util;

import rx.a.b;
import rx.a.g;
import rx.android.b.a_2;
import rx.c_2;
import rx.i;
import rx.j;

public class RxUtil {
    /**
     * subscribe
     */
    public static <T> j toSubscribe(c_2<T> cast, i<T> subscriber) {
        // Every toSubscribe overload calls b(rx.e.a_2.b()) then a(a_2.a()) before subscribing.
        // create, just and from all route through these, so a change here affects them too.
        return cast.b(rx.e.a_2.b()).a(a_2.a()).b(subscriber);
    }

    public static <T> j toSubscribe(c_2<T> cast, b<T> onNext) {
        return cast.b(rx.e.a_2.b()).a(a_2.a()).b(onNext);
    }

    public static <T> j toSubscribe(c_2<T> cast, b<T> onNext, b<Throwable> onError) {
        return cast.b(rx.e.a_2.b()).a(a_2.a()).a(onNext, onError);
    }

    /**
     * Passes a_2.a() to both calls, unlike toSubscribe, and subscribes with a callback that
     * ignores every item.
     */
    public static <T> j toSubscribeMain(c_2<T> cast) {
        return cast.b(a_2.a())
                .a(a_2.a())
                .b(new b<T>() {
                    @Override
                    public void call(T t) {

                    }
                });
    }

    public static <T> j toSubscribeMain(c_2<T> cast, b<T> onNext, b<Throwable> onError) {
        return cast.b(a_2.a()).a(a_2.a()).a(onNext, onError);
    }

    /**
     * 由 OnSubscribe 创建并订阅
     */
    public static <S, T> j create(rx.b.b<S, T> oc, i<T> subscriber) {
        // The OnSubscribe is wrapped by c_2.a and handed to the matching toSubscribe overload.
        return toSubscribe(c_2.a(oc), subscriber);
    }

    public static <S, T> j create(rx.b.b<S, T> oc, b<T> onNext) {
        return toSubscribe(c_2.a(oc), onNext);
    }

    public static <S, T> j create(rx.b.b<S, T> oc, b<T> onNext, b<Throwable> onError) {
        return toSubscribe(c_2.a(oc), onNext, onError);
    }

    /**
     * 可以将类型由T1转换为P
     */
    public static <T1, P> j just(T1 object, g<T1, P> map, i<P> subscriber) {
        // map is applied through b before the toSubscribe chain, so subscriber receives P values.
        return toSubscribe(c_2.a(object).b(map), subscriber);
    }

    public static <T1, P> j just(T1 object, g<T1, P> map, b<P> onNext) {
        return toSubscribe(c_2.a(object).b(map), onNext);
    }

    public static <T1, P> j just(T1 object, g<T1, P> map, b<P> onNext, b<Throwable> onError) {
        return toSubscribe(c_2.a(object).b(map), onNext, onError);
    }

    /**
     * 入口是一个集合
     */
    public static <T1, P> j from(Iterable<? extends T1> collection, g<T1, P> map, b<P> onNext, b<Throwable> onError) {
        // Each element of collection is mapped the same way before reaching onNext.
        return toSubscribe(c_2.a(collection).b(map), onNext, onError);
    }
}
