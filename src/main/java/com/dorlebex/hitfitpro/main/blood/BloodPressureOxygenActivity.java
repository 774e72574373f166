/*
 * Shows blood pressure or blood oxygen history for one of three periods (day, week, month), each
 * as its own fragment inside content_layout. A click on a type or period button updates dataType,
 * period and currentTag and repaints the tab highlights. showFragment then hides every added
 * fragment and shows the one for currentTag, creating it on first use. Fragments are kept in
 * fields and are found again by tag after recreation, so they are reused rather than added twice.
 * showLoading and disLoading toggle a gif overlay and a flag that makes back presses do nothing
 * while it is set.
 */
package com.dorlebex.hitfitpro.main.blood;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.main.blood.oxygen.BloodOxygenDayFragment;
import com.dorlebex.hitfitpro.main.blood.oxygen.BloodOxygenMonthFragment;
import com.dorlebex.hitfitpro.main.blood.oxygen.BloodOxygenWeekFragment;
import com.dorlebex.hitfitpro.main.blood.pressure.BloodPressureDayFragment;
import com.dorlebex.hitfitpro.main.blood.pressure.BloodPressureMonthFragment;
import com.dorlebex.hitfitpro.main.blood.pressure.BloodPressureWeekFragment;
import com.dorlebex.igetfit.R;

