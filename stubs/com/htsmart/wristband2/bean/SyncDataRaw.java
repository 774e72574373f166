// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean;

import java.util.List;

/**
 * One block of stored records read from the wristband during a sync. {@link #getDatas()} holds
 * the records as sent; {@link com.htsmart.wristband2.packet.SyncDataParser} describes their
 * layout per data type (1 step, 2 sleep, 3 heart rate, 4 oxygen, 5 blood pressure, 7 band state,
 * 16 sport, 17 temperature, -1 today's totals). {@link #getConfig()} is the wristband config the
 * block was read with.
 */
public class SyncDataRaw {

    private final int dataType;
    private final List<byte[]> datas;
    private final WristbandConfig config;

    public SyncDataRaw(int dataType, List<byte[]> datas, WristbandConfig config) {
        this.dataType = dataType;
        this.datas = datas;
        this.config = config;
    }

    public int getDataType() {
        return dataType;
    }

    public List<byte[]> getDatas() {
        return datas;
    }

    public WristbandConfig getConfig() {
        return config;
    }
}
