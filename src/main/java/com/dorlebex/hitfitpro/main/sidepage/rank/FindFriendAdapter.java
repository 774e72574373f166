/*
 * Adapts a list of FriendInfo to list rows, reusing inflated row views, loading each portrait
 * circle-cropped with Glide and filling in the name. The add toggle's checked and enabled states
 * are read from the friend's mark on every bind. A tap on an unchecked toggle sets the mark to 1,
 * so the row comes back checked and disabled when it is bound again after scrolling.
 */
package com.dorlebex.hitfitpro.main.sidepage.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.main.sidepage.rank.bean.FriendInfo;
import com.dorlebex.hitfitpro.main.sidepage.rank.listener.ItemClickListener;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Rows of found users: portrait, name and an add toggle, checked when the user is already a
 * friend (mark != 0). Tapping the toggle reports the row and its state before the tap.
 */
public class FindFriendAdapter extends BaseAdapter {

    private Context context;
    private List<FriendInfo> friends;
    /** true: the rows are friends already, so no add toggle is shown. */
    private boolean friendMode;
    private ItemClickListener listener;

    public FindFriendAdapter(Context context, List<FriendInfo> friends, boolean friendMode, ItemClickListener listener) {
        this.context = context;
        this.friends = friends;
        this.friendMode = friendMode;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are reused, so every state below is set on each call, not only at inflation;
        // otherwise a row could keep another friend's toggle state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_find_friend, parent, false);
        }
        ImageView headIcon = (ImageView) convertView.findViewById(R.id.iv_friend_head);
        TextView nameText = (TextView) convertView.findViewById(R.id.tv_friend_name);
        final CheckBox addBox = (CheckBox) convertView.findViewById(R.id.cb_friend_add);
        final FriendInfo friend = friends.get(position);

        RequestOptions options = RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.main_drawer_default_portrait);
        Glide.with(context)
                .load(friend.getHeadImg())
                .apply(options)
                .into(headIcon);

        String name = friend.getName();
        // With a blank name, the part of the user id before the first @ is shown instead; for
        // example, id a1@b2 shows a1. A blank name with an id that has no @ stays blank.
        if (FormatUtil.isBlank(name) && friend.getUserId() != null && friend.getUserId().contains("@")) {
            name = friend.getUserId().split("@")[0];
        }
        nameText.setText(name);

        // Visibility alone follows friendMode; the checked and enabled states are still set from
        // mark, though they are not seen.
        addBox.setVisibility(friendMode ? View.GONE : View.VISIBLE);
        addBox.setChecked(friend.getMark() != 0);
        // A checked toggle stays checked: a request once sent can't be taken back here.
        addBox.setEnabled(friend.getMark() == 0);
        addBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the model before it changes, so the listener gets false for the tap
                // that sends the request and true for any later tap.
                boolean wasChecked = friend.getMark() != 0;
                if (!wasChecked) {
                    // Updating the model, not just the view, keeps the row checked after
                    // rebinding; the toggle is disabled at once so it can't be tapped again.
                    friend.setMark(1);
                    addBox.setEnabled(false);
                }
                if (listener != null) {
                    // The listener receives the row position, the toggle's view id and the state
                    // before the tap.
                    listener.onClick(position, v.getId(), wasChecked);
                }
            }
        });
        return convertView;
    }
}
