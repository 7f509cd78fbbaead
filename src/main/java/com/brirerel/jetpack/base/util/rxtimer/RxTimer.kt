/*
 * Runs delayed or repeating callbacks on the Android main thread, passing each one the value given
 * at construction. timer and interval both cancel whatever is already running before subscribing.
 * The new subscription is stored in mDisposable, so one instance drives at most one schedule at a
 * time, and cancel stops it.
 */
package com.brirerel.jetpack.base.util.rxtimer

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class RxTimer<T>(t: T) {

    val t: T = t
    private var mDisposable: Disposable? = null


    companion object {
        /**
         * 同步请求周期
         */
        const val SYNC_MB_PERIOD = 10 * 1000L
    }

    fun timer(delay: Long, rxAction: RxAction<T>) {
        // Stops any previous schedule so two never overlap on the shared mDisposable.
        cancel()
        Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Number> {
                override fun onNext(number: Number) {
                    rxAction.action(t)
                }

                override fun onSubscribe(disposable: Disposable) {
                    mDisposable = disposable
                }

                override fun onError(e: Throwable) {
                    cancel()
                }

                override fun onComplete() {
                    cancel()
                }
            })
    }

    fun interval(delay: Long, period: Long, rxAction: RxAction<T>) {
        cancel()
        // The first tick comes after delay ms and then one every period ms; for example, delay 0
        // with SYNC_MB_PERIOD ticks at 0, 10 s, 20 s and so on until cancel.
        Observable.interval(delay, period, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Number> {
                override fun onNext(number: Number) {
                    rxAction.action(t)
                }

                override fun onSubscribe(disposable: Disposable) {
                    mDisposable = disposable
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }


    fun cancel() {
        if (mDisposable != null && !mDisposable!!.isDisposed) mDisposable?.dispose()
    }


}
