/*
 * Shows the cached images for one recorded sport and lets the user share one of them through the
 * system share sheet. onCreate reads the sport id and type from the launching intent, and
 * populateShareView loads the two cached images for that id into their views. The detailSelected
 * flag is the shared state: click handlers set it, switchTab redraws the two tabs from it, and
 * shareImage uses it to choose which cached file to send. Image index 0 feeds the routine tab and
 * index 1 the detailed tab, in both display and sharing.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdetail.ui.ShareShadowLayout;
import com.dorlebex.igetfit.R;

public class ShareSportActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_routine)
    NormalTextView tvRoutine;
    @BindView(R.id.view_choiceRoutine)
    View viewChoiceRoutine;
    @BindView(R.id.rlay_routine)
    RelativeLayout rlayRoutine;
    @BindView(R.id.tv_detailed)
    NormalTextView tvDetailed;
    @BindView(R.id.view_choiceDetailed)
    View viewChoiceDetailed;
    @BindView(R.id.rlay_detailed)
    RelativeLayout rlayDetailed;
    @BindView(R.id.rlay_typeChoice)
    LinearLayout rlayTypeChoice;
    @BindView(R.id.show_map_view)
    ImageView showMapView;
    @BindView(R.id.routine_layout)
    RelativeLayout routineLayout;
    @BindView(R.id.show_detail_view)
    ImageView showDetailView;
    @BindView(R.id.detail_layout)
    ScrollView detailLayout;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.share_shadow_layout)
    ShareShadowLayout shareShadowLayout;
    @BindView(R.id.iv_share_map)
    ImageView ivShareMap;
    @BindView(R.id.iv_share_chart)
    ImageView ivShareChart;
    @BindView(R.id.iv_share_qrcode)
    ImageView ivShareQRCode;

    /**
     * False until the detailed tab is clicked, so the routine tab is shown and shared first; only
     * onViewClicked changes it.
     */
    boolean detailSelected;
    long sportId;
    int sportType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_sport);
        ButterKnife.bind(this);

        // Both default to -1 when the extra is absent; sportId is the key for both cache paths,
        // and sportType only decides whether the detailed tab is offered.
        sportId = getIntent().getLongExtra(PrefKeys.sportId, -1);
        sportType = getIntent().getIntExtra(PrefKeys.sportTypeKey, -1);
        getIntent().getBooleanExtra(PrefKeys.keyValue, false);
        getIntent().getBooleanExtra("HAS_GPS", false);

        populateShareView();
    }

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound views.
     */
    private void populateShareView() {
        tvSetup.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.gpsImageShare_btnShare));

        // getCachePath is called with the same sportId and index pair that shareImage passes to
        // getCacheFile, so the image on screen is the one that gets shared.
        String mapImagePath = SportDetailImages.getCachePath(this, sportId, 0);
        // decodeFile returns null when the file is missing or cannot be decoded, and
        // setImageBitmap(null) then leaves the view blank instead of throwing.
        Bitmap mapBitmap = BitmapFactory.decodeFile(mapImagePath);
        showMapView.setImageBitmap(mapBitmap);
        showMapView.setVisibility(View.VISIBLE);

        String chartImagePath = SportDetailImages.getCachePath(this, sportId, 1);
        Bitmap qrBitmap = BitmapFactory.decodeFile(chartImagePath);
        showDetailView.setImageBitmap(qrBitmap);

        // With detailSelected still false this opens the routine tab.
        switchTab();

        // For the listed types the detailed tab is hidden, so it cannot be clicked and
        // detailSelected stays false; the user can then only view and share the index 0 image. Any
        // other value, including -1, shows both tabs.
        if (sportType == SportType.SWIM.value() ||
                sportType == SportType.BASKETBALL.value() ||
                sportType == SportType.BADMINTON.value() ||
                sportType == SportType.FOOTBALL.value() ||
                sportType == SportType.ELLIPTICAL.value() ||
                sportType == SportType.YOGA.value() ||
                sportType == SportType.TENNIS.value() ||
                sportType == SportType.OTHER.value())
            rlayDetailed.setVisibility(View.GONE);
        else
            rlayDetailed.setVisibility(View.VISIBLE);
    }

    /**
     * All four clickable views route here through the generated binding, which dispatches by view
     * id.
     */
    @OnClick({R.id.iv_back, R.id.rlay_routine, R.id.rlay_detailed, R.id.share_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_routine:
                detailSelected = false;
                switchTab();
                break;
            case R.id.rlay_detailed:
                detailSelected = true;
                switchTab();
                break;
            case R.id.share_layout:
                shareImage();
                break;
        }
    }

    /**
     * Sends the cached file for the current tab to any app that accepts images, behind a chooser
     * titled "Share".
     */
    private void shareImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            if (detailSelected)
                uri = FileProvider.getUriForFile(this, "com.dorlebex.igetfit.fileprovider",
                        SportDetailImages.getCacheFile(this, sportId, 1));
            else
                uri = FileProvider.getUriForFile(this, "com.dorlebex.igetfit.fileprovider",
                        SportDetailImages.getCacheFile(this, sportId, 0));
        } else {
            // Older releases accept a plain file URI.
            if (detailSelected)
                uri = Uri.fromFile(SportDetailImages.getCacheFile(this, sportId, 1));
            else
                uri = Uri.fromFile(SportDetailImages.getCacheFile(this, sportId, 0));
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * The two branches are exact mirrors: each shows one panel, its underline and its white label,
     * hides or greys the other, and shows the shadow layout only on the detailed tab.
     */
    void switchTab() {
        if (detailSelected) {
            detailLayout.setVisibility(View.VISIBLE);
            routineLayout.setVisibility(View.GONE);
            viewChoiceDetailed.setVisibility(View.VISIBLE);
            viewChoiceRoutine.setVisibility(View.GONE);
            tvDetailed.setTextColor(getResources().getColor(R.color.mainWhite));
            tvRoutine.setTextColor(getResources().getColor(R.color.mainGray));

            shareShadowLayout.setVisibility(View.VISIBLE);

        } else {
            detailLayout.setVisibility(View.GONE);
            routineLayout.setVisibility(View.VISIBLE);
            viewChoiceDetailed.setVisibility(View.GONE);
            viewChoiceRoutine.setVisibility(View.VISIBLE);
            tvDetailed.setTextColor(getResources().getColor(R.color.mainGray));
            tvRoutine.setTextColor(getResources().getColor(R.color.mainWhite));

            shareShadowLayout.setVisibility(View.GONE);
        }
    }

}
