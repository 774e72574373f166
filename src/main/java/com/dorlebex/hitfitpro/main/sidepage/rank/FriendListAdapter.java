/*
 * Renders a list of FriendInfo rows in a RecyclerView. onCreateViewHolder inflates the item
 * layout, and the ViewHolder caches its views. onBindViewHolder fills each row with a circular
 * avatar, the name and today's step count, plus a medal for the first three positions. The list is
 * kept by reference, so the owner changes it in place and then calls notifyDataSetChanged.
 */
package com.dorlebex.hitfitpro.main.sidepage.rank;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.main.sidepage.rank.bean.FriendInfo;
import com.dorlebex.igetfit.R;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder>
{
    /**
     * The same List object the caller passed in; it may be null, and then the list shows no rows.
     */
    private List<FriendInfo> friends;
    private Context context;

    public FriendListAdapter(Context context, List<FriendInfo> list)
    {
        this.friends = list;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position)
    {
        final FriendInfo friend = friends.get(position);
        RequestOptions options = RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.main_drawer_default_portrait);
        Glide.with(context)
                .load(friend.getHeadImg())
                .apply(options)
                .into(holder.headIcon);

        // Only when the name is blank and the user id contains "@" does the name become the text
        // before the first "@" (for example "jo@x" gives "jo"). This writes into the shared
        // FriendInfo, so the derived name stays for later binds and for anyone reading the list.
        if(FormatUtil.isBlank(friend.getName())&&friend.getUserId().contains("@"))
            friend.setName(friend.getUserId().split("@")[0]);

        holder.nameText.setText(friend.getName());
        holder.valueText.setText(String.valueOf(friend.getTodayStep()));

        // Every branch sets the visibility because holders are reused: a holder that showed the
        // first medal at position 0 and is rebound at position 7 must hide its icon. Position
        // order is the rank order the list was sorted into.
        switch (position)
        {
            case 0:
                holder.numberIcon.setVisibility(View.VISIBLE);
                holder.numberIcon.setImageResource(R.drawable.leaderboard_no1);
                break;
            case 1:
                holder.numberIcon.setVisibility(View.VISIBLE);
                holder.numberIcon.setImageResource(R.drawable.leaderboard_no2);
                break;
            case 2:
                holder.numberIcon.setVisibility(View.VISIBLE);
                holder.numberIcon.setImageResource(R.drawable.leaderboard_no3);
                break;
            default:
                holder.numberIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so no bind is attempted.
        if (null == friends)
            return 0;
        else
            return friends.size();
    }

    /**
     * Create the ViewHolder.
     *
     * @param parent   view group.
     * @param viewType view type.
     * @return a ViewHolder instance.
     */
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_friend_list, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * Looks the row's views up once per holder, so binding does not search the view tree on every
     * scroll.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView numberIcon;
        ImageView headIcon;
        NormalTextView nameText;
        NormalTextView valueText;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            numberIcon = itemView.findViewById(R.id.iv_number);
            headIcon=itemView.findViewById(R.id.iv_head);
            RelativeLayout headLayout=itemView.findViewById(R.id.layout_head);
            nameText = itemView.findViewById(R.id.tv_name);
            valueText = itemView.findViewById(R.id.tv_value);
            NormalTextView unitText=itemView.findViewById(R.id.tv_unit);
        }
    }
}
