/*
 * Shows a static preview image under a title, both chosen by the "type" extra: 0, 1 and 2 each map
 * to one drawable and title, and other values keep the layout defaults. The settings text is
 * always hidden, and the back icon closes the screen.
 */
package com.dorlebex.hitfitpro.main.development;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class ShowPreviewActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.img)
    ImageView img;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_preview);
        ButterKnife.bind(this);
        showContent();
    }

    private void showContent(){
        tvTitle.setVisibility(View.VISIBLE);
        tvSetup.setVisibility(View.GONE);
        // Defaults to -1 when the extra is missing, which matches no branch.
        int type = getIntent().getIntExtra("type",-1);
        if (type == 0){
            tvTitle.setText("Motion record");
            img.setImageResource(R.drawable.gps_preview);
        }else if (type == 1){
            tvTitle.setText("Heart Rate");
            img.setImageResource(R.drawable.heart_preview);
        }else if (type == 2){
            tvTitle.setText("Sport");
            img.setImageResource(R.drawable.time_preview);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
