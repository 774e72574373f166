/*
 * Shows a row of three text-style tiles whose look depends on whether BleManager reports the M1
 * device group. onCreateViewHolder inflates a circle layout for that group and a rectangular one
 * otherwise. onBindViewHolder repeats the same device check to pick the matching drawing path. On
 * non-M1 devices, images get 20.5dp rounded corners and a red rectangle highlight. On M1 devices,
 * images are circle-cropped and the highlight is a red circle. In both cases the background comes
 * from iconResIds, offset by styleGroup, and the icon comes from iconResId or from a non-blank
 * imagePath. Taps go through the position tag on each item view to the ItemClickListener.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.igetfit.R;

import java.util.List;

public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Indexed at position or position + 3, so at least six entries are needed when styleGroup is
     * non-zero.
     */
    private List<Integer> iconResIds;
    /**
     * Starts empty so the bundled iconResId is used until setImagePath supplies a non-blank path.
     */
    private String imagePath = "";
    private int iconResId;
    private int selectedIndex;
    /**
     * 0 picks backgrounds 0 to 2; any other value picks 3 to 5.
     */
    private int styleGroup;


    //构造函数
    public TextStyleAdapter(int iconResId,List<Integer>iconResIds, Context context)  {
        this.context = context;
        this.iconResId = iconResId;
        this.iconResIds = iconResIds;
        selectedIndex=0;
        styleGroup = 0;
    }


    private ItemClickListener itemClickListener = null;

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Every tile's background depends on the group, hence the full rebind.
     */
    public void setStyleGroup(int styleGroup){
        this.styleGroup = styleGroup;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null){
            // The tag holds the position from the most recent bind of this view.
            itemClickListener.onItemClick(view, (int)view.getTag());
        }
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // The layout chosen in onCreateViewHolder uses the same check, so the drawing path here
        // matches the inflated layout.
        if(!BleManager.getInstance().isDeviceTypeM1Group()) {
            if (position == selectedIndex) {
                // The selected tile gets the red rectangle; the others get the translate colour,
                // which clears any highlight left on a recycled view.
                holder.icon.setBackground(HitFitApplication.getInstance().getResources().getDrawable(R.drawable.dial_rect_red_bg));
            } else {
                holder.icon.setBackgroundColor(context.getResources().getColor(R.color.translate));
            }

            // The radius is converted from dp to pixels and shared by the background and icon
            // loads.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(20.5f, context)));

            int bg;
            // For example, with styleGroup 2 and position 0, entry 3 is loaded.
            if (styleGroup == 0) {
                bg = iconResIds.get(position);
            } else {
                bg = iconResIds.get(position + 3);
            }

            Glide.with(context).load(bg).apply(requestOptions).into(holder.background);

            // A blank path falls back to the resource icon; otherwise the file at imagePath is
            // loaded.
            if (FormatUtil.isBlank(imagePath)) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(iconResId).apply(requestOptions);

                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        Log.v("DEV_TEST", "e.toString" + e.toString());
                        // Returning false keeps Glide's normal failure handling for the target;
                        // the listener only logs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.v("DEV_TEST", "e.toString");
                        // Returning false lets Glide still hand the drawable to holder.icon.
                        return false;
                    }
                });


                requestBuilder.into(holder.icon);
            } else {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imagePath).apply(requestOptions);
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        Log.v("DEV_TEST", "onLoadFailed e.toString" + e.toString());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.v("DEV_TEST", "onResourceReady");
                        return false;
                    }
                });
                requestBuilder.into(holder.icon);
            }
        }else{
            // In the M1 group, the highlight is a red circle that matches the circle-cropped
            // images below.
            if(position == selectedIndex){
                holder.icon.setBackground(HitFitApplication.getInstance().getResources().getDrawable(R.drawable.dial_rect_red_cricle_bg));
            }else{
                holder.icon.setBackgroundColor(context.getResources().getColor(R.color.translate));
            }
            // Uses the same index rule as the other branch: position plus 3 for any non-zero
            // styleGroup.
            int bg;
            if (styleGroup == 0) {
                bg = iconResIds.get(position);
            } else {
                bg = iconResIds.get(position + 3);
            }

            // A circle crop replaces the rounded corners, and no listener is attached in this
            // branch.
            Glide.with(context).load(bg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.background);
            if (FormatUtil.isBlank(imagePath)) {
                Glide.with(context).load(iconResId).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.icon);
            } else {
                Glide.with(context).load(imagePath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.icon);
            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts must contain the ids that ViewHolder looks up, since one holder class
        // serves both.
        if(BleManager.getInstance().isDeviceTypeM1Group()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_textstyle_circle, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setOnClickListener(this);
            return viewHolder;

        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_textstyle, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setOnClickListener(this);
            return viewHolder;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        ImageView background;
        public ViewHolder(View view){
            super(view);
            icon =view.findViewById(R.id.iv_device_icon);
            RelativeLayout radioButton = (RelativeLayout) view.findViewById(R.id.icon_layout);
            background = view.findViewById(R.id.iv_textColorBg);
        }
    }

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * A non-blank path becomes the icon for all three tiles on the next bind.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Fixed at three tiles, the same size as each block of iconResIds chosen by styleGroup.
        return 3;
    }
}
