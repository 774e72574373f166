package com.dorlebex.hitfitpro;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;

import java.lang.reflect.Field;

/**
 * What the sport and history tests start from: a metric user logged in with a 026P bound, on
 * fresh DataManager and DeviceManager singletons (the sandbox keeps static fields between tests).
 */
public final class SportTestUser {

    public static final String USER = "anna@example.com";
    public static final String MAC = "C0:FF:EE:00:00:01";

    private SportTestUser() {
    }

    public static DataManager logIn() throws Exception {
        for (Class<?> type : new Class<?>[]{DataManager.class, DeviceManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, USER);
        DataManager dm = DataManager.getInstance();
        User user = new User();
        user.setUserId(USER);
        user.setMetric(true);
        dm.saveUser(user);
        dm.saveDevice(new DeviceInfo2(MAC, USER, "HT-Fit260HB", "DorlebexWatch", "DW_026P_", true, "DW_026P_", "1.0", "", 0L, 0L, 0L));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        return dm;
    }
}
