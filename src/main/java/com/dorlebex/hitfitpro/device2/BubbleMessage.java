/*
 * Defines a serializable bubble message with a kind code, text, a playable flag, an optional link
 * and kind-specific sub-codes, plus a static updateMessage. updateMessage decides whether a new
 * message replaces the single main message kept in preferences under PrefKeys.mainBubbleMessage.
 * Other code builds a message, sets its type, then passes it to updateMessage, which reads the
 * stored message, compares the two kind codes and writes back the winner.
 */
package com.dorlebex.hitfitpro.device2;

import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;

import java.io.Serializable;

public class BubbleMessage implements Serializable
{
    public static final int TYPE_OFFICIAL_NOTIFY = 0;
    public static final int TYPE_ACHIEVE = 1;
    public static final int TYPE_GPS = 2;
    public static final int TYPE_MENSTRUATION = 3;
    /**
     * Types 4, 5 and -1 have no branch in updateMessage, so they are stored there only when no
     * main message exists yet.
     */
    public static final int TYPE_FRIEND_REQUEST = 4;
    public static final int TYPE_ACTIVE = 5;
    public static final int TYPE_SPORT_SYNC_FINISH_SIGNAL = -1;

    public static final int ACHIEVE_TYPE_STEP = 0;
    public static final int ACHIEVE_TYPE_MEDAL = 1;
    public static final int ACHIEVE_TYPE_WEEKLY = 2;

    public static final int GPS_SPORT_TYPE_WALKING = 0;
    public static final int GPS_SPORT_TYPE_RUNNING = 1;
    public static final int GPS_SPORT_TYPE_BIKING = 2;
    public static final int GPS_SPORT_TYPE_HIKING = 3;
    public static final int GPS_SPORT_TYPE_INDOOR = 4;
    public static final int GPS_SPORT_TYPE_TRAILRUN = 5;
    public static final int GPS_SPORT_TYPE_TREADMILL = 14;
    int dbId;
    String userId;
    /**
     * Defaults to 0, which is TYPE_OFFICIAL_NOTIFY, until setType is called; achieveType and
     * gpsSportType likewise default to 0.
     */
    int type;
    String msg;
    boolean playable;
    String link;

    int achieveType;
    int gpsSportType;


    /**
     * Starts playable and takes the user id from DataManager at build time, so the message carries
     * whichever id is current at that moment.
     */
    public BubbleMessage(String msg) {
        this.msg = msg;
        this.playable = true;
        this.userId = DataManager.getInstance().getUserId();
    }

    public int getAchieveType() {
        return achieveType;
    }

    public int getGpsSportType() {
        return gpsSportType;
    }

    public String getLink() {
        return link;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isPlayable() {
        return playable;
    }

    public void setAchieveType(int achieveType) {
        this.achieveType = achieveType;
    }

    public void setGpsSportType(int gpsSportType) {
        this.gpsSportType = gpsSportType;
    }
    public void setLink(String link) {
        this.link = link;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Concatenates without separators: msg "Run", type 2 and playable true give "Run2true".
        return msg+type+playable;
    }

    /**
     * 检查全局变量里的气泡消息，比较起优先级，只更新优先级高的消息
     * @param msg  新产生的消息
     */
    public static void updateMessage(BubbleMessage msg){
        Log.d("dorlebex_bubble", "updateMessage");
        BubbleMessage mainMsg = (BubbleMessage) PrefsHelper.getObject(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.mainBubbleMessage);
        int msgType = msg.getType();
        // The 0 fallback is never compared, because the null case is handled first below.
        int bubbleMsgType = mainMsg != null ? mainMsg.getType() : 0;
        if(mainMsg == null){
            PrefsHelper.putObject(HitFitApplication.getInstance(), PrefKeys.mainBubbleMessage, msg);
        } else if(msgType == TYPE_OFFICIAL_NOTIFY){
            PrefsHelper.putObject(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.mainBubbleMessage, msg);
        } else if(msgType == TYPE_ACHIEVE && msgType<=bubbleMsgType){
            PrefsHelper.putObject(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.mainBubbleMessage, msg);
        } else if(msgType == TYPE_GPS && msgType<=bubbleMsgType){
            PrefsHelper.putObject(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.mainBubbleMessage, msg);
        } else if(msgType == TYPE_MENSTRUATION && msgType<=bubbleMsgType){
            PrefsHelper.putObject(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.mainBubbleMessage, msg);
        }
    }
}
