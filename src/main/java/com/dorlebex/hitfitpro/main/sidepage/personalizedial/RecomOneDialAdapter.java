/*
 * Shows one preview image per DialItem in a RecyclerView list. Tapping an image opens a yes/no
 * dialog built with a CustomDialog.Builder shared by all rows. Choosing yes posts the tapped
 * DialItem on the default EventBus for a subscriber to handle, and choosing no only closes the
 * dialog. The builder and the latest dialog are fields shared by all rows.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RecomOneDialAdapter extends RecyclerView.Adapter<RecomOneDialAdapter.DialViewHolder> {

    /**
     * Held by reference; getItemCount, binding and the click handlers all read it live.
     */
    private List<DialItem> items;
    CustomDialog.Builder dialogBuilder;
    /**
     * Holds the most recently created dialog; both button listeners dismiss whichever dialog this
     * field holds when they are clicked.
     */
    CustomDialog dialog;


    public RecomOneDialAdapter(Context context, List<DialItem> items) {
        this.items = items;

        dialogBuilder = new CustomDialog.Builder(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DialViewHolder holder, int position) {
        DialItem item = items.get(position);
        holder.icon.setImageDrawable(item.getPreview());
    }

    @NonNull
    @Override
    public DialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dial_one, parent, false);
        final DialViewHolder holder = new DialViewHolder(v);
        // The listener is attached once per holder, so it reads the holder's position at click
        // time rather than the position it was bound with.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("dialapp0410rv", "onCreateViewHolder onClick\t");
                try {

                    // The builder is reconfigured on every tap because one instance serves all
                    // rows. The dialog cannot be cancelled with back or outside touches.
                    dialogBuilder.setTheme(R.style.Dialog);
                    dialogBuilder.setWidthResource(R.dimen.common_dialog_width);
                    dialogBuilder.setHeightResource(R.dimen.common_dialog_height);

                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setContentView(R.layout.commondialog);
                    dialogBuilder.setText(R.id.tv_confirm, HitFitApplication.getInstance().getString(R.string.commonUI_yes));
                    dialogBuilder.setText(R.id.tv_cancel, HitFitApplication.getInstance().getString(R.string.commonUI_no));
                    dialogBuilder.setText(R.id.tv_tipMessageMain, HitFitApplication.getInstance().getResources().getString(R.string.dial_whetherPushDial));
                    dialogBuilder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // The second value is only logged; it reverses an index within its
                            // group of four. For example, index 5 gives (5/4+1)*4 - 5%4 - 1 = 8 -
                            // 1 - 1 = 6, and index 0 gives 3.
                            int index = items.get(holder.getPosition()).getIndex();
                            Log.d("dialapp0410rv", "onCreateViewHolder\t" + (index) + "\t" + ((index/ 4 + 1) * 4 - index % 4 - 1));
                            EventBus.getDefault().post(items.get(holder.getPosition()));
                        }
                    });
                    dialog = dialogBuilder.create();
                    dialog.show();
                } catch (Exception e) {
                    // Any exception while building or showing the dialog is logged and the tap is
                    // ignored.
                    Log.d("dialapp0410rv", "onCreateViewHolder onClick\t" + e.toString());
                }
            }
        });
        return holder;
    }

    static class DialViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public DialViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_dial); //推荐表盘照片
        }
    }

}
