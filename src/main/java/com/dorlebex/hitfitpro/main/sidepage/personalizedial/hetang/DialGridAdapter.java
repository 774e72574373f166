/*
 * Binds a list of WatchFaceInfo to the cells of a GridView. getCount sizes the grid from the list,
 * and getView fills each cell and wires its tap. The list, callback and kind are fixed at
 * construction and shared by every cell, and each tap hands back the kind given here, so one
 * callback can tell two grids apart.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.bindingdevice.GridCallback;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Grid of watch faces for round watches, previews cropped to a circle: the preview picture loaded with Glide and the face name. A tap
 * reports kind (0 hot faces, 1 my faces), the position and whether the face is the user's own
 * (user type 1) to the GridCallback.
 */
public class DialGridAdapter extends BaseAdapter {
    private List<WatchFaceInfo> items;
    private Context context;
    private GridCallback callback;
    private int kind;

    public DialGridAdapter(List<WatchFaceInfo> items, Context context, GridCallback callback, int kind) {
        this.items = items;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so getView and getItem are not asked for any position
        // then.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are recycled: a reused view keeps its old name, picture and listener until each is
        // set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dial_grid, parent, false);
        }
        ImageView preview = convertView.findViewById(R.id.iv_dial);
        TextView name = convertView.findViewById(R.id.tv_dial_name);
        final WatchFaceInfo info = items.get(position);
        name.setText(info.getName());
        // circleCropTransform crops the preview to a circle, and watch_test is shown while the url
        // loads.
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.watch_test);
        Glide.with(context)
                .load(info.getPic_url())
                .apply(options)
                .into(preview);
        // The listener is replaced on every bind, so a recycled cell reports its current position
        // and face, not those of the row it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onGridCallBack(kind, position, info.getUserType() == 1);
                }
            }
        });
        return convertView;
    }
}
