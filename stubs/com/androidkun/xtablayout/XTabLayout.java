/*
 * Stand-in for the unserved XTabLayout library: a row of text tabs with one selected, drawn with
 * an underline. setupWithViewPager builds the tabs from the pager adapter's page titles and keeps
 * tab selection and pager page in step both ways.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    /**
     * Selected text and indicator colour are fixed here, and the AttributeSet passed to the
     * constructors is never read, whereas XTabLayout takes its colours and sizes from the layout's
     * attributes.
     */
    private static final int SELECTED_COLOR = 0xFF2196F3;

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private Tab selectedTab;
    private ViewPager viewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(adapter.getPageTitle(i));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selectedTab) {
                    tab.select();
                }
            }
        });
        Tab current = getTabAt(pager.getCurrentItem());
        if (current != null) {
            current.select();
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void addTab(CharSequence text) {
        final Tab tab = new Tab(tabs.size(), new TextView(getContext()));
        tab.view.setText(text);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setTextColor(Color.GRAY);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.view.setPadding(pad, pad, pad, pad);
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab.select();
            }
        });
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTab != null) {
            View v = selectedTab.view;
            float thickness = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(v.getLeft(), getHeight() - thickness, v.getRight(), getHeight(), indicatorPaint);
        }
    }

    public final class Tab {
        private final int position;
        private final TextView view;

        private Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public void select() {
            if (selectedTab != null) {
                selectedTab.view.setTextColor(Color.GRAY);
            }
            selectedTab = this;
            view.setTextColor(SELECTED_COLOR);
            if (viewPager != null && viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
            smoothScrollTo(view.getLeft(), 0);
            invalidate();
        }
    }
}
