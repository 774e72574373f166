package com.dorlebex.hitfitpro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.test.RemoteCameraEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hidden test screen of the MediaTek text protocol (opened from the main screen's back door): asks
 * the watch for one kind of record at a time and shows every text reply. With "fake interact" on,
 * the sport and swim rounds stop after their index instead of asking for each record, and post an
 * InteractEvent that is shown here.
 */
public class TestBluetoothIOActivity extends BaseActivity {

    /**
     * On: the data round posts InteractEvent instead of fetching sport and swim records.
     */
    public static boolean TEST_FAKE_INTERACT = false;

    /** Request codes of the MediaTek data round, with their labels. */
    private static final int[] REQUESTS = {0, 10, 11, 12, 13, 14, 17, 19, 50};
    private static final String[] LABELS = {"GET,0 device", "GET,10 steps", "GET,11 step segments",
            "GET,12 sleep", "GET,13 sleep segments", "GET,14 heart rate", "GET,17 sports", "GET,19 AGPS",
            "GET,50 swims"};

    private TextView tvLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        CheckBox cbFake = new CheckBox(this);
        cbFake.setText("fake interact");
        cbFake.setChecked(TEST_FAKE_INTERACT);
        cbFake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TEST_FAKE_INTERACT = isChecked;
            }
        });
        content.addView(cbFake);

        for (int i = 0; i < REQUESTS.length; i++) {
            final int request = REQUESTS[i];
            Button button = new Button(this);
            button.setText(LABELS[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appendLog("> request " + request);
                    DeviceSyncManager.getInstance().dispatchRequest(request);
                }
            });
            content.addView(button);
        }

        tvLog = new TextView(this);
        content.addView(tvLog);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void appendLog(String line) {
        tvLog.append(line + "\n");
    }

    /**
     * Every text reply of the watch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchReply(RemoteCameraEvent event) {
        appendLog("< " + event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInteract(InteractEvent event) {
        appendLog(event.getType() == 1 ? "* sport index received" : "* swim index received");
    }
}
