package com.dorlebex.hitfitpro.main.sidepage.rank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.main.sidepage.rank.bean.FriendInfo;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Friends: today's step leaderboard of the account's friends (FriendListFragment); the setup text
 * opens the search for new friends. The list is fetched from the server, cached in prefs
 * "FRIEND_LIST" and handed to the fragment.
 */
public class FriendActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.friend_content)
    FrameLayout friendContent;

    FriendListFragment friendListFragment;

    /**
     * Main looper; 1006 carries the friend_list reply (arg1 0 and a JSON array on success).
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1006 || msg.arg1 != 0) {
                return;
            }
            ArrayList<FriendInfo> list = parseFriends(String.valueOf(msg.obj));
            if (list == null) {
                return;
            }
            PrefsHelper.putObject(HitFitApplication.getInstance(), "FRIEND_LIST", list);
            if (friendListFragment != null && friendListFragment.adapter != null) {
                friendListFragment.updateFriendList(list);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        ButterKnife.bind(this);

        tvTitle.setText(getTitleRes());
        tvSetup.setText(R.string.addFriend_title);
        tvSetup.setVisibility(View.VISIBLE);

        friendListFragment = new FriendListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.friend_content, friendListFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reflash();
    }

    /**
     * Title of the screen; the rank screen shows the same list under its own title.
     */
    int getTitleRes() {
        return R.string.friend_myFriend;
    }

    /**
     * Fetches the friend list again; the reply updates the cache and the fragment.
     */
    public void reflash() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient.getHttpUtil().timexFriendList(handler, 1006);
            }
        }).start();
    }

    /**
     * Today's steps and distance count only when the friend's reported day is today. null when
     * the reply is not a JSON array.
     */
    static ArrayList<FriendInfo> parseFriends(String json) {
        ArrayList<FriendInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            String today = DateUtils.getTodayDate();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                FriendInfo friend = new FriendInfo();
                friend.setUserId(o.optString("Email"));
                friend.setName(o.optString("Last_name"));
                friend.setHeadImg(o.optString("Head_url"));
                friend.setMark(o.optInt("mark", 1));
                if (today.equals(o.optString("Day_date"))) {
                    friend.setTodayStep(o.optInt("Day_steps"));
                    friend.setTodayDistance((float) o.optDouble("Day_distance", 0));
                }
                friend.setTotalStep(o.optLong("Total_steps"));
                friend.setTotalDistance(o.optDouble("Total_distance", 0));
                friend.setTotalCal(o.optDouble("Total_calorie", 0));
                friend.setTotalTime(o.optDouble("Total_duration", 0));
                list.add(friend);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    @OnClick({R.id.iv_back, R.id.tv_setup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setup:
                startActivity(new Intent(this, AddFriendActivity.class));
                break;
        }
    }
}
