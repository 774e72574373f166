/*
 * Shows the history screen: a tab bar over a pager of three DataFragment pages created with flags
 * 0, 1 and 2 for day, week and month, plus a header label naming the unit of the stored data kind.
 * onCreate binds views with ButterKnife before calling initViewPager and updateSportTypeLabel,
 * since both use the bound fields. The back button closes the screen. The set-goal button is shown
 * only for steps and opens TodayStepsGoalActivity.
 */
package com.dorlebex.hitfitpro.main.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sportdatacenter.sporttimeline.adapter.SportTimeLinePagerAdapter;
import com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps.TodayStepsGoalActivity;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;

/**
 * @描述 用于查看运动历史数据，主要逻辑页面
 */
public class DailyHistoryActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_sport_type)
    NormalTextView tvSportType;
    @BindView(R.id.rlay_All)
    LinearLayout rlayAll;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager_date)
    ViewPager viewpagerDate;
    @BindView(R.id.tv_set_goal)
    NormalTextView tvSetGoal;

    

    /**
     * Holds titles and fragments in matching order, so tab i shows the fragment created with flag
     * i.
     */
    SportTimeLinePagerAdapter pagerAdapter;

    private void initViewPager() {
        //此处有三个Fragment，传递的参数flag区分类别
        ArrayList<String> tabTitle = new ArrayList<>();
        tabTitle.add(getResources().getString(R.string.sportDetail_day));
        tabTitle.add(getResources().getString(R.string.sportDetail_week));
        tabTitle.add(getResources().getString(R.string.sportDetail_month));

        ArrayList<Fragment> fragments = new ArrayList<>();
        DataFragment dayFragment = DataFragment.newInstance(0);
        DataFragment weekFragment = DataFragment.newInstance(1);
        DataFragment monthFragment = DataFragment.newInstance(2);
        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);

        pagerAdapter = new SportTimeLinePagerAdapter(getSupportFragmentManager(), tabTitle, fragments);
        viewpagerDate.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpagerDate);

        // Initial tab index used when ActivityType is not 1; when the extra is absent it defaults
        // to 0, the day tab.
        int totalFlag = getIntent().getIntExtra(PrefKeys.sportTimeLineTotalFlag, 0);

        //选中对应的标签页
        int type = getIntent().getIntExtra("ActivityType", 0);
        // ActivityType 1 overrides totalFlag and opens the week tab; any other value, including a
        // missing extra, uses totalFlag.
        if (type == 1) {
            tabLayout.getTabAt(1).select();
        } else {
            tabLayout.getTabAt(totalFlag).select();
        }

    }

    /**
     * 步数纵坐标和设置目标按钮. 
     */
    private void updateSportTypeLabel() {
        // The goal button is hidden first so that only the steps kind shows it. A kind outside 0
        // to 3 keeps the label's layout text and leaves the button hidden.
        tvSetGoal.setVisibility(View.GONE);
        // Reads the same preference key that DailyDataView uses to pick its metric, so the unit
        // label and the bars agree.
        int choiceDtaType = PrefsHelper.getInt(DailyHistoryActivity.this, PrefKeys.choiceDataType, 0);
        switch (choiceDtaType) {
            case 0:
                //以步数为单位
                tvSportType.setText(R.string.dailyHistory_steps);
                tvSetGoal.setVisibility(View.VISIBLE);
                break;
            case 1:
                //千卡单位
                tvSportType.setText(R.string.dailyHistory_calories);
                break;
            case 2:
                //公里为单位
                tvSportType.setText(R.string.dailyHistory_distance);
                break;
            case 3:
                //时间
                tvSportType.setText(R.string.dailyHistory_time);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_history);

        // Binding must come first, because the two calls below read the bound tab layout, pager
        // and text views.
        ButterKnife.bind(this);
        initViewPager();
        updateSportTypeLabel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        
    }

    /**
     * Both buttons share this handler and are told apart by view ID.
     */
    @OnClick({R.id.iv_back, R.id.tv_set_goal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_set_goal:
                startActivity(new Intent(DailyHistoryActivity.this, TodayStepsGoalActivity.class));
                break;
        }
    }

    
}
