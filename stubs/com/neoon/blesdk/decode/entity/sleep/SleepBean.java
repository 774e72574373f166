// Stand-in for the neoon BLE SDK's decoded sleep night, which no package registry serves.
// Totals are minutes.
package com.neoon.blesdk.decode.entity.sleep;

import java.util.List;

public class SleepBean {
    private final String date;
    private final int lightTotal;
    private final int deepTotal;
    private final int soberTotal;
    private final List<SleepDetailsBean> sleepDetailsBeans;

    public SleepBean(String date, int lightTotal, int deepTotal, int soberTotal,
                     List<SleepDetailsBean> sleepDetailsBeans) {
        this.date = date;
        this.lightTotal = lightTotal;
        this.deepTotal = deepTotal;
        this.soberTotal = soberTotal;
        this.sleepDetailsBeans = sleepDetailsBeans;
    }

    public String getDate() {
        return date;
    }

    public int getLightTotal() {
        return lightTotal;
    }

    public int getDeepTotal() {
        return deepTotal;
    }

    public int getSoberTotal() {
        return soberTotal;
    }

    public List<SleepDetailsBean> getSleepDetailsBeans() {
        return sleepDetailsBeans;
    }

    public static class SleepDetailsBean {
        private final String beginDateTime;
        private final String endDateTime;
        private final int deep;
        private final int light;
        private final int sober;
        private final List<SleepData> sleepData;

        public SleepDetailsBean(String beginDateTime, String endDateTime, int deep, int light, int sober,
                                List<SleepData> sleepData) {
            this.beginDateTime = beginDateTime;
            this.endDateTime = endDateTime;
            this.deep = deep;
            this.light = light;
            this.sober = sober;
            this.sleepData = sleepData;
        }

        public String getBeginDateTime() {
            return beginDateTime;
        }

        public String getEndDateTime() {
            return endDateTime;
        }

        public int getDeep() {
            return deep;
        }

        public int getLight() {
            return light;
        }

        public int getSober() {
            return sober;
        }

        public List<SleepData> getSleepData() {
            return sleepData;
        }

        public static class SleepData {
            private final int value;
            private final int minutes;
            private final int status;

            public SleepData(int value, int minutes, int status) {
                this.value = value;
                this.minutes = minutes;
                this.status = status;
            }

            public int getValue() {
                return value;
            }

            public int getMinutes() {
                return minutes;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
