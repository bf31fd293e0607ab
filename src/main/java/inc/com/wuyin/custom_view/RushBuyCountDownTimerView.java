package inc.com.wuyin.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as hh:mm:ss and, once started, counts it down each second to 00:00:00.
 * A row view reused for another order is simply set and started again.
 */
public class RushBuyCountDownTimerView extends TextView implements Runnable {
    private long millisLeft;

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time left, in milliseconds. */
    public void setTime(long millis) {
        millisLeft = millis;
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    public void start() {
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    @Override
    public void run() {
        setTime(Math.max(0, millisLeft - 1000));
        if (millisLeft > 0) {
            postDelayed(this, 1000);
        }
    }
}
