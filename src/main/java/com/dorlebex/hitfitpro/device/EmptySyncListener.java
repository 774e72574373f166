/*
 * Overrides each WatchDataSyncer hook shown here with an empty body, so no request goes to the
 * watch, incoming packets are neither parsed nor stored, and no acknowledgement is returned. It
 * fits wherever a WatchDataSyncer is expected but no data exchange should take place. Its segment
 * handlers never touch StepSegmentParser.packets or SleepPacketParser.packets, so any partial
 * batch gathered by DataSyncListener stays as it was.
 */
package com.dorlebex.hitfitpro.device;

public class EmptySyncListener extends WatchDataSyncer {
    @Override
    public void requestSportIndex() {

    }

    @Override
    public void requestDailySteps() {

    }

    @Override
    public void saveStepData(String[] packets) {

    }

    @Override
    public void requestHeartRateRecords() {

    }

    @Override
    public void saveSleepData(String[] packets) {

    }

    @Override
    public void saveStepSegment(String header) {

    }

    @Override
    public void requestDailySleeps() {

    }

    @Override
    public void replyDailySteps(String packet_sum) {

    }

    @Override
    public void replyDailySleeps(String packet_sum) {

    }

    @Override
    public void requestDeviceSettings() {

    }

    @Override
    public void requestSwimIndex() {

    }

    @Override
    public void saveDeviceData(String[] packets) {

    }

    @Override
    public void requestStepSegments() {

    }

    @Override
    public void replyStepSegments(String encode) {

    }

    @Override
    public void requestSleepSegments() {

    }

    @Override
    public void replySleepSegments(String encode) {

    }

    @Override
    public void saveHeartRateData(String[] packets) {

    }

    @Override
    public void replyHeartRateRecords(String encode) {

    }

    @Override
    public void saveSportIndex(String[] packets) {

    }

    @Override
    public void replySportData(String sporId) {

    }

    @Override
    public void saveSleepSegment(String data) {

    }

    @Override
    public void saveSportData(String data) {

    }
}
