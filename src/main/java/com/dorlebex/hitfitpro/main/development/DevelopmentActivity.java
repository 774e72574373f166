/*
 * Shows a placeholder screen whose image, message and button are chosen from the "type" extra, and
 * a non-blank "title" extra replaces the title. The button only acts for type 0, where it opens
 * ShowPreviewActivity and passes the "type_preview" extra on as that screen's "type".
 * ButterKnife.bind in onCreate fills the view fields, so it has to run before updateUi touches
 * them.
 */
package com.dorlebex.hitfitpro.main.development;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

public class DevelopmentActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.iv_null)
    ImageView ivNull;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.show_preview)
    LinearLayout showPreview;
    /**
     * Read from the intent in updateUi and checked again on click.
     */
    int type;
    int previewType;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_development);
        ButterKnife.bind(this);
        updateUi();
    }

    private void updateUi() {
        String title = getIntent().getStringExtra("title");
        // A missing extra gives -1, which hides the button; values outside -1 to 2 match no case
        // and leave the layout as inflated.
        type = getIntent().getIntExtra("type",-1);
        previewType = getIntent().getIntExtra("type_preview",-1);
        if (!FormatUtil.isBlank(title)){
            tvTitle.setText(title);
        }
        tvSetup.setVisibility(View.GONE);
        switch (type){
            case -1:
                tvBtn.setVisibility(View.GONE);
                break;
            case 0:
                tvBtn.setVisibility(View.VISIBLE);
                ivNull.setImageResource(R.drawable.weikaifa);
                tvText.setText(getString(R.string.common_development));
                tvBtn.setText("Preview");
                break;
            case 1:
                tvBtn.setVisibility(View.VISIBLE);
                ivNull.setImageResource(R.drawable.heart_bg);
                tvText.setText("No heart rate data, please synchronize");
                tvBtn.setText("Update");
                break;
            // This case sets no image, so the layout's own drawable stays.
            case 2:
                tvBtn.setVisibility(View.VISIBLE);
                tvText.setText("No moving target has been set yet");
                tvBtn.setText("Set up");
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_btn, R.id.show_preview})
    public void onViewClicked( View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                // Only type 0 reacts; for types 1 and 2 the button shows its text but a click does
                // nothing here.
                if (type == 0){
                    openPreview(previewType);
                }
                break;
        }
    }

    /**
     * The parameter hides the field of the same name; callers pass previewType, not the screen's
     * own type.
     */
    private void openPreview(int type){
        Intent intent = new Intent(DevelopmentActivity.this,ShowPreviewActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }
}
