/*
 * Countdown streams built on Observable.interval.
 */
package cn.selvolix.customlib.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Rx 工具.
 */
public class RxUtil {

    private RxUtil() {
    }

    /**
     * 倒计时: 每秒在主线程发出剩余秒数, time, time-1, ..., 1, 然后 complete.
     */
    public static Observable<Integer> countdown(int time) {
        // Only the emissions move to the main thread; the timing still runs on the computation
        // scheduler that interval uses by default.
        return countdown(time, 1).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 每 period 秒发出一次剩余次数, time, time-1, ..., 1 (第一次立即发出), 在计算线程上.
     */
    public static Observable<Integer> countdown(int time, int period) {
        // Negative time is clamped to 0 so take gets a valid count and the stream completes at
        // once.
        final int countTime = Math.max(time, 0);
        // interval emits 0, 1, 2, ..., so subtracting each from countTime gives 3, 2, 1 for time
        // 3; the first value comes immediately because the initial delay is 0.
        return Observable.interval(0, period, TimeUnit.SECONDS)
                .take(countTime)
                .map(increaseTime -> countTime - increaseTime.intValue());
    }
}
