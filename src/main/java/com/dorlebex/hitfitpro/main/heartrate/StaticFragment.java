/*
 * Shows the newest stored static heart rates in a list and reloads them when a sync reports
 * progress or heart rate data arrives. Each load queries the database on a new thread and posts
 * the result to uiHandler, which rebuilds the adapter on the main thread. Events are received only
 * between onStart and onStop. Results that arrive after onDestroyView are dropped, because the
 * bound views are gone by then.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routine tab of the heart rate screen: the 20 newest static heart rates; the button syncs them
 * from the watch.
 */
public class StaticFragment extends Fragment {
    @BindView(R.id.heart_rate_list)
    ListView heartRateList;
    @BindView(R.id.tv_noData)
    NormalTextView tvNoData;
    @BindView(R.id.tv_heart_start)
    TextView tvHeartStart;

    List<HeartRateRecord> records = new ArrayList<>();
    HeartRateAdapter heartRateAdapter;
    Unbinder unbinder;

    /**
     * Bound to the main looper; loadRecords queries on a worker thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A query that finishes after onDestroyView finds the views cleared and is dropped;
            // without this check the calls below would throw.
            if (tvNoData == null) {
                return;
            }
            records = (List<HeartRateRecord>) msg.obj;
            // A fresh adapter is built for each load, so the list shows only the latest result.
            heartRateAdapter = new HeartRateAdapter(HitFitApplication.getInstance(), R.layout.item_heart_rate,
                    records, true);
            heartRateList.setAdapter(heartRateAdapter);
            // An empty result shows the no-data text in place of the list.
            tvNoData.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
            // Restores the label that was switched to the syncing text when a sync started.
            tvHeartStart.setText(getString(R.string.heartRate_synchronize));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_static, container, false);
        unbinder = ButterKnife.bind(this, v);
        tvHeartStart.setText(getString(R.string.heartRate_synchronize));
        loadRecords();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which the handler checks for.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_heart_start, R.id.start_layout})
    public void onViewClicked(View view) {
        // Syncing asks the watch for its stored heart rates; the list reloads when the sync
        // reports progress.
        if (BleManager.getInstance().isAnyConnected()) {
            tvHeartStart.setText(getString(R.string.heartRate_synchronizing));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The sync runs off the main thread, and the label keeps its syncing text
                    // until a reload finishes.
                    DeviceSyncManager.getInstance().syncTimeToDevice();
                }
            }).start();
        } else {
            // With no watch connected, the button only reloads the records already stored.
            loadRecords();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDataProgress(CountHolder event) {
        // Progress can be reported many times during one sync, and each report starts another
        // load.
        loadRecords();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncHeart(HeartRateUpdateEvent event) {
        loadRecords();
    }

    private void loadRecords() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The count caps the list at the 20 newest records.
                List<HeartRateRecord> dbRecords = DataManager.getInstance().getStaticHeartRatesByCount(20);
                Message msg = new Message();
                // A null result becomes an empty list, so the handler can call size() and show the
                // no-data text.
                msg.obj = dbRecords == null ? new ArrayList<HeartRateRecord>() : dbRecords;
                uiHandler.sendMessage(msg);
            }
        }).start();
    }
}
