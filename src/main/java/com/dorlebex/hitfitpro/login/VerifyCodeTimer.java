/*
 * Turns a button into a countdown: each tick disables it and shows the seconds left, and onFinish
 * re-enables it with the text and background captured at construction.
 */
package com.dorlebex.hitfitpro.login;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.Button;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.igetfit.R;

public class VerifyCodeTimer extends CountDownTimer {
   private  Button button;
  private  String originalText;
    private Drawable originalBackground;
    public VerifyCodeTimer(Button button,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button=button;
        // The text and background are captured here, so the timer must be built before the button
        // is restyled.
        this.originalText = button.getText().toString();
        this.originalBackground = button.getBackground();
    }

    @Override
    public void onFinish() {
        button.setClickable(true);

        // The text colour is reset to mainWhite rather than to the button's original colour.
        button.setTextColor(HitFitApplication.getInstance().getResources().getColor(R.color.mainWhite));
        button.setBackground(originalBackground);
        button.setText(originalText);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);

        // Integer division truncates the seconds; for example, 59500 ms shows "59 s".
        button.setText( millisUntilFinished / 1000 + " s");
        button.setTextColor(HitFitApplication.getInstance().getResources().getColor(R.color.mainGray));
        button.setBackgroundResource(R.drawable.hitfit_round_rectangle_grey_stroke);
    }
}
