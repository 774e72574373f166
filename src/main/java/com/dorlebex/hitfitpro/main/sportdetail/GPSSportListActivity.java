/*
 * Shows the user's recorded GPS sports in a swipeable list, split into a phone tab and a watch
 * tab. Choosing a tab stores the choice and calls initData. initData reads the records and their
 * segments from DataManager on a background thread, then posts them, tagged with a generation
 * number, to a main-thread Handler that refills the list and rebuilds the adapter. The generation
 * check means only the newest load is applied. Tapping a row opens SportDetailActivity, and
 * swiping a row shows a delete item that removes the record from the database and from the list. A
 * SportEvent with code 7, received over EventBus between onCreate and onDestroy, reloads the data.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.BubbleMessage;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.model.TrackData;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.BubbleManager;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.AppGpsSportSettingActivity;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.SportEvent;
import com.dorlebex.igetfit.R;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The two onItemClick overloads differ only by parameter types: one comes from AdapterView (the
 * ListView), the other from SwipeRecyclerView. The third onItemClick, taking a SwipeMenuBridge,
 * handles the swipe-menu delete item.
 */
public class GPSSportListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnItemClickListener, OnItemMenuClickListener{

    private Context context;
    private SwipeMenuCreator swipeMenuCreator;
    @BindView(R.id.no_gps_data)
    RelativeLayout noGpsData;
    @BindView(R.id.rlay_phone)
    RelativeLayout rlayPhone;
    @BindView(R.id.rlay_watch)
    RelativeLayout rlayWatch;
    @BindView(R.id.iv_null)
    ImageView ivNull;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.rlay_typeChoice)
    LinearLayout rlayTypeChoice;
    @BindView(R.id.tv_phone)
    NormalTextView tvPhone;
    @BindView(R.id.view_phone)
    View viewPhone;
    @BindView(R.id.tv_watch)
    NormalTextView tvWatch;
    @BindView(R.id.view_watch)
    View viewWatch;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.srlv_sportGpsList)
    SwipeRecyclerView srlvSportGpsList;
    @BindView(R.id.start_gps_layout)
    RelativeLayout startGpsLayout;

    /**
     * Shared by reference with the adapter. The handler refills it in place, delete removes from
     * it, and click positions index into it.
     */
    List<SportRecord> sportList = new ArrayList<>();
    List<TrackData> trackSummaries;
    /**
     * Maps each record id, as a decimal string, to its segments. It is synchronized because loader
     * threads write to it while the adapter, which receives this map, runs on the main thread. A
     * put for an id that is already present replaces the earlier segments.
     */
    Map<String, List<SportSegment>> pointsMap = Collections.synchronizedMap(new HashMap<String, List<SportSegment>>());
    /**
     * Read from the sportTypeKey extra, defaulting to -1. It is consulted only when sourceType is
     * -1, and in that case a value of -1 leaves the loaded list empty.
     */
    int filterId; //按照运动运动类型,进行筛选
    /**
     * -1 makes initData filter phone sports by filterId and hides the start button on the phone
     * tab. Any other value loads by the selected tab.
     */
    int sourceType = 0;
    // 手机 0，手表 1
    int selectedTab = 0;
    /**
     * Raised by one on the main thread for each initData call. Example: two quick tab switches
     * start loads 2 and 3. Result 2 then carries arg1 2 while loadGeneration is 3, so it is
     * dropped whether it arrives first or last.
     */
    int loadGeneration = 0;

    private GpsSportAdapter adapter;
    /**
     * Bound to the main looper, so the view updates below run on the UI thread even though the
     * message is sent from a worker thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // Drops results from any load that a later initData call has replaced.
                if (msg.arg1 != loadGeneration) {
                    return;
                }
                List<SportRecord> list = (List<SportRecord>) msg.obj;

                // Refills in place so the list object seen by the click and delete handlers stays
                // the same.
                sportList.clear();
                sportList.addAll(list);
                // The ListView is only ever hidden. The SwipeRecyclerView is the list that is
                // shown.
                listView.setVisibility(View.GONE);
                srlvSportGpsList.setVisibility(View.VISIBLE);

                // Builds a new adapter on each load. The delete handler later calls
                // notifyDataSetChanged on this latest instance.
                adapter = new GpsSportAdapter(context, sportList, pointsMap);
                srlvSportGpsList.setAdapter(adapter);

                if (sportList.size() == 0) {
                    noGpsData.setVisibility(View.VISIBLE);
                } else {
                    noGpsData.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpssport_list);
        // Binding has to come before setupViews, because setupViews uses the bound views straight
        // away.
        ButterKnife.bind(this);
        context = this;

        // setupViews already starts a load through selectTab, so onCreate starts two. Both raise
        // loadGeneration before the handler runs, so the first load's result is dropped.
        setupViews();
        initData();

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Log.d("dorlebex_gps_new", "__sport list");
        Log.d("dorlebex_gps_new", "user\t" + DataManager.getInstance().getCurrentUser().getUserId());
        Log.d("dorlebex_gps_new", "device\t" + DeviceManager.getInstance().getDeviceDisplayName() + "\t" +
                DeviceManager.getInstance().getDeviceName());
        Log.d("dorlebex_gps_new", "__\n\n");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Loads the records off the main thread and hands them to the handler
    private void initData() {
        // The generation and tab are captured on the main thread, so a later selectTab cannot
        // change what this thread loads or how its result is tagged. sourceType and filterId are
        // read inside the thread, and they are set only in setupViews.
        final int generation = ++loadGeneration;
        final int tab = selectedTab;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SportRecord> list = new ArrayList<>();
                // With sourceType -1, phone sports are filtered by type. Otherwise the tab index
                // (0 phone, 1 watch) is passed to getSportsBySource.
                if (sourceType == -1) {
                    if (filterId != -1) {
                        list.addAll(DataManager.getInstance().getPhoneSportsByType(filterId));
                        if (list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                long sportId = list.get(i).getId();
                                // One segment query per record. The map is filled before the
                                // message is sent, so the adapter finds the segments when it is
                                // built.
                                List<SportSegment> segments = DataManager.getInstance().getSportSegments(sportId);
                                pointsMap.put(String.valueOf(sportId), segments);
                            }
                        }
                        trackSummaries = DataManager.getInstance().getTracks();
                    }
                } else {
                    list.addAll(DataManager.getInstance().getSportsBySource(tab));
                    if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            long sportId = list.get(i).getId();
                            List<SportSegment> segments = DataManager.getInstance().getSportSegments(sportId);
                            pointsMap.put(String.valueOf(sportId), segments);
                        }
                    }
                    trackSummaries = DataManager.getInstance().getTracks();
                }
                // arg1 carries the generation that the handler compares against loadGeneration.
                Message msg = Message.obtain();
                msg.obj = list;
                msg.what = 1001;
                msg.arg1 = generation;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens details only when DateUtils.isIntervalElapsed(500L) passes and the position is
        // still inside sportList. The record travels as an extra under PrefKeys.sportData.
        if (DateUtils.isIntervalElapsed(500L) && sportList.size() > position) {
            Intent intent = new Intent(this, SportDetailActivity.class);
            intent.putExtra(PrefKeys.sportData, sportList.get(position));
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-enables the start button, which its click disables, once the activity is visible
        // again.
        startGpsLayout.setEnabled(true);
    }

    @OnClick({R.id.iv_back, R.id.rlay_phone, R.id.rlay_watch, R.id.start_gps_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_phone:
                selectTab(0);
                break;
            case R.id.rlay_watch:
                selectTab(1);
                break;
            case R.id.start_gps_layout: {
                // Disabled before launching, so further taps do nothing until onStart enables it
                // again.
                startGpsLayout.setEnabled(false);
                Intent intent = new Intent(this, AppGpsSportSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startGpsSport(SportEvent evt) {
        // Only code 7 reloads, and it reloads the currently selected tab.
        if (evt.getCode() == 7) {
            initData();
        }
    }

    private void setupViews() {
        tvTitle.setVisibility(View.VISIBLE);
        tvSetup.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.gpsCenter_title));

        Intent intent = getIntent();
        // Both extras are read before selectTab, because selectTab and initData depend on
        // sourceType.
        filterId = intent.getIntExtra(PrefKeys.sportTypeKey, -1);
        sourceType = intent.getIntExtra(PrefKeys.sportData, 0);
        rlayTypeChoice.setVisibility(View.VISIBLE);

        // Opens on the watch tab if any non-phone sport exists, otherwise on the phone tab.
        if (DataManager.getInstance().hasNonPhoneSport()) {
            selectTab(1);
        } else {
            selectTab(0);
        }

        listView.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        srlvSportGpsList.setLayoutManager(layoutManager);
        srlvSportGpsList.setOnItemClickListener(this);
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // A delete button 70 dp wide, converted to pixels, that fills the row height. It
                // is added only to the right menu.
                int width = DensityUtil.dip2px(70.0F, context);
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setWidth(width);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackgroundColorResource(R.color.mainRed);
                deleteItem.setText(R.string.gpsCenter_delete);
                deleteItem.setTextColor(getResources().getColor(R.color.mainWhite));
                deleteItem.setTextSize(18);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        srlvSportGpsList.setSwipeMenuCreator(swipeMenuCreator);
        srlvSportGpsList.setOnItemMenuClickListener(this);
        startGpsLayout.setEnabled(true);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if(DateUtils.isIntervalElapsed(500L)) {
            if (sportList.size() > position) {
                Intent intent = new Intent(this, SportDetailActivity.class);
                intent.putExtra(PrefKeys.sportData, sportList.get(position));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge closeable, int position) {
        // Closes the swipe menu before the row is removed.
        closeable.closeMenu();
        if (sportList != null) {
            SportRecord sportRecord = sportList.get(position);
            // Deletes the record from the database by its id before it is removed from the
            // in-memory list.
            DataManager.getInstance().deleteSportById(sportRecord.getId());
        }
        // Stops the bubble only when a stored bubble message exists and its user id equals the
        // current user's.
        BubbleMessage message = (BubbleMessage) PrefsHelper.getObject(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.mainBubbleMessage);
        if (message != null && message.getUserId().equals(DataManager.getInstance().getUserId())) {
            BubbleManager.getInstance().stopBubble();
        }
        // Removing from the shared list and then notifying updates the adapter, which holds the
        // same list.
        sportList.remove(position);
        adapter.notifyDataSetChanged();

        // Shows the empty-state view once the last record has been deleted.
        if (sportList.size() == 0) {
            noGpsData.setVisibility(View.VISIBLE);
        } else {
            noGpsData.setVisibility(View.GONE);
        }
    }

    private void selectTab(int position) {
        // Stored before initData reads it. Each tab change restyles both tabs and always starts a
        // reload.
        selectedTab = position;
        switch (position) {
            case 0:  //手机
                tvWatch.setTextColor(getResources().getColor(R.color.mainGray));
                tvWatch.setTypeface(Typeface.DEFAULT);
                viewWatch.setVisibility(View.GONE);

                tvPhone.setTextColor(getResources().getColor(R.color.mainWhite));
                tvPhone.setTypeface(Typeface.DEFAULT_BOLD);
                viewPhone.setVisibility(View.VISIBLE);

                // The start button shows only on the phone tab, and only when sourceType is not
                // -1. The watch tab always hides it.
                if (sourceType == -1) {
                    startGpsLayout.setVisibility(View.GONE);
                } else{
                    startGpsLayout.setVisibility(View.VISIBLE);
                }

                break;
            case 1: //手表
                tvPhone.setTextColor(getResources().getColor(R.color.mainGray));
                tvPhone.setTypeface(Typeface.DEFAULT);
                viewPhone.setVisibility(View.GONE);

                tvWatch.setTextColor(getResources().getColor(R.color.mainWhite));
                tvWatch.setTypeface(Typeface.DEFAULT_BOLD);
                viewWatch.setVisibility(View.VISIBLE);
                startGpsLayout.setVisibility(View.GONE);
                break;
        }

        initData();
    }
}
