/*
 * Shows a RecyclerView row of text-colour swatches and reports which one the user taps. The number
 * of items comes from the colors list, but each swatch's drawable depends only on its position. A
 * highlight view is shown only on the item at selectedIndex. Each item view stores its position as
 * a tag when bound. The adapter itself is the click listener for every item, so onClick reads that
 * tag and forwards it to the registered ItemClickListener.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.igetfit.R;

import java.util.List;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> implements View.OnClickListener{

    private Context context;
    private List<Integer> colors;
    /**
     * Index of the highlighted swatch, starting at 0; it is not range-checked, so a value outside
     * 0..size-1 leaves every highlight hidden.
     */
    private int selectedIndex;


    //构造函数
    public TextColorAdapter(List<Integer>colors, Context context)  {
        this.colors=colors;
        this.context = context;
        selectedIndex=0;
    }


    private ItemClickListener itemClickListener = null;

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * A full rebind is used because both the old and the new selected items must change their
     * highlight.
     */
    public void setSelectedIndex(int index){
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Only the list's size is read, so the list must be non-null when the RecyclerView asks
        // for the count.
        return colors.size();
    }


    @Override
    public void onClick(View view) {
        if (itemClickListener != null){
            // The tag is the Integer set in onBindViewHolder, so the reported position is the one
            // from the view's most recent bind.
            itemClickListener.onItemClick(view, (int)view.getTag());
        }
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The shared onClick has no other way to know which item was tapped, so the position is
        // kept on the view itself.
        holder.itemView.setTag(position);


        // Only the first item gets the white swatch; with three colors, positions 1 and 2 both get
        // the black one.
        if (position == 0) {
            holder.colorView.setBackground(context.getDrawable(R.drawable.dial_textcolor_bg_mainwhite));
        } else {
            holder.colorView.setBackground(context.getDrawable(R.drawable.dial_textcolor_bg_mainblack));
        }

        holder.background.setBackground( HitFitApplication.getInstance().getResources().getDrawable(R.drawable.dial_textcolor_bg_white));
        // Views are recycled, so visibility must be set in both branches or a reused view could
        // keep an old highlight.
        if(position != selectedIndex){
            holder.background.setVisibility(View.GONE);
        }else{
            holder.background.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_textcolor, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // One listener instance, this adapter, serves every item view.
        view.setOnClickListener(this);
        return viewHolder;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView background;
        ImageView colorView;
        public ViewHolder(View view){
            super(view);
            background =view.findViewById(R.id.iv_textColorBg);
            colorView = view.findViewById(R.id.iv_textColor);
            }
    }

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }





}