public class BloodPressureOxygenActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.select_bp)
    TextView selectBp;
    @BindView(R.id.select_02h)
    TextView select02h;

    @BindView(R.id.rlay_title)
    RelativeLayout rlayTitle;
    @BindView(R.id.tv_day)
    NormalTextView tvDay;
    @BindView(R.id.view_day)
    View viewDay;
    @BindView(R.id.rlay_day)
    RelativeLayout rlayDay;
    @BindView(R.id.tv_week)
    NormalTextView tvWeek;
    @BindView(R.id.view_week)
    View viewWeek;
    @BindView(R.id.rlay_week)
    RelativeLayout rlayWeek;
    @BindView(R.id.tv_month)
    NormalTextView tvMonth;
    @BindView(R.id.view_month)
    View viewMonth;
    @BindView(R.id.rlay_month)
    RelativeLayout rlayMonth;
    @BindView(R.id.rlay_typeChoice)
    LinearLayout rlayTypeChoice;
    @BindView(R.id.gv)
    GifView gv;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @BindView(R.id.select_bp_layout)
    LinearLayout selectBpLayout;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;

    /**
     * Each tag is used twice: as the fragment's tag in the manager and as the value stored under
     * PrefKeys.keyValue in its arguments.
     */
    public final static String TAG_PRESSURE_DAY = "TAG_PRESSURE_DAY";
    public final static String TAG_PRESSURE_WEEK = "TAG_PRESSURE_WEEK";
    public final static String TAG_PRESSURE_MONTH = "TAG_PRESSURE_MONTH";
    public final static String TAG_OXYGEN_DAY = "TAG_OXYGEN_DAY";
    public final static String TAG_OXYGEN_WEEK = "TAG_OXYGEN_WEEK";
    public final static String TAG_OXYGEN_MONTH = "TAG_OXYGEN_MONTH";


    /**
     * Identifiers passed to updateTypeTabs: a value equal to pressureTabIndex highlights the
     * pressure button, and any other value, such as oxygenTabIndex, highlights oxygen.
     */
    int pressureTabIndex = 0;
    int oxygenTabIndex = 1;
    int dataType = 0;// 0:pressure  1:oxygen
    int period = 0; // 0:day  1:week  2:month

    /**
     * Tag of the fragment to show. Only the six TAG constants are ever assigned, and onViewClicked
     * keeps it in step with dataType and period; for example, dataType 1 and period 2 give
     * TAG_OXYGEN_MONTH.
     */
    String currentTag = TAG_PRESSURE_DAY;

    /**
     * Each fragment is created lazily by showFragment and kept for reuse. It stays null until
     * first shown, unless onCreate restores it from the fragment manager.
     */
    BloodPressureDayFragment pressureDayFragment;
    BloodPressureWeekFragment pressureWeekFragment;
    BloodPressureMonthFragment pressureMonthFragment;
    BloodOxygenDayFragment oxygenDayFragment;
    BloodOxygenWeekFragment oxygenWeekFragment;
    BloodOxygenMonthFragment oxygenMonthFragment;

    /**
     * True between showLoading and disLoading; while it is true, onBackPressed swallows the back
     * key.
     */
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood);
        ButterKnife.bind(this);
        // Only on recreation: the fragment manager has restored the earlier fragments under their
        // tags, so the fields are refilled from it. Without this, showFragment would see null
        // fields and add a second copy of each. A fragment that was never shown comes back as
        // null.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            pressureDayFragment = (BloodPressureDayFragment) fm.findFragmentByTag(TAG_PRESSURE_DAY);
            pressureWeekFragment = (BloodPressureWeekFragment) fm.findFragmentByTag(TAG_PRESSURE_WEEK);
            pressureMonthFragment = (BloodPressureMonthFragment) fm.findFragmentByTag(TAG_PRESSURE_MONTH);
            oxygenDayFragment = (BloodOxygenDayFragment) fm.findFragmentByTag(TAG_OXYGEN_DAY);
            oxygenWeekFragment = (BloodOxygenWeekFragment) fm.findFragmentByTag(TAG_OXYGEN_WEEK);
            oxygenMonthFragment = (BloodOxygenMonthFragment) fm.findFragmentByTag(TAG_OXYGEN_MONTH);
        }

        // dataType, period and currentTag still hold their initial values here, even after
        // recreation, so the screen opens on pressure by day.
        updateTypeTabs(pressureTabIndex);
        updatePeriodTabs();
        showFragment(currentTag);
        // The empty listener makes the loading layer clickable, so taps landing on it are consumed
        // there instead of passing through.
        layoutLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // For these two device types, selectBpLayout is hidden and tvTitle is shown in its place;
        // for every other type, the reverse.
        if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027F ||
                DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_007B) {
            selectBpLayout.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            selectBpLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while loading; iv_back still closes the screen because it calls finish
        // directly.
        if (!loading) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back, R.id.select_bp, R.id.select_02h, R.id.rlay_day,
            R.id.rlay_week, R.id.rlay_month})
    public void onViewClicked(View view) {
        // Each branch only updates state, and the shared tail then repaints the period tabs and
        // swaps fragments. Choosing a type resets the period to day, while choosing a period keeps
        // the current type.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // Returns rather than breaks, so finishing skips the repaint and the fragment
                // transaction below.
                return;
            case R.id.select_bp:
                updateTypeTabs(pressureTabIndex);
                dataType = 0;
                period = 0;
                currentTag = TAG_PRESSURE_DAY;
                break;
            case R.id.select_02h:
                updateTypeTabs(oxygenTabIndex);
                dataType = 1;

                period = 0;
                currentTag = TAG_OXYGEN_DAY;
                break;
            case R.id.rlay_day:
                period = 0;
                // The ternary keeps the current type, and any dataType other than 0 maps to the
                // oxygen tag; for example, dataType 1 with rlay_week gives TAG_OXYGEN_WEEK.
                currentTag = dataType == 0 ? TAG_PRESSURE_DAY : TAG_OXYGEN_DAY;
                break;
            case R.id.rlay_week:
                period = 1;
                currentTag = dataType == 0 ? TAG_PRESSURE_WEEK : TAG_OXYGEN_WEEK;
                break;
            case R.id.rlay_month:
                period = 2;
                currentTag = dataType == 0 ? TAG_PRESSURE_MONTH : TAG_OXYGEN_MONTH;
                break;
        }
        updatePeriodTabs();
        showFragment(currentTag);
    }

    /**
     * The parameter shadows the field of the same name, so the test compares the argument with
     * this.pressureTabIndex (0). Passing 0 selects the pressure button, and passing oxygenTabIndex
     * (1) selects oxygen. Selected state and text colour are always set together on both buttons.
     */
    void updateTypeTabs(int pressureTabIndex) {
        if (pressureTabIndex == this.pressureTabIndex) {
            selectBp.setTextColor(getResources().getColor(R.color.mainBg));
            selectBp.setSelected(true);
            select02h.setTextColor(getResources().getColor(R.color.mainWhite));
            select02h.setSelected(false);
        } else {
            selectBp.setTextColor(getResources().getColor(R.color.mainWhite));
            selectBp.setSelected(false);
            select02h.setTextColor(getResources().getColor(R.color.mainBg));
            select02h.setSelected(true);
        }
    }

    /**
     * Highlights the tab for period: white text and a visible underline view for it, grey text and
     * a hidden underline for the other two. A period outside 0 to 2 leaves all three unchanged.
     */
    void updatePeriodTabs() {
        switch (period) {
            case 0:
                tvDay.setTextColor(getResources().getColor(R.color.mainWhite));
                viewDay.setVisibility(View.VISIBLE);
                tvWeek.setTextColor(getResources().getColor(R.color.mainGray));
                viewWeek.setVisibility(View.GONE);
                tvMonth.setTextColor(getResources().getColor(R.color.mainGray));
                viewMonth.setVisibility(View.GONE);
                break;
            case 1:
                tvDay.setTextColor(getResources().getColor(R.color.mainGray));
                viewDay.setVisibility(View.GONE);
                tvWeek.setTextColor(getResources().getColor(R.color.mainWhite));
                viewWeek.setVisibility(View.VISIBLE);
                tvMonth.setTextColor(getResources().getColor(R.color.mainGray));
                viewMonth.setVisibility(View.GONE);
                break;
            case 2:
                tvDay.setTextColor(getResources().getColor(R.color.mainGray));
                viewDay.setVisibility(View.GONE);
                tvWeek.setTextColor(getResources().getColor(R.color.mainGray));
                viewWeek.setVisibility(View.GONE);
                tvMonth.setTextColor(getResources().getColor(R.color.mainWhite));
                viewMonth.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The null checks let this run after unbind has nulled the views; the flag is still set, so
     * back stays blocked.
     */
    public void showLoading() {
        loading = true;
        if (layoutLoading != null && gv != null) {
            layoutLoading.setVisibility(View.VISIBLE);
            gv.setVisibility(View.VISIBLE);
            gv.play();
        }
    }

    /**
     * Clears the flag first so back works again even if the views are gone, then hides the overlay
     * and pauses the gif.
     */
    public void disLoading() {
        loading = false;
        if (layoutLoading != null && gv != null) {
            layoutLoading.setVisibility(View.GONE);
            gv.setVisibility(View.GONE);
            gv.pause();
        }
    }

    /**
     * Every call runs one transaction: hide all added fragments, then show the one for currentTag,
     * creating it first if its field is null. A new fragment gets the tag twice: as its manager
     * tag, so onCreate can find it later, and as the PrefKeys.keyValue argument. A tag matching
     * none of the six constants leaves all fragments hidden.
     */
    private void showFragment(String currentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = null;
        // A fresh bundle on each call, attached only when a fragment is created here.
        Bundle bundle = new Bundle();
        // Hide runs before show within the same transaction, so the target ends up visible even if
        // it was just hidden.
        hideAllFragments(ft);

        if (TAG_PRESSURE_DAY.equals(currentTag)) {
            if (pressureDayFragment == null) {
                pressureDayFragment = new BloodPressureDayFragment();
                bundle.putString(PrefKeys.keyValue, TAG_PRESSURE_DAY);
                pressureDayFragment.setArguments(bundle);
                ft.add(R.id.content_layout, pressureDayFragment, TAG_PRESSURE_DAY);
            }
            fragment = pressureDayFragment;
            ft.show(fragment);
        } else if (TAG_PRESSURE_WEEK.equals(currentTag)) {
            if (pressureWeekFragment == null) {
                pressureWeekFragment = new BloodPressureWeekFragment();
                bundle.putString(PrefKeys.keyValue, TAG_PRESSURE_WEEK);
                pressureWeekFragment.setArguments(bundle);
                ft.add(R.id.content_layout, pressureWeekFragment, TAG_PRESSURE_WEEK);
            }
            fragment = pressureWeekFragment;
            ft.show(fragment);
        } else if (TAG_PRESSURE_MONTH.equals(currentTag)) {
            if (pressureMonthFragment == null) {
                pressureMonthFragment = new BloodPressureMonthFragment();
                bundle.putString(PrefKeys.keyValue, TAG_PRESSURE_MONTH);
                pressureMonthFragment.setArguments(bundle);
                ft.add(R.id.content_layout, pressureMonthFragment, TAG_PRESSURE_MONTH);
            }
            fragment = pressureMonthFragment;
            ft.show(fragment);
        } else if (TAG_OXYGEN_DAY.equals(currentTag)) {
            if (oxygenDayFragment == null) {
                oxygenDayFragment = new BloodOxygenDayFragment();
                bundle.putString(PrefKeys.keyValue, TAG_OXYGEN_DAY);
                oxygenDayFragment.setArguments(bundle);
                ft.add(R.id.content_layout, oxygenDayFragment, TAG_OXYGEN_DAY);
            }
            fragment = oxygenDayFragment;
            ft.show(fragment);
        } else if (TAG_OXYGEN_WEEK.equals(currentTag)) {
            if (oxygenWeekFragment == null) {
                oxygenWeekFragment = new BloodOxygenWeekFragment();
                bundle.putString(PrefKeys.keyValue, TAG_OXYGEN_WEEK);
                oxygenWeekFragment.setArguments(bundle);
                ft.add(R.id.content_layout, oxygenWeekFragment, TAG_OXYGEN_WEEK);
            }
            fragment = oxygenWeekFragment;
            ft.show(fragment);
        } else if (TAG_OXYGEN_MONTH.equals(currentTag)) {
            if (oxygenMonthFragment == null) {
                oxygenMonthFragment = new BloodOxygenMonthFragment();
                bundle.putString(PrefKeys.keyValue, TAG_OXYGEN_MONTH);
                oxygenMonthFragment.setArguments(bundle);
                ft.add(R.id.content_layout, oxygenMonthFragment, TAG_OXYGEN_MONTH);
            }
            fragment = oxygenMonthFragment;
            ft.show(fragment);
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Only fragments already added are hidden. Fields that are still null, or fragments not yet
     * attached, are skipped.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (pressureDayFragment != null && pressureDayFragment.isAdded())
            ft.hide(pressureDayFragment);
        if (pressureWeekFragment != null && pressureWeekFragment.isAdded())
            ft.hide(pressureWeekFragment);
        if (pressureMonthFragment != null && pressureMonthFragment.isAdded())
            ft.hide(pressureMonthFragment);
        if (oxygenDayFragment != null && oxygenDayFragment.isAdded())
            ft.hide(oxygenDayFragment);
        if (oxygenWeekFragment != null && oxygenWeekFragment.isAdded())
            ft.hide(oxygenWeekFragment);
        if (oxygenMonthFragment != null && oxygenMonthFragment.isAdded())
            ft.hide(oxygenMonthFragment);
    }

    /**
     * Bound like the other views but read only in onCreate, where it takes the place of
     * selectBpLayout for two device types.
     */
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
}
