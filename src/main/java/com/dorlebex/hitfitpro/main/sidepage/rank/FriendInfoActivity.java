/*
 * Shows one friend's ranking detail screen. onCreate inflates the layout and binds the view
 * fields, then bindFriendInfo reads a FriendInfo and a zero-based list index from the launching
 * Intent. It fills in the name, rank, avatar, today's figures and the totals. Distances pass
 * through UnitConverter so they follow the metric or imperial setting, ranks one to three get a
 * trophy icon, and the back button closes the screen.
 */
package com.dorlebex.hitfitpro.main.sidepage.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.main.sidepage.rank.bean.FriendInfo;
import com.dorlebex.igetfit.R;

public class FriendInfoActivity extends BaseActivity
{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_name)
    NormalTextView userName;
    @BindView(R.id.user_number)
    NormalTextView userNumber;
    @BindView(R.id.today_distance)
    NormalTextView todayDistance;
    @BindView(R.id.today_step)
    NormalTextView todayStep;
    @BindView(R.id.total_step)
    NormalTextViewHal totalStep;
    @BindView(R.id.total_distance)
    NormalTextViewHal totalDistance;
    @BindView(R.id.total_time)
    NormalTextViewHal totalTime;
    @BindView(R.id.total_cal)
    NormalTextViewHal totalCal;
    @BindView(R.id.iv_tip_icon)
    ImageView ivTopIcon;
    @BindView(R.id.distance_unit)
    NormalTextView distanceUnit;
    @BindView(R.id.total_distance_unit)
    NormalTextView totalDistanceUnit;

    /**
     * Read from the Intent extra in bindFriendInfo; rank is the one-based place, which is the list
     * index plus one.
     */
    FriendInfo friend;
    int rank;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the views up inside it;
        // binding must run before bindFriendInfo, or every view field is still null.
        setContentView(R.layout.activity_friend_info);
        ButterKnife.bind(this);
        bindFriendInfo();
    }

    private void bindFriendInfo()
    {
        friend = (FriendInfo) getIntent().getSerializableExtra(PrefKeys.friendEntity);
        // A missing index extra defaults to 0, so the rank falls back to 1; an index of 4 gives
        // rank 5.
        rank=getIntent().getIntExtra(PrefKeys.friendIndex,0)+1;
        // Without a friend, every view keeps its layout default, including the rank text.
        if(friend==null)
            return;

        distanceUnit.setText(UnitConverter.getDistanceUnitName());
        // A flag value of 1 selects the mile label and any other value the kilometre label; either
        // label is wrapped in parentheses.
        if(UnitConverter.getImperialFlag(this)==1)
            totalDistanceUnit.setText("("+getString(R.string.commonUnit_mi)+")");
        else
            totalDistanceUnit.setText("("+getString(R.string.commonUnit_km)+")");

        // The double distance is turned into a float through its string form, converted by
        // UnitConverter.convertUnit, and formatted with ROUND_DOWN, so the shown value is
        // truncated rather than rounded up.
        totalDistance.setText(FormatUtil.formatWithRounding(2,
                UnitConverter.convertUnit(Float.parseFloat(String.valueOf(friend.getTotalDistance())),6),
                RoundingMode2.ROUND_DOWN,PrefKeys.decimalFormat));
        totalCal.setText(FormatUtil.formatDecimal(friend.getTotalCal()));
        totalTime.setText(String.valueOf(friend.getTotalTime()));
        totalStep.setText(FormatUtil.formatDecimal((double) friend.getTotalStep()));
        todayStep.setText(String.valueOf(friend.getTodayStep()));
        todayDistance.setText(FormatUtil.formatWithRounding(2,
                UnitConverter.convertUnit(Float.parseFloat(String.valueOf(friend.getTodayDistance())),6),
                RoundingMode2.ROUND_DOWN,PrefKeys.decimalFormat));
        userNumber.setText(String.valueOf(rank));
        userName.setText(friend.getName());
        // Glide loads the avatar asynchronously, crops it to a circle and shows the default
        // portrait until the image arrives.
        RequestOptions options = RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.main_drawer_default_portrait);
        Glide.with(this)
                .load(friend.getHeadImg())
                .apply(options)
                .into(userHead);

        userNumber.setText(String.valueOf(rank));
        // The icon is made visible first so that ranks 1 to 3 show it whatever the layout's
        // default is; any other rank, such as 4, hides it again.
        ivTopIcon.setVisibility(View.VISIBLE);
        if(rank==1)
            ivTopIcon.setImageResource(R.drawable.top1_icon);
        else if(rank==2)
            ivTopIcon.setImageResource(R.drawable.top2_icon);
        else if(rank==3)
            ivTopIcon.setImageResource(R.drawable.top3_icon);
        else
            ivTopIcon.setVisibility(View.GONE);
    }

    /**
     * Bound to the back button; finishing returns to the list that started this screen.
     */
    @OnClick({R.id.iv_back })
    public void onViewClicked()
    {
        finish();
    }
}
