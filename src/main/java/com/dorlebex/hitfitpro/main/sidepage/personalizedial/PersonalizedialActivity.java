/*
 * Builds a two-column grid of fixed face previews, each tagged with its position in PREVIEWS as
 * its index. While the screen is visible, it listens on the default EventBus for a picked DialItem
 * and turns that item into a command for the connected watch. Registering in onStart and
 * unregistering in onStop limit delivery to that visible period.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The watch faces built into the 028 and 019Mini watches. Tapping a preview asks for
 * confirmation (RecomDialAdapter), which posts the DialItem; this screen then tells the watch to
 * show the face with that index ("SET,37,index").
 */
public class PersonalizedialActivity extends BaseActivity {
    /**
     * Previews in the order of the faces on the watch: index i shows preview i.
     */
    private static final int[] PREVIEWS = {
            R.drawable.dial_preview_1, R.drawable.dial_preview_2, R.drawable.dial_preview_3,
            R.drawable.dial_preview_4, R.drawable.dial_preview_5, R.drawable.dial_preview_6,
            R.drawable.dial_preview_7, R.drawable.dial_preview_8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalizedial);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.deviceCenter_personalizeDial));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The index comes from the loop counter, so each posted item carries the position of its
        // preview. For example, the third preview gets index 2 and produces the array SET, 37, 2.
        List<DialItem> items = new ArrayList<>();
        for (int i = 0; i < PREVIEWS.length; i++) {
            DialItem item = new DialItem(getResources().getDrawable(PREVIEWS[i]));
            item.setIndex(i);
            items.add(item);
        }
        RecyclerView rvDial = findViewById(R.id.rv_dial);
        // Two columns, so the eight previews fill four rows.
        rvDial.setLayoutManager(new GridLayoutManager(this, 2));
        rvDial.setAdapter(new RecomDialAdapter(this, items));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids a second register call, because EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once unregistered, a DialItem posted while the screen is stopped reaches no handler of
        // this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread whatever thread posted the item, because the handler shows
     * toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialPicked(DialItem item) {
        // With no connected watch, nothing is sent and only a notice is shown.
        if (!BleManager.getInstance().isAnyConnected()) {
            Toast.makeText(this, getString(R.string.commonUI_noConnectWatch), Toast.LENGTH_SHORT).show();
            return;
        }
        DeviceSyncManager.getInstance().getDeviceHandler().applyWatchFace(new String[]{"SET", "37", String.valueOf(item.getIndex())});
        // The success notice follows the call at once; it does not wait for any reply from the
        // watch.
        Toast.makeText(this, getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
    }
}
