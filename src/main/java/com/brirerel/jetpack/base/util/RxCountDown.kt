/*
 * Emits a countdown in seconds on the main thread.
 */
package com.brirerel.jetpack.base.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 倒计时：每秒发出剩余秒数（time, time-1 ... 1），结束后 onComplete；在主线程回调
 */
object RxCountDown {

    /**
     * Ticks 0, 1 and 2 arrive at 0, 1 and 2 seconds, and for time 3 they map to 3, 2 and 1.
     */
    @JvmStatic
    fun countdown(time: Int): Observable<Int> =
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(time.toLong())
            .map { time - it.toInt() }
            .observeOn(AndroidSchedulers.mainThread())
}
