/*
 * Lets the user search for other users by text and send a friend request to one from the result
 * list. A search action in the text field starts a background thread that calls the API client
 * with the main-thread handler and code 1003. The handler passes that reply to handleSearchResult,
 * which rebuilds the shared friends list and refreshes the adapter. Tapping an unchecked row
 * starts another thread that sends a friend operation for that row's user id with code 1004. The
 * pull-to-refresh view only plays its animation and resets after two seconds.
 */
package com.dorlebex.hitfitpro.main.sidepage.rank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.header.LoadingHeader;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.main.sidepage.rank.listener.ItemClickListener;
import com.dorlebex.hitfitpro.main.sidepage.rank.bean.FriendInfo;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendActivity extends BaseActivity implements ItemClickListener {

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced; a new list would leave the adapter showing the old one.
     */
    List<FriendInfo> friends = new ArrayList<>();
    FindFriendAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.et_find_friend)
    EditText etFindFriend;
    @BindView(R.id.find_friend_list)
    ListView findFriendList;
    @BindView(R.id.springview_loading)
    SpringView springviewLoading;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_friend);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);

        initView();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initSpringView() {
        springviewLoading.setEnable(true);
        springviewLoading.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                Log.d("applog1", "onRefresh: ");
                // The delay only ends the refresh animation after 2000 ms; no data is reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springviewLoading.setEnable(true);
                        springviewLoading.onFinishFreshAndLoad();
                    }
                }, 2000);
            }

            @Override
            public void onLoadmore() {
                Log.d("applog1", "onLoadmore: ");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springviewLoading.setEnable(true);
                        springviewLoading.onFinishFreshAndLoad();
                    }
                }, 2000);
            }
        });
        springviewLoading.setHeader(new LoadingHeader(this));
        springviewLoading.setFooter(new DefaultFooter(this));
    }

    /**
     * Bound to the main looper so that replies posted from the network threads update the list and
     * adapter on the UI thread; only code 1003 is acted on.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1003:
                    handleSearchResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleSearchResult(Message msg) {
        Object obj = msg.obj;
        try {
            // The list is cleared before parsing, so a failed or empty response leaves it empty. A
            // missing key or invalid response empties the list and shows an error message.
            friends.clear();

            // The reply is expected to be a JSON array string; for "[]" the loop is skipped and
            // the list stays empty.
            JSONArray jsonArray = new JSONArray((String) msg.obj);

            if (jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempJsonObj = jsonArray.getJSONObject(i);
                    FriendInfo friend = new FriendInfo();
                    // Each element maps Last_name to the name, Email to the user id that addFriend
                    // later sends, Head_url to the avatar, and mark to an integer.
                    friend.setName(tempJsonObj.getString("Last_name"));
                    friend.setUserId(tempJsonObj.getString("Email"));
                    friend.setHeadImg(tempJsonObj.getString("Head_url"));
                    friend.setMark(tempJsonObj.getInt("mark"));
                    friends.add(friend);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            friends.clear();
            Toast.makeText(this, getString(R.string.commonUI_fail), Toast.LENGTH_SHORT).show();
        }
        // Runs on both success and failure, so the list view always matches the friends list.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        tvSetup.setVisibility(View.GONE);
        tvTitle.setText(R.string.addFriend_title);

        initSpringView();
        // The adapter is set before the editor listener is installed, so any search reply finds it
        // in place.
        adapter = new FindFriendAdapter(this, friends, false, this);
        findFriendList.setAdapter(adapter);
        etFindFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; the text is read on the
                // worker thread when that thread runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ApiClient.getHttpUtil().timexSearchUser(handler, 1003, etFindFriend.getText().toString());
                        }
                    }).start();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        initListeners();
    }

    @Override
    public void onClick(int position, int id, boolean isChecked) {
        Log.d("applog1", "onClick: ");

        // Only unchecked rows send a request, and the size check drops a position outside the
        // current list, such as a stale index after a new search shrank it.
        if (isChecked == false) {
            if (friends.size() > position) {
                FriendInfo friend = friends.get(position);
                addFriend(friend.getUserId());
            }
        }
    }

    private void initListeners() {

    }

    void addFriend(final String userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread like the search; the reply is posted to the same handler
                // under code 1004.
                ApiClient.getHttpUtil().timexFriendOper(handler, 1004, userId, 3);
            }
        }).start();
    }
}
