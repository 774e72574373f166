// Stand-in for the neoon BLE SDK's data accessors, which no package registry serves.
// The values of onDeviceDataChanged carry the decoded beans (alone or in lists); each accessor
// picks out the beans of its type.
package com.neoon.blesdk.util;

import com.neoon.blesdk.decode.entity.device.DeviceInfoBean;
import com.neoon.blesdk.decode.entity.health.BloodOxygenValue;
import com.neoon.blesdk.decode.entity.health.BloodPressureValue;
import com.neoon.blesdk.decode.entity.health.HeartRateBean;
import com.neoon.blesdk.decode.entity.health.HeartRateValue;
import com.neoon.blesdk.decode.entity.sleep.SleepBean;
import com.neoon.blesdk.decode.entity.sport.SportBean;
import com.neoon.blesdk.decode.entity.sport.SportModeBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SNDeviceData {
    public static BloodPressureValue getBloodPressureValue(Object[] values) {
        return first(values, BloodPressureValue.class);
    }

    public static HeartRateValue getHeartRateValue(Object[] values) {
        return first(values, HeartRateValue.class);
    }

    public static BloodOxygenValue getBloodOxygenValue(Object[] values) {
        return first(values, BloodOxygenValue.class);
    }

    public static DeviceInfoBean getDeviceInfoBean(Object[] values) {
        return first(values, DeviceInfoBean.class);
    }

    public static List<HeartRateBean> getHeartRateBean(Object[] values) {
        return all(values, HeartRateBean.class);
    }

    public static List<SleepBean> getSleepBean(Object[] values) {
        return all(values, SleepBean.class);
    }

    public static List<SportBean> getSportBean(Object[] values) {
        return all(values, SportBean.class);
    }

    public static List<SportModeBean> getSportModeBean(Object[] values) {
        return all(values, SportModeBean.class);
    }

    private static <T> T first(Object[] values, Class<T> type) {
        List<T> found = all(values, type);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T> List<T> all(Object[] values, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (values == null) {
            return found;
        }
        for (Object value : values) {
            if (type.isInstance(value)) {
                found.add(type.cast(value));
            } else if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    if (type.isInstance(item)) {
                        found.add(type.cast(item));
                    }
                }
            }
        }
        return found;
    }
}
