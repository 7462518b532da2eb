// Stand-in for the lib.core utility library (not served): a countdown with ticks and an end, as CountDownTimer.
package lib.core.android.util;

import android.os.CountDownTimer;

public abstract class Countdown extends CountDownTimer {

    public Countdown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
