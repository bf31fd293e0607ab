package inc.com.wuyin.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/** The countdown of a "get SMS code" button: disabled showing the seconds left, then restored. */
public class ButtonUtil extends CountDownTimer {

    private final Button button;
    private final CharSequence text;

    public ButtonUtil(Button button, int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
