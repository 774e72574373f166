package com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.bindingdevice.GridCallback;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.PushDialBaseActivity;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces of one banner or kind on a round (M1) watch. The "WATCH_FACE_KIND" extra names the
 * faces; they are looked up among the server's faces for the bound watch and shown in a grid. A
 * tap pushes the face through PushDialBaseActivity.
 */
public class PersonalizeDialM1Activity extends PushDialBaseActivity implements GridCallback {
    protected List<WatchFaceInfo> kindWatchFaces = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalize_dial_kind);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.deviceCenter_personalizeDial));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kindWatchFaces = matchWatchFaces((ArrayList<String>) getIntent().getSerializableExtra("WATCH_FACE_KIND"));
        GridView gvDial = findViewById(R.id.gv_dial);
        gvDial.setAdapter(createAdapter(kindWatchFaces));
    }

    protected BaseAdapter createAdapter(List<WatchFaceInfo> faces) {
        return new DialGridAdapter(faces, this, this, 0);
    }

    /**
     * The faces for the bound watch whose names are listed, in the order of the names.
     */
    private List<WatchFaceInfo> matchWatchFaces(ArrayList<String> names) {
        List<WatchFaceInfo> faces = new ArrayList<>();
        if (names == null) {
            return faces;
        }
        List<WatchFaceInfo> all = WatchFaceManager.getInstance().getWatchFacesForDevice();
        for (String name : names) {
            for (WatchFaceInfo face : all) {
                if (name.equals(face.getName())) {
                    faces.add(face);
                }
            }
        }
        return faces;
    }

    @Override
    public void onGridCallBack(int kind, int position, boolean userType) {
        if (position < kindWatchFaces.size()) {
            // A face from the server is downloaded, not taken from the cache of the user's own.
            PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.isHistoryDial, false);
            timedOut = false;
            startDialog(kindWatchFaces.get(position), 0);
        }
    }
}
