package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker;

import android.content.Context;

/**
 * Set up by MainService when it starts: fetches the shared SensorManager with the application
 * context, so the sport tracker's sensors never hold an activity.
 */
public class GpsSportManager {
    private static final GpsSportManager INSTANCE = new GpsSportManager();

    private Context context;

    public static GpsSportManager getInstance() {
        return INSTANCE;
    }

    private GpsSportManager() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        SensorManagerHolder.getInstance().getSensorManager(this.context);
    }
}
