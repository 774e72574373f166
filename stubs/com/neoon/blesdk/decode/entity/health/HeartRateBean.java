// Stand-in for the neoon BLE SDK's decoded heart-rate history, which no package registry serves.
package com.neoon.blesdk.decode.entity.health;

import java.util.List;

public class HeartRateBean {
    private final List<HeartRateDetailsBean> heartRateDetails;

    public HeartRateBean(List<HeartRateDetailsBean> heartRateDetails) {
        this.heartRateDetails = heartRateDetails;
    }

    public List<HeartRateDetailsBean> getHeartRateDetails() {
        return heartRateDetails;
    }

    public static class HeartRateDetailsBean {
        private final String dateTime;
        private final int value;
        private final int index;
        private final int type;

        public HeartRateDetailsBean(String dateTime, int value, int index, int type) {
            this.dateTime = dateTime;
            this.value = value;
            this.index = index;
            this.type = type;
        }

        public String getDateTime() {
            return dateTime;
        }

        public int getValue() {
            return value;
        }

        public int getIndex() {
            return index;
        }

        public int getType() {
            return type;
        }
    }
}
