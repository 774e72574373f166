// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.packet;

import com.htsmart.wristband2.bean.data.SleepItemData;

import java.util.List;

public class SleepCalculateHelper {

    /**
     * Sums the stretches by status: {deep, light, awake}, in seconds.
     */
    public static int[] calculateDuration(List<SleepItemData> items) {
        int[] duration = new int[3];
        if (items != null) {
            for (SleepItemData item : items) {
                int seconds = (int) ((item.getEndTime() - item.getStartTime()) / 1000);
                if (item.getStatus() == 1) {
                    duration[0] += seconds;
                } else if (item.getStatus() == 2) {
                    duration[1] += seconds;
                } else {
                    duration[2] += seconds;
                }
            }
        }
        return duration;
    }
}
