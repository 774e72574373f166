/*
 * Drives the main page's scrolling notification bubble for workout records through one lazily
 * created shared instance. It compares a sport-table row count cached in preferences with the live
 * count, builds a localized sentence for the newest record (sport name, then steps, distance or
 * kcal, then month and day) and posts it on the default EventBus as a BubbleMessage.
 * onEventBusMessage consumes these messages: type -1 runs the change check and builds the text,
 * and any other type is shown in the bound marquee view when it belongs to the current user. Views
 * come from bindViews. Show, hide and stop skip views that are still null, while onMainResume and
 * onEventBusMessage use them directly.
 */
package com.dorlebex.hitfitpro.main;

import android.app.Application;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.mainpage.TextViewMarquee;
import com.dorlebex.hitfitpro.device2.BubbleMessage;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class BubbleManager {

    /**
     * The single shared instance, created on the first getInstance call; the static field is never
     * cleared here, so the bound views live as long as it does.
     */
    private static BubbleManager bubbleManager;

    private BubbleManager() {
    }

    public static BubbleManager getInstance() {
        if (bubbleManager == null) {
            bubbleManager = new BubbleManager();
        }
        return bubbleManager;
    }

    /**
     * Bubble container, icon and marquee text, set only through bindViews; each stays null until a
     * non-null view is supplied.
     */
    private LinearLayout layout;
    private ImageView imageView;
    private TextViewMarquee textView;

    /**
     * Null arguments are ignored, so a later call with some views null keeps the earlier ones and
     * replaces only the rest.
     */
    public void bindViews(LinearLayout view1, ImageView view2, TextViewMarquee view3) {
        Log.d("dorlebex_bubble", "main create  layout=" + view1 + " image view=" + view2 + " text view=" + view3);
        if (view1 != null) {
            setLayout(view1);
        }
        if (view2 != null) {
            setImageView(view2);
        }
        if (view3 != null) {
            setTextView(view3);
        }
    }


    /**
     * 在数据同步完成后调用该方法，在sport表增加或者减少的时候会弹出泡泡
     */
    public void handleSportDataSync() {
        String[] sportTypeArray = HitFitApplication.getInstance().getResources().getStringArray(R.array.sport_type_first_cap);
        Log.d("dorlebex_bubble", "handle sport data sync finish");
        Application application = HitFitApplication.getInstance();
        // true selects miles and the mi label below; AppConfig supplies the default when no
        // setting is stored.
        boolean unit = PrefsHelper.getBoolean(application, PrefKeys.settingUnit, AppConfig.defaultImperialUnit);
        // 运动数据改变了 才执行下面语句
        if (BubbleManager.getInstance().checkSportTableChanged()) {
            // 这是一个新运动
            SportRecord sportRecord = DataManager.getInstance().getLatestSport();
            // checkSportTableChanged has already stored the new count, so when no latest record
            // exists this change is consumed without any bubble.
            if (sportRecord == null) {
                return;
            }
            // The long id is narrowed to int and later becomes the message link.
            int sportId = (int) sportRecord.getId().longValue();
            String distanceString = "";
            String stepString = "";
            // Despite its name this holds the figure to display: the step count for type 0,
            // distance in km or miles for the distance types, and whole kcal otherwise.
            float calories = 0;
            switch (sportRecord.getSportType()) {
                case 0:
                    calories = sportRecord.getTotalSteps();
                    stepString = String.valueOf(sportRecord.getTotalSteps());
                    break;
                case 1:
                case 2:
                case 4:
                case 5:
                case 14:
                    // 根据单位显示公里或者英里
                    if (unit) {
                        // Distance is divided by 1000, treating it as metres to match the km
                        // label, then scaled by the km-to-mile factor; 5000 gives 5 km, or about
                        // 3.107 mi.
                        calories = sportRecord.getTotalDistance() / 1000f * 0.6213712f;
                    } else {
                        calories = sportRecord.getTotalDistance() / 1000f;
                    }
                    distanceString = String.valueOf(UnitConverter.roundTwoOrDefault(sportRecord.getTotalDistance() / 1000f, 0D));
                    break;
                case 3:
                case 15:
                default:
                    // The cast drops the fraction, so 245.8 kcal becomes 245.
                    calories = (int) sportRecord.getTotalCalorie();
            }
            String valueString = String.valueOf(UnitConverter.roundTwoOrDefault(calories, 0D));

            long millis = DateUtils.parseDateToMillis(sportRecord.getDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            // Calendar months are zero-based, so one is added before asking DateUtils for the
            // name; a March record gives 2 + 1 = 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String monthName = DateUtils.getMonthFullName(month);
            String string;
            StringBuilder stringBuilder = new StringBuilder();
            int otherSports = SportType.OTHER.value();
            String sportName;
            if (sportRecord.getSportType() == otherSports) {
                sportName = HitFitApplication.getInstance().getString(R.string.commonSport_otherSports);
            } else {
                // The type doubles as an index into the sport_type_first_cap array, so any
                // non-OTHER type must lie within it; HIKE and BIKE names are then replaced by
                // FormatUtil's wording.
                sportName = sportTypeArray[sportRecord.getSportType()];
                if (sportRecord.getSportType() == SportType.HIKE.value()) {
                    sportName = FormatUtil.getClimbOrHikeName();
                }
                if (sportRecord.getSportType() == SportType.BIKE.value()) {
                    sportName = FormatUtil.getRidingOrBikingName();
                }
            }
            stringBuilder.append(sportName);
            stringBuilder.append(" ");
            switch (sportRecord.getSportType()) {
                case 0:
                    // The step count went through the rounded text, so it is parsed back as a
                    // double and truncated to print a whole number; text such as 8432.0 prints
                    // 8432.
                    int number = new Double(valueString).intValue();
                    stringBuilder.append(number + " "+ application.getString(R.string.mainPage_bubbleStepsOn)+" " + monthName + " " + day);
                    break;
                case 1:
                case 4:
                case 5:
                case 14:
                    stringBuilder.append(valueString + " " + (unit ? application.getString(R.string.commonUnit_mi) : application
                            .getString(R.string.commonUnit_km)) + " " + application.getString(R.string.mainPage_bubbleOn)
                            + " " + monthName + " " + day);
                    break;
                case 2:
                    // 假如是运动手环，显示消耗千卡
                    if (BleManager.getInstance().isWristbandMode()) {
                        String kcalString = String.valueOf((int) sportRecord.getTotalCalorie());
                        stringBuilder.append(" "+application.getString(R.string.mainPage_consumed) + " " + kcalString + " " + application.getString(R.string.mainPage_bubbleKcalOn)
                                + " " + monthName + " "
                                + day);
                    } else {
                        stringBuilder.append(valueString + " " + (unit ? application.getString(R.string.commonUnit_mi) : application
                                .getString(R.string.commonUnit_km)) + " " + application.getString(R.string.mainPage_bubbleOn)
                                + " " + monthName + " " + day);
                    }
                    break;
                default:
                    // Types 3, 15 and every type not listed above report kcal, using the truncated
                    // calorie figure computed earlier.
                    stringBuilder.append(" "+application.getString(R.string.mainPage_consumed) + " " + valueString + " " + application.getString(R.string.mainPage_bubbleKcalOn) + " " + monthName + " "
                            + day);
                    break;
            }
            string = stringBuilder.toString();
            BubbleMessage bubbleMessage = new BubbleMessage(string);
            // Type 2 marks a displayable sport bubble, unlike the -1 trigger. The user id lets
            // onEventBusMessage drop bubbles of another account, and the link carries the record
            // id.
            bubbleMessage.setType(2);
            bubbleMessage.setUserId(DataManager.getInstance().getUserId());
            bubbleMessage.setGpsSportType(sportRecord.getSportType());
            bubbleMessage.setLink(sportId + "");
            Log.d("dorlebex_bubble", "gps sport type is\t" + sportRecord.getSportType());
            EventBus.getDefault().post(bubbleMessage);
        }
    }

    public void stopBubble() {
        if (textView != null) {
            // Removes the marquee's last message, then hides all three views.
            textView.removeLastMessage();
        }
        hideBubble();
    }

    /**
     * Each view is checked on its own, so a partly bound set of views is hidden as far as it
     * exists.
     */
    public void hideBubble() {
        Log.d("dorlebex_bubble", "enter into hideBubble");
        if (textView != null) {
            textView.setVisibility(View.GONE);
            Log.d("dorlebex_bubble", "hide text view");
        }
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
            Log.d("dorlebex_bubble", "hide image view");
        }
        if (layout != null) {
            layout.setVisibility(View.GONE);
            Log.d("dorlebex_bubble", "hide layout");
        }
    }



    /**
     * 记录当前sport表的数量，作为之后比较的依据
     */
    public void recordSportTableSize() {
        // Stores the current row count as the baseline for checkSportTableChanged. Without it the
        // first comparison uses the fallback 0, so any existing records would count as a change.
        int sportCount = DataManager.getInstance().getSportCount();
        PrefsHelper.putInt(HitFitApplication.getInstance(), PrefKeys.mainBubbleDbId, sportCount);
        Log.d("dorlebex_bubble", "app create sport table size = " + sportCount);
    }

    /**
     * 运动插入完毕后发送刷新事件，由事件处理中调用handleSportDataSync()
     */
    public void notifySportInserted() {
        Log.d("dorlebex_bubble", "运动插入完毕，发送event bus");
        // Carries no text; type -1 only tells onEventBusMessage to run handleSportDataSync, which
        // does the change check and builds the real bubble.
        BubbleMessage bubbleMessage = new BubbleMessage("");
        bubbleMessage.setUserId(DataManager.getInstance().getUserId());
        bubbleMessage.setType(-1);
        EventBus.getDefault().post(bubbleMessage);
    }

    /**
     * Null views are skipped, as in hideBubble.
     */
    public void showBubble() {
        Log.d("dorlebex_bubble", "enter into showBubble");
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
            Log.d("dorlebex_bubble", "show layout");
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            Log.d("dorlebex_bubble", "show image view");
        }
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            Log.d("dorlebex_bubble", "show text view");
        }
    }

    public void onMainResume() {
        Log.d("dorlebex_bubble", "enter main resume");
        // Reads the BubbleMessage stored under mainBubbleMessage; nothing is reposted when none is
        // stored.
        BubbleMessage bubbleMessage = (BubbleMessage) PrefsHelper.getObject(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.mainBubbleMessage);

        // layout is read without a null check, so bindViews must have supplied a layout first. The
        // message is reposted only while the bubble is hidden, so a visible bubble is not posted
        // again.
        if (layout.getVisibility() == View.GONE && bubbleMessage != null) {
            Log.d("dorlebex_bubble", "enter main resume\tshow layout");
            EventBus.getDefault().post(bubbleMessage);
        }

    }


    /**
     * Builds the same sentence as handleSportDataSync for the newest record but skips the
     * table-count check. It therefore posts even when the count is unchanged and never updates the
     * cached count.
     */
    public void postSportBubble() {
        String string;
        Application application = HitFitApplication.getInstance();
        boolean unit = PrefsHelper.getBoolean(application, PrefKeys.settingUnit, AppConfig.defaultImperialUnit);
        String[] sportTypeArray = HitFitApplication.getInstance().getResources().getStringArray(R.array.sport_type_first_cap);
        SportRecord sportRecord = DataManager.getInstance().getLatestSport();
        if (sportRecord == null) {
            return;
        }
        String distanceString = "";
        String stepString = "";
        float calories = 0;

        switch (sportRecord.getSportType()) {
            case 0:
                calories = sportRecord.getTotalSteps();
                stepString = String.valueOf(sportRecord.getTotalSteps());
                break;
            case 1:
            case 2:
            case 4:
            case 5:
            case 14:
                // 根据单位显示公里或者英里
                if (unit) {
                    calories = sportRecord.getTotalDistance() / 1000f * 0.6213712f;
                } else {
                    calories = sportRecord.getTotalDistance() / 1000f;
                }
                distanceString = String.valueOf(UnitConverter.roundTwoOrDefault(sportRecord.getTotalDistance() / 1000f, 0D));
                break;
            case 3:
            case 15:
            default:
                calories = (int) sportRecord.getTotalCalorie();
        }
        String valueString = String.valueOf(UnitConverter.roundTwoOrDefault(calories, 0D));

        long millis = DateUtils.parseDateToMillis(sportRecord.getDate());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String monthName = DateUtils.getMonthFullName(month);
        StringBuilder stringBuilder = new StringBuilder();
        int sportId = (int) sportRecord.getId().longValue();
        int otherSports = SportType.OTHER.value();
        String sportName;
        if (sportRecord.getSportType() == otherSports) {
            sportName = HitFitApplication.getInstance().getString(R.string.commonSport_otherSports);
        } else {
            // Same index rule as in handleSportDataSync: a non-OTHER type outside the array throws
            // here, and nothing in this method catches it.
            sportName = sportTypeArray[sportRecord.getSportType()];
            if (sportRecord.getSportType() == SportType.HIKE.value()) {
                sportName = FormatUtil.getClimbOrHikeName();
            }
            if (sportRecord.getSportType() == SportType.BIKE.value()) {
                sportName = FormatUtil.getRidingOrBikingName();
            }
        }
        stringBuilder.append(sportName);
        stringBuilder.append(" ");
        switch (sportRecord.getSportType()) {
            case 0:
                int number = new Double(valueString).intValue();
                stringBuilder.append(number + " " + application.getString(R.string.mainPage_bubbleStepsOn) + " " + monthName + " " + day);
                break;
            case 1:
            case 4:
            case 5:
            case 14:
                stringBuilder.append(valueString + " " + (unit ? application.getString(R.string.commonUnit_mi) : application
                        .getString(R.string.commonUnit_km)) + " " + application.getString(R.string.mainPage_bubbleOn)
                        + " " + monthName + " " + day);
                break;
            case 2:
                // 假如是运动手环，显示消耗千卡
                if (BleManager.getInstance().isWristbandMode()) {
                    String kcalString = String.valueOf((int) sportRecord.getTotalCalorie());
                    stringBuilder.append(" "+application.getString(R.string.mainPage_consumed) + " " + kcalString + " " + application.getString(R.string.mainPage_bubbleKcalOn)
                            + " " + monthName + " "
                            + day);
                } else {
                    stringBuilder.append(valueString + " " + (unit ? application.getString(R.string.commonUnit_mi) : application
                            .getString(R.string.commonUnit_km)) + " " + application.getString(R.string.mainPage_bubbleOn)
                            + " " + monthName + " " + day);
                }
                break;
            default:
                stringBuilder.append(" "+application.getString(R.string.mainPage_consumed) + " " + valueString + " " + application.getString(R.string.mainPage_bubbleKcalOn) + " " + monthName + " "
                        + day);
                break;
        }
        string = stringBuilder.toString();
        BubbleMessage bubbleMessage = new BubbleMessage(string);
        bubbleMessage.setType(2);
        bubbleMessage.setUserId(DataManager.getInstance().getUserId());
        bubbleMessage.setGpsSportType(sportRecord.getSportType());
        bubbleMessage.setLink(sportId + "");
        EventBus.getDefault().post(bubbleMessage);

    }

    /**
     * 比较PrefsHelper中缓存的运动数量和当前sport表的数量，
     * 不一致时更新缓存并返回true
     */
    public boolean checkSportTableChanged() {
        // 0 is the fallback when no baseline was recorded. Any difference, larger or smaller,
        // counts as a change: a cached 5 with 6 rows stores 6 and returns true, and the next call
        // with 6 rows returns false.
        int i = PrefsHelper.getInt(HitFitApplication.getInstance(),
                PrefKeys.mainBubbleDbId, 0);
        int sportCount = DataManager.getInstance().getSportCount();
        if (i == sportCount) {
            return false;
        } else {
            //存储下次比较的依据
            PrefsHelper.putInt(HitFitApplication.getInstance(),
                    PrefKeys.mainBubbleDbId, sportCount);
            return true;
        }
    }

    /**
     * Reached only through bindViews, which has already filtered out null.
     */
    private void setLayout(LinearLayout layout) {
        this.layout = layout;
        Log.d("dorlebex_bubble", "layout 赋值");
    }

    private void setImageView(ImageView imageView) {
        this.imageView = imageView;
        Log.d("dorlebex_bubble", "iv 赋值");

    }

    private void setTextView(TextViewMarquee textView) {
        this.textView = textView;
        Log.d("dorlebex_bubble", "tv 赋值");
    }

    /**
     * Delegates to the marquee's openMessageTarget, and does nothing if no text view is bound.
     */
    public void jumpBubble() {
        Log.i("dorlebex_bubble", "enter into bubbleJump");
        if (textView != null) {
            textView.openMessageTarget();
        }
    }


    /**
     * Entry point for BubbleMessage events; runHandler and delay are passed unchanged to the
     * marquee's addMarqueeMsg.
     */
    public void onEventBusMessage(BubbleMessage bubble,  Handler runHandler, int delay) {
        Log.d("dorlebex_bubble", "handleEventBusMsg");

        // Any exception, such as from an unbound textView or a message whose user id is null, is
        // only logged and the event is dropped.
        try {
            Log.d("dorlebex_bubble", "handleEventBusMsg");
            if (bubble.getType() == -1) {
                BubbleManager.getInstance().handleSportDataSync();
                Log.d("dorlebex_bubble", "handle 1");
            } else {
                Log.d("dorlebex_bubble", "handle 2");
                // The marquee gets the icon and container only while it has none, so it keeps the
                // first ones it received even if bindViews later supplies new views.
                if (textView.getImageView() == null) {
                    textView.setImageView(imageView);
                    Log.d("dorlebex_bubble", "handle 3");
                }
                if (textView.getLinearLayout() == null) {
                    textView.setLinearLayout(layout);
                    Log.d("dorlebex_bubble", "handle 4");
                }
                // 必须当前用户才继续执行
                if (bubble.getUserId().equals(DataManager.getInstance().getUserId())) {
                    // 显示View
                    BubbleManager.getInstance().showBubble();
                    Log.d("dorlebex_bubble", "handle 6");
                    // The views are made visible before the message is queued, so the marquee
                    // starts in a shown container.
                    textView.addMarqueeMsg(bubble, runHandler, delay);
                } else {
                    // 隐藏View
                    stopBubble();
                    hideBubble();
                }

            }


        } catch (Exception e) {
            Log.d("dorlebex_bubble", e.toString());
        }
    }

}
