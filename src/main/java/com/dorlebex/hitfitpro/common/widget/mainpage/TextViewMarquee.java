/*
 * Shows one bubble message at a time in a single-line, endlessly scrolling text view, with a type
 * icon in a companion ImageView and a tap action that opens the screen for that message. Messages
 * live in a static list shared by every instance, and the two-argument constructor replaces it
 * with an empty list and hides the view. addMarqueeMsg inserts or replaces the head message, saves
 * it to preferences and shows it, while showNextMessage steps the index and shows the next entry.
 * When only one message is left, openMessageTarget and removeLastMessage clear the list, the saved
 * preference and the container layout. The focus and selection overrides ignore false values so
 * the marquee keeps scrolling.
 */
package com.dorlebex.hitfitpro.common.widget.mainpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlebex.hitfitpro.Main3Activity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device2.BubbleMessage;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.main.activedegree.ActiveDegreeActivity;
import com.dorlebex.hitfitpro.main.sidepage.menstruation.MenstruationActivity;
import com.dorlebex.hitfitpro.main.sidepage.rank.FriendActivity;
import com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps.TodayStepsHistoryActivity;
import com.dorlebex.hitfitpro.main.sportdetail.SportDetailActivity;
import com.dorlebex.hitfitpro.main.weeklyexercise.WeeklyShowActivity;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class TextViewMarquee extends AppCompatTextView implements Runnable {

    /**
     * Static, so all instances share one list, and each two-argument construction discards
     * whatever messages it held.
     */
    public static List<BubbleMessage> marqueeMessages;


    /**
     * Position of the shown message; advanceIndex keeps it in range by taking it modulo the list
     * size.
     */
    private int index;

    /**
     * Keeps the first nonzero value passed to addMarqueeMsg.
     */
    private int priority;

    private LinearLayout linearLayout;
    private ImageView imageView;
    private Handler handler;

    /**
     * 当前显示的消息
     */
    private String currentText;

    private Canvas canvas;

    /**
     * 消息显示的类型图标
     */
    private int hitfitIconRes = R.drawable.messagepush_hitfitpri_icon;
    private int friendIconRes = R.drawable.friend_achieve_icon;
    private int achieveIconRes = R.drawable.messagepush_achieve_icon;
    private int menstruationIconRes = R.drawable.messagepush_menstruation_icon;
    /**
     * Indexed by the message's GPS sport type in showCurrentMessage, so that value must lie
     * between 0 and 19.
     */
    private  int[] sportIconRes ={
            R.drawable.messagepush_walking_icon,R.drawable.messagepush_running_icon,R.drawable.messagepush_biking_icon,R.drawable.messagepush_hiking_icon,
            R.drawable.messagepush_indoor_icon,R.drawable.messagepush_trailrun_icon,R.drawable.basketball_icon,R.drawable.tennis_icon,
            R.drawable.badminton_icon,0,0,R.drawable.elliptical_icon,
            R.drawable.yoga_icon,R.drawable.football_icon,R.drawable.messagepush_indoor_icon,R.drawable.fitness_icon,0,R.drawable.messagepush_swiming_icon,R.drawable.messagepush_swiming_icon,R.drawable.messagepush_swiming_icon};
    private  int stepsIconRes = R.drawable.steps_icon;

    Message message ;

    public TextViewMarquee(Context context) {
        super(context);
        new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(message);
            }
        };
    }

    public TextViewMarquee(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(message);
            }
        };
        //定义好需要显示的列表
        setMarqueeMsgList(new ArrayList<BubbleMessage>());
        //单行显示；滚动效果需要
        setSingleLine(true);
        //滚动模式
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        //经文档描述：设置为true方便滚动；
        // 描述为（Whether the text field should scroll the text horizontally, if the text does not fit in this view's bounds. Defaults to false.）
        setHorizontallyScrolling(true);
        //焦点聚焦；需要
        setFocusable(true);
        setFocusableInTouchMode(true);
        //设置滚动的次数，-1表示无限滚动
        setMarqueeRepeatLimit(-1);

        // The view stays hidden until startMarqueeMsg finds a message.
        setVisibility(GONE);


    }

    public TextViewMarquee(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(message);
            }
        };
    }


    @Override
    public void run() {


    }

    private void advanceIndex() {
        index++;
        // Wraps to the start, so with one message the index stays 0; callers check that the list
        // is non-empty first, since a size of 0 would make this integer modulo throw
        // ArithmeticException.
        index %= getMarqueeMsgList().size();



    }
    private List<BubbleMessage> getMarqueeMsgList() {
        return marqueeMessages;
    }
    private int getTextWidth() {
        return (int) getPaint().measureText(getText().toString());
    }

    private void showCurrentMessage(){
        // Reads the shared list at index, so the list must be non-empty and index in range before
        // this runs.
        BubbleMessage bubble = getMarqueeMsgList().get(index);

        currentText=bubble.getMsg();
        setText(currentText);
        getTextWidth();

        if(imageView!=null) {
            if (bubble.getType() == BubbleMessage.TYPE_OFFICIAL_NOTIFY) {
                imageView.setImageResource(hitfitIconRes);
            } else if (bubble.getType() == BubbleMessage.TYPE_ACHIEVE) {
                imageView.setImageResource(achieveIconRes);
            } else if (bubble.getType() == BubbleMessage.TYPE_GPS) {
                imageView.setImageResource(sportIconRes[bubble.getGpsSportType()]);
            } else if (bubble.getType() == BubbleMessage.TYPE_MENSTRUATION) {
                imageView.setImageResource(menstruationIconRes);
            } else if (bubble.getType() == BubbleMessage.TYPE_FRIEND_REQUEST) {
                imageView.setImageResource(friendIconRes);
            } else if (bubble.getType() == BubbleMessage.TYPE_ACTIVE) {
                imageView.setImageResource(stepsIconRes);
            }
        }

        // Selecting the view is what starts TextView's marquee scrolling for the new text.
        setSelected(true);
    }
    private void startMarqueeMsg(){
        List<BubbleMessage> marqueeMsgList = getMarqueeMsgList();
        if (marqueeMsgList != null) {
            // An empty list hides the view; a null list leaves visibility unchanged and only logs.
            if (marqueeMsgList.size() == 0) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);

                Log.d("TestMarqueeAct1", "play A\t" + currentText);
                showCurrentMessage();
            }
        } else {
            Log.d("TestMarqueeAct1", "msgList is null");
        }

    }

    private void setMarqueeMsgList(List<BubbleMessage> marqueeMsgList) {
        marqueeMessages = marqueeMsgList;
    }

    public void removeLastMessage(){
        List<BubbleMessage> marqueeMsgList = getMarqueeMsgList();

        // Acts only when exactly one message remains: it hides the container, swaps in a fresh
        // empty list and clears the saved preference, and with more messages it does nothing.
        // linearLayout must have been set first.
        if(marqueeMsgList.size()==1){
            linearLayout.setVisibility(GONE);
            marqueeMessages= new ArrayList<BubbleMessage>();
            PrefsHelper.putObject(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.mainBubbleMessage, (Object) null);
        }

    }


    public void openMessageTarget(){
        // The target message is read before the list may be cleared below, so the launch still
        // uses it.
        BubbleMessage bubble = marqueeMessages.get(index);
        int launchType = 0;
        List<BubbleMessage> marqueeMsgList = getMarqueeMsgList();

        if(marqueeMsgList.size()==1){
            linearLayout.setVisibility(GONE);
            marqueeMessages= new ArrayList<BubbleMessage>();
            PrefsHelper.putObject(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.mainBubbleMessage, (Object) null);
        }
        Intent intent = null;

        // Activities are started from the application context, which is why every launch adds
        // FLAG_ACTIVITY_NEW_TASK.
        Context currentContext = HitFitApplication.getInstance().getApplicationContext();
        switch (bubble.getType()) {
            case 0:
                intent = new Intent(currentContext, Main3Activity.class);
                break;
            case 1:
                // Achievement sub-types other than 0, 1 and 2 leave intent null, so nothing opens.
                switch(bubble.getAchieveType()) {
                    case 0:
                        intent = new Intent(currentContext, TodayStepsHistoryActivity.class);
                        break;
                    case 1:
                        intent = new Intent(currentContext, Main3Activity.class);
                        break;
                    case 2:
                        intent = new Intent(currentContext, WeeklyShowActivity.class);
                        break;
                }
                break;
            case 2:
                intent = new Intent(currentContext, SportDetailActivity.class);
                // The message link is parsed as a sport record id; if no record matches,
                // launchType 1 blocks the launch further down. A link that is not a number throws
                // NumberFormatException.
                SportRecord sportData = DataManager.getInstance().getSportById(Long.valueOf(Long.parseLong(bubble.getLink())));
                if(sportData==null){
                    launchType = 1;
                }
                intent.putExtra(PrefKeys.sportData,sportData);
                break;
            case 3:
                intent = new Intent(currentContext, MenstruationActivity.class);
                break;
            case 4:
                // Friend-request and activity messages start at once and return, skipping the
                // device-type check below.
                Intent intent4 = new Intent(currentContext, FriendActivity.class);
                intent4.putExtra("bubble",true);
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                currentContext.startActivity(intent4);
                return;
            case 5:
                Intent intent5 = new Intent(currentContext, ActiveDegreeActivity.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                currentContext.startActivity(intent5);
                return;

        }
        if(intent!=null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Other launches happen only when the connected device type is neither DEVICE_026 nor
            // DEVICE_027C and the sport record lookup did not fail.
            if(DeviceManager.getInstance().getDeviceType()!= DeviceType.DEVICE_026&&DeviceManager.getInstance().getDeviceType()!= DeviceType.DEVICE_027C&&launchType==0)currentContext.startActivity(intent);
        }

    }

    public void showNextMessage(){
        Log.d("TestMarqueeAct1","checkSportUpdated next Play \t"+currentText);

        List<BubbleMessage> marqueeMsgList = getMarqueeMsgList();
        if (marqueeMsgList != null) {
            if (marqueeMsgList.size() == 0) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                // Advances before showing, so with a list of one the same message is shown again.
                advanceIndex();

                Log.d("TestMarqueeAct1", "play B\t" + currentText);
                showCurrentMessage();
            }
        }
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    @Override
    protected void onDraw(Canvas _canvas) {

        super.onDraw(_canvas);
        if (canvas == null) {
            canvas = _canvas;
            _canvas.getWidth();
        }



    }

    @Override
    protected void onFocusChanged(boolean direction, int down, Rect vg) {

        // Only focus gains reach TextView; ignoring the loss keeps the marquee, which runs while
        // the view is focused or selected, from stopping.
        if (direction) {
            super.onFocusChanged(direction, down, vg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean down) {

        if (down) {
            super.onWindowFocusChanged(down);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {

        // setFocusable(false) is ignored, so once focusable the view stays focusable.
        if (focusable) {
            super.setFocusable(focusable);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Deselecting is ignored for the same reason as focus loss, so once selected the view
        // stays selected and keeps scrolling.
        if (selected) {
            super.setSelected(selected);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;

    }

    public void addMarqueeMsg(BubbleMessage bubbleMessage, Handler h, int pri) {
        Log.d("dorlebex_bubble", "addMarqueeMsg");
        // The handler is stored only once; handlers passed in by later calls are ignored.
        if(handler==null)handler=h;
        if(priority==0)priority = pri;
        int type = bubbleMessage.getType();
        Context currentContext = HitFitApplication.getInstance().getApplicationContext();
        String key = PrefKeys.mainBubbleMessage;

        // An empty list takes the message whatever its type, and the message is also saved under
        // the bubble preference key.
        if(marqueeMessages.size()==0){
            marqueeMessages.add(bubbleMessage);
            PrefsHelper.putObject(currentContext, key, bubbleMessage);
        }else{

            // Otherwise only the head is replaced, never appended to, so this method keeps at most
            // one message. Type 0 always replaces it; types 1 to 3 replace it only when their type
            // number is not above the head's, so a type 1 message replaces a type 2 head but a
            // type 3 message is dropped. Types 4 and 5 are dropped whenever a message is already
            // present.
            if(type==0){
                marqueeMessages.set(0,bubbleMessage);
                PrefsHelper.putObject(currentContext, key, bubbleMessage);
            }else if(type==1&&type<=marqueeMessages.get(0).getType()){
                marqueeMessages.set(0,bubbleMessage);
                PrefsHelper.putObject(currentContext, key, bubbleMessage);
            }else if(type==2&&type<=marqueeMessages.get(0).getType()){
                marqueeMessages.set(0,bubbleMessage);
                PrefsHelper.putObject(currentContext, key, bubbleMessage);
            }else if(type==3&&type<=marqueeMessages.get(0).getType()){
                marqueeMessages.set(0,bubbleMessage);
                PrefsHelper.putObject(currentContext, key, bubbleMessage);
            }
        }
        // Shows the message at the current index and makes the view visible, or hides it if the
        // list is empty.
        startMarqueeMsg();

    }
}
