/*
 * Shows the chosen sport's timeline as three swipeable pages, day, week and month, under a tab
 * strip. onCreate binds the views, sets the title from the stored choiceSportType preference, then
 * builds the pager. The tab given by the intent's sportTimeLineTotalFlag extra is selected last,
 * once the tabs exist.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.sporttimeline.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdatacenter.sporttimeline.adapter.SportTimeLinePagerAdapter;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;

/**
 * @描述 某种运动的历史时间轴
 * Day, week and month timelines of the sport stored under choiceSportType (6, all sports, when
 * none), one DayFragment each. The extra sportTimeLineTotalFlag picks the first tab (0 to 2).
 */
public class SportTimeLineAllActivity extends BaseActivity {
    /**
     * Filled from the adapter's titles by setupWithViewPager.
     */
    private XTabLayout tabLayout;
    private ViewPager viewpagerDate;
    private TextView tvSportType;

    /**
     * Keeps the three DayFragment pages, titled in the same order.
     */
    SportTimeLinePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_time_line_all);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        tvSportType = (TextView) findViewById(R.id.tv_sport_type);
        tabLayout = (XTabLayout) findViewById(R.id.tab_layout);
        viewpagerDate = (ViewPager) findViewById(R.id.viewpager_date);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is set before the pager is built; neither step depends on the other.
        updateTitle();
        initViewPager();
    }

    /**
     * All sports (6) show the total title; other types their sport name.
     */
    private void updateTitle() {
        // With no stored choice, the default 6 stands for all sports.
        int sportType = PrefsHelper.getInt(this, PrefKeys.choiceSportType, 6);
        // valueOf(6) returns ALL because ALL is declared before BASKETBALL, so any stored 6 gets
        // the total title.
        if (SportType.valueOf(sportType) == SportType.ALL) {
            tvSportType.setText(R.string.sportDetail_total);
        } else {
            tvSportType.setText(FormatUtil.getSportTypeName(this, sportType));
        }
    }

    private void initViewPager() {
        ArrayList<String> tabTitle = new ArrayList<>();
        tabTitle.add(getResources().getString(R.string.sportDetail_day));
        tabTitle.add(getResources().getString(R.string.sportDetail_week));
        tabTitle.add(getResources().getString(R.string.sportDetail_month));

        ArrayList<Fragment> fragments = new ArrayList<>();
        // The argument matches the page position (0 day, 1 week, 2 month), which keeps it in line
        // with tabTitle.
        fragments.add(DayFragment.newInstance(0));
        fragments.add(DayFragment.newInstance(1));
        fragments.add(DayFragment.newInstance(2));

        pagerAdapter = new SportTimeLinePagerAdapter(getSupportFragmentManager(), tabTitle, fragments);
        viewpagerDate.setAdapter(pagerAdapter);
        // The tabs take their labels from the adapter's getPageTitle, so tabTitle order sets the
        // label order.
        tabLayout.setupWithViewPager(viewpagerDate);

        // Defaults to 0, the day tab. The value is used directly as a tab index, 0 to 2.
        int totalFlag = getIntent().getIntExtra(PrefKeys.sportTimeLineTotalFlag, 0);
        tabLayout.getTabAt(totalFlag).select();
    }
}
