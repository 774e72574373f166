/*
 * Shows the user's friend leaderboard inside FriendActivity. onResume passes the list cached under
 * "FRIEND_LIST" to updateFriendList, which refills the shared list, sorts it by today's steps in
 * descending order, adds the user's own entry if the list is empty, and redraws. Tapping a row
 * opens FriendInfoActivity. Swiping reveals a delete item that sends a request on a worker thread;
 * the reply reaches the main-thread handler, which shows a toast and has FriendActivity reload.
 * Pull-to-refresh also asks FriendActivity to reload after a delay.
 */
package com.dorlebex.hitfitpro.main.sidepage.rank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.header.LoadingHeader;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.rank.bean.FriendInfo;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FriendListFragment extends Fragment implements OnItemClickListener, OnItemMenuClickListener
{
    @BindView(R.id.srlv_friendList)
    SwipeRecyclerView srlvFriendList;
    Unbinder unbinder;
    @BindView(R.id.springview_loading)
    SpringView springviewLoading;

    /**
     * Handed to the adapter by reference in initList; updateFriendList keeps this same object, so
     * the adapter sees every change.
     */
    List<FriendInfo> friendList = new ArrayList<>();
    FriendListAdapter adapter;
    @BindView(R.id.invite_layout)
    RelativeLayout inviteLayout;

    /**
     * Tied to the main looper, so replies posted from the worker thread in sendFriendRequest can
     * show toasts and touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Only replies tagged 1007, the code sendFriendRequest passes, are handled. An arg1 of
            // 0 shows the success toast and any other value the failure toast, and either way the
            // host reloads.
            if (msg.what == 1007)
            {
                if (msg.arg1 == 0)
                {
                    // The reply can arrive after the fragment has left its activity, so each step
                    // checks getActivity first.
                    if (FriendListFragment.this.getActivity() != null)
                        Toast.makeText(FriendListFragment.this.getActivity(), getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (FriendListFragment.this.getActivity() != null)
                        Toast.makeText(FriendListFragment.this.getActivity(), getString(R.string.commonUI_fail), Toast.LENGTH_SHORT).show();
                }
                // The host must be a FriendActivity, or this cast throws.
                if (FriendListFragment.this.getActivity() != null)
                    ((FriendActivity) FriendListFragment.this.getActivity()).reflash();
            }
        }
    };

    /**
     * Gives every row the same single red delete item on the right, 70 dp wide after conversion to
     * pixels.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator()
    {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position)
        {
            int width = DensityUtil.dip2px(70.0F, getActivity());

            SwipeMenuItem delete = new SwipeMenuItem(getActivity());
            delete.setBackgroundColorResource(R.color.mainRed);
            delete.setText(R.string.gpsCenter_delete);
            delete.setTextColor(getResources().getColor(R.color.mainWhite));
            delete.setTextSize(18);
            delete.setWidth(width);
            // -1 is the match-parent value in Android layouts, so the item fills the row height.
            delete.setHeight(-1);
            rightMenu.addMenuItem(delete);
        }
    };

    private void initSpringView()
    {
        springviewLoading.setEnable(true);
        // Both load-more and refresh just wait 2000 ms and then end the animation; only refresh
        // also asks the host to reload data.
        springviewLoading.setListener(new SpringView.OnFreshListener()
        {
            @Override
            public void onLoadmore()
            {
                Log.d("dorlebex1", "onLoadmore: ");
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // After onDestroyView the unbinder sets this field to null, and the
                        // delayed runnable can still run after that.
                        if (springviewLoading != null)
                        {
                            springviewLoading.setEnable(true);//重新启用上拉动作
                            springviewLoading.onFinishFreshAndLoad();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onRefresh()
            {
                Log.d("dorlebex1", "onRefresh: ");
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (getActivity() != null)
                            ((FriendActivity) getActivity()).reflash();
                        if (springviewLoading != null)
                        {
                            springviewLoading.setEnable(true);//重新启用上拉动作
                            springviewLoading.onFinishFreshAndLoad();
                        }
                    }
                }, 2000);
            }
        });
        springviewLoading.setHeader(new LoadingHeader(getActivity()));
        springviewLoading.setFooter(new DefaultFooter(getActivity()));
    }

    /**
     * Requires the bound views, so it runs from onCreateView after ButterKnife.bind.
     */
    private void initList()
    {
        initSpringView();

        srlvFriendList.setOnItemClickListener(this);
        srlvFriendList.setSwipeMenuCreator(swipeMenuCreator);
        srlvFriendList.setOnItemMenuClickListener(this);

        adapter = new FriendListAdapter(getActivity(), friendList);
        srlvFriendList.setAdapter(adapter);

        LinearLayoutManager msg = new LinearLayoutManager(getActivity());
        srlvFriendList.setLayoutManager(msg);
    }

    /**
     * The request runs on a new thread, and its result comes back through handler tagged 1007; the
     * final copy lets the anonymous class read the friend.
     */
    void sendFriendRequest(FriendInfo friend)
    {
        final FriendInfo mFriend = friend;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ApiClient.getHttpUtil().timexFriendOper(handler, 1007, mFriend.getUserId(), 2);
            }
        }).start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.friend_list_fragment, null);
        // The Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initList();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone; pending delayed runnables check for this
        // before they touch springviewLoading.
        unbinder.unbind();
    }

    /**
     * Item click.
     *
     * @param itemView item view.
     * @param position item position.
     */
    @Override
    public void onItemClick(View itemView, int position)
    {
        // Positions past the end of the list are ignored. The index sent along is shown as rank
        // position+1, and because the list is sorted, position 0 is rank 1.
        if (friendList.size() <= position) return;

        FriendInfo friend = friendList.get(position);
        Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
        // Sent as a Serializable, to match getSerializableExtra in FriendInfoActivity.
        intent.putExtra(PrefKeys.friendEntity, friend);
        intent.putExtra(PrefKeys.friendIndex,position);

        startActivity(intent);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The stored object must be a List of FriendInfo for this unchecked cast to hold; if
        // nothing is cached, the list stays as it was.
        List<FriendInfo> friendInfoList = (List<FriendInfo>) PrefsHelper.getObject(HitFitApplication.getInstance(), "FRIEND_LIST");
        if (friendInfoList != null)
            updateFriendList(friendInfoList);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    public void updateFriendList(List<FriendInfo> list)
    {
        // The contents are cleared before copying, so list must not be friendList itself, or it
        // would be emptied first.
        friendList.clear();
        friendList.addAll(list);

        List<FriendInfo> orderedList = friendList;
        // Sorting happens in place and returns the same object, so this assignment keeps the
        // reference the adapter holds.
        orderedList = sortByTodayStep(orderedList);
        friendList = orderedList;

        //添加自己
        if(friendList.size()==0)
        {
            // The user's own entry appears only when there are no friends; with one friend or more
            // it is not added.
            FriendInfo friend=buildSelfFriend();
            friendList.add(friend);
        }

        adapter.notifyDataSetChanged();
    }

    //对好友列表按今日步数进行降序排列
    private List<FriendInfo> sortByTodayStep(List<FriendInfo> list)
    {
        // The comparator returns f2 minus f1, so larger counts come first: for 500 and 800 steps,
        // compare(500, 800) gives 300, which is positive, so 500 sorts after 800. Collections.sort
        // is stable, so equal counts keep their incoming order.
        Collections.sort(list, new Comparator<FriendInfo>()
        {
            @Override
            public int compare(FriendInfo f1, FriendInfo f2)
            {
                return (f2.getTodayStep() - f1.getTodayStep());
            }
        });

        return list;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position)
    {
        // The menu is closed before any check, so it shuts even when the position is out of range.
        menuBridge.closeMenu();

        if (friendList.size() <= position) return;
        FriendInfo friend = friendList.get(position);
        // Deleting the user's own entry is refused with a toast; rows are matched by comparing
        // with DataManager's user id.
        if (friend.getUserId().equals(DataManager.getInstance().getUserId()))
            Toast.makeText(getActivity(), getString(R.string.friendInfo_yourself), Toast.LENGTH_SHORT).show();
        else
            sendFriendRequest(friend);
    }

    //构建一个好友对象，包含自己用户信息和数据
    private FriendInfo buildSelfFriend()
    {
        // If the user or the latest daily record is null, the identity fields or today's figures
        // stay at FriendInfo defaults. The summary must be non-null.
        User user = DataManager.getInstance().getCurrentUser();
        Map summary = DataManager.getInstance().getTotalSummary();
        DailyStepRecord dailyStepRecord = DataManager.getInstance().getLatestDailySteps();
        FriendInfo friend = new FriendInfo();

        if (user != null)
        {
            friend.setUserId(DataManager.getInstance().getUserId());
            friend.setName(user.getLastName());//这里使用昵称
            friend.setHeadImg(user.getIconUrl());
        }

        if (dailyStepRecord != null)
        {
            friend.setTodayStep(dailyStepRecord.getTotalSteps());
            friend.setTodayDistance(dailyStepRecord.getTotalDistance());
        }

        // Each total goes through String.valueOf and is then parsed, so a missing key gives the
        // text "null", which the parse rejects with NumberFormatException.
        friend.setTotalStep(Long.parseLong(String.valueOf(summary.get("total_steps"))));
        friend.setTotalDistance(Double.parseDouble(String.valueOf(summary.get("total_distance"))));
        friend.setTotalCal(Double.parseDouble(String.valueOf(summary.get("total_calorie"))));
        friend.setTotalTime(Double.parseDouble(String.valueOf(summary.get("active_time"))));

        return friend;
    }
}
