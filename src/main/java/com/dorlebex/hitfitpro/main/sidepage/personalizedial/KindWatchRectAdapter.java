/*
 * Shows watch faces like the circular adapter, but with rounded-rectangle previews and its own
 * item layout. Glide loads each face's picture url, rounds the corners and shows a placeholder
 * until loaded. Tapping an item's layout hands that face to the KindWatchClickListener when one is
 * set. The constructor accepts a labels map but does not keep it.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceInfo;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import java.util.HashMap;
import java.util.List;

public class KindWatchRectAdapter extends RecyclerView.Adapter<KindWatchRectAdapter.ViewHolder> {
    List<WatchFaceInfo> items;
    Context context;
    KindWatchClickListener listener;
    public KindWatchRectAdapter(List<WatchFaceInfo> items, Context context , KindWatchClickListener listener , HashMap labels){
        this.items = items;
        this.context = context ;
        this.listener = listener ;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final WatchFaceInfo watchFaceInfo = items.get(position) ;
        // The position is kept as a tag so onClick finds the face currently bound, even after the
        // holder is recycled.
        viewHolder.iconLayout.setTag(Integer.valueOf(position));

        // rounded corners for the rectangular watch face preview
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(11.0F, context)))
                .placeholder(R.drawable.watch_test);

        Glide.with(context)
                .load(watchFaceInfo.getPic_url())
                .apply(options)
                .into(viewHolder.icon);
        viewHolder.iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bind-time tag, so the click maps to items at that index.
                int position = ((Integer) v.getTag()).intValue();
                if(listener!= null){
                    listener.onKindWatchClick(items.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the rectangular item layout, and the views are looked up by the same ids as in the
        // circular adapter.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_rect_grid_hot_watch_face, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon ;
        RelativeLayout iconLayout ;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_device_icon) ;
            iconLayout  = itemView.findViewById(R.id.icon_layout) ;
        }
    }
}
