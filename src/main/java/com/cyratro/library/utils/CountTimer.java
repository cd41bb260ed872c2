/*
 * Runs a resend countdown on a button. start() disables the button, each tick writes the seconds
 * left and tells the listener if one is set, and the finish re-enables the button with the send
 * text.
 */
package com.cyratro.library.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.cyratro.library.R;

public class CountTimer {

  private CountDownTimer countDownTimer;
  private Button button;
  private OnTimerListener listener;

  public interface OnTimerListener {
    void onTick(long tickValue);
  }

  public CountTimer(final Button button, int secondsInFuture, int intervalSeconds) {
    this.button = button;
    countDownTimer = new CountDownTimer(secondsInFuture * 1000, intervalSeconds*1000-10) {
      @Override
      public void onTick(long millisUntilFinished) {
        // For example, 59,985 ms left gives (59985 + 15) / 1000 = 60 in integer division, so a
        // tick that fires slightly early still shows the whole second.
        long tickVal = (millisUntilFinished + 15) / 1000;
        // 加15毫秒后换算成秒
        button.setText(tickVal + "s后重试");
        if (listener != null) {
          listener.onTick(tickVal);
        }
      }

      @Override
      public void onFinish() {
        button.setEnabled(true);
        button.setText(R.string.send_verify);
      }
    };
  }

  public void start() {
    button.setEnabled(false);
    countDownTimer.start();
  }

  public void setOnTimerListener(OnTimerListener listener) {
    this.listener = listener;
  }
}
