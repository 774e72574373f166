/*
 * Tip screen, launched by TemperatureAlertManager, laid out from activity_temp_abnormal with its
 * views bound through ButterKnife in onCreate. The cancel icon closes it and the detail area opens
 * TemperatureActivity.
 */
package com.dorlebex.hitfitpro.main.temperature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.igetfit.R;

public class TemperatureTipActivity extends Activity {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.layout_detail)
    RelativeLayout layoutDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_abnormal);
        // Binding must follow setContentView, since it looks the views up in the inflated layout;
        // the returned Unbinder is not kept.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_cancel, R.id.layout_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            // Opens the detail screen without finishing, so the tip stays beneath it on the back
            // stack.
            case R.id.layout_detail:
                Intent intent = new Intent(this, TemperatureActivity.class);
                startActivity(intent);
                break;
        }
    }
}
