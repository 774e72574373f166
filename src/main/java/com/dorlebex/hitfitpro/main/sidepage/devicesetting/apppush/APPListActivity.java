/*
 * Lists the phone's launchable apps, other than this app, so the user can pick which ones forward
 * notifications. onCreate gets the PackageManager, fills the apps list once through loadApps and
 * then attaches AppAdapter, which reads that list and the PackageManager for each row. Each row's
 * switch reads and writes RunningAppStore, keyed by package name, so the stored choice outlives
 * this screen.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.apppush;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.util.RunningAppStore;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks further apps whose notifications go to the watch. Lists the phone's launchable apps
 * (this one left out) by name; switching one on adds its package name to RunningAppStore, which
 * NotificationReceiver18 reads, and switching it off removes it.
 */
public class APPListActivity extends BaseActivity {
    /**
     * Filled once in loadApps before the adapter exists; the adapter's positions index straight
     * into it.
     */
    private final List<ResolveInfo> apps = new ArrayList<>();
    private PackageManager packageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.deviceCenter_addApp));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be set before loadApps and before the adapter draws rows, since both load labels
        // and icons through it.
        packageManager = getPackageManager();
        loadApps();
        ListView lvApps = findViewById(R.id.lv_apps);
        lvApps.setAdapter(new AppAdapter());
    }

    private void loadApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // One entry per launcher activity, so a package with two launcher activities gives two
        // rows that share one stored switch state.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            if (!info.activityInfo.packageName.equals(getPackageName())) {
                apps.add(info);
            }
        }
        // Case-insensitive by label, so "camera" sorts before "Clock" ('a' < 'l'). Labels are
        // loaded inside each comparison.
        Collections.sort(apps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo a, ResolveInfo b) {
                return String.valueOf(a.loadLabel(packageManager)).compareToIgnoreCase(String.valueOf(b.loadLabel(packageManager)));
            }
        });
    }

    private class AppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when the ListView has no recycled one to hand back.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_push, parent, false);
            }
            ImageView ivAppIcon = convertView.findViewById(R.id.iv_appIcon);
            TextView tvAppName = convertView.findViewById(R.id.tv_appName);
            SwitchButton swbtnApp = convertView.findViewById(R.id.swbtn_app);
            ResolveInfo info = apps.get(position);
            // Final so the switch listener below keeps the package of the app this row now shows,
            // even after the row is recycled for another app.
            final String packageName = info.activityInfo.packageName;
            ivAppIcon.setImageDrawable(info.loadIcon(packageManager));
            tvAppName.setText(info.loadLabel(packageManager));
            // The listener is cleared while a recycled row is set to this app's state.
            swbtnApp.setOnCheckedChangeListener(null);
            // The state is read from the store each time a row is bound, so a recycled row never
            // shows the previous app's switch.
            swbtnApp.setChecked(RunningAppStore.containsName(APPListActivity.this, packageName));
            swbtnApp.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // A switch turned on adds the package to the store, and one turned off removes
                    // it; nothing is held in memory here.
                    if (isChecked) {
                        RunningAppStore.addName(APPListActivity.this, packageName);
                    } else {
                        RunningAppStore.removeByName(APPListActivity.this, packageName);
                    }
                }
            });
            return convertView;
        }
    }
}
