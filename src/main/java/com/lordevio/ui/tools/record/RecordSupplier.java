/*
 * A stateless Callable. Each call returns a new interval Observable that emits 0, 1, 2 and so on,
 * on RxJava's computation scheduler, with the first value after 50 ms.
 */
package com.lordevio.ui.tools.record;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * The record panel's clock: a tick every 50 ms for as long as a take is watched.
 */
final class RecordSupplier implements Callable<ObservableSource<Long>> {
    /**
     * It holds no state, so one shared instance serves every subscription.
     */
    static final RecordSupplier INSTANCE = new RecordSupplier();

    private RecordSupplier() {
    }

    @Override
    public ObservableSource<Long> call() {
        return Observable.interval(50L, TimeUnit.MILLISECONDS);
    }
}
