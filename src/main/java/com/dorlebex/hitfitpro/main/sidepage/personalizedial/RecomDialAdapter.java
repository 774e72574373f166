/*
 * Lists dial items in a RecyclerView, showing each item's preview drawable and name. Tapping an
 * icon opens a yes/no confirmation dialog. Yes posts the tapped DialItem itself on the default
 * EventBus for whichever subscriber handles pushing it, and no only closes the dialog. One dialog
 * builder is kept and reconfigured on each tap.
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
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RecomDialAdapter extends RecyclerView.Adapter<RecomDialAdapter.DialViewHolder> {
    /**
     * Holds the caller's list by reference; changes to it appear only after the adapter is
     * notified.
     */
    private List<DialItem> items;
    /**
     * The most recently created dialog. Both button listeners dismiss through this field, so they
     * act on the dialog shown last.
     */
    CustomDialog dialog;
    CustomDialog.Builder dialogBuilder;

    public RecomDialAdapter(Context context,List<DialItem> items){
        this.items = items;
        // A single builder serves every tap, so each tap sets all of its options again.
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
        holder.nameView.setText(item.getName());
    }

    @NonNull
    @Override
    public DialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dial_has_name,parent,false);
        final DialViewHolder holder = new DialViewHolder(itemView);
        // Attached once per holder when it is created. The listener looks up the holder's position
        // at click time, so a recycled holder acts on the item now bound to it.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("dorlebex0410rv","onCreateViewHolder onClick\t");
                try {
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
                            // The position is read when yes is pressed, not when the dialog
                            // opened. mirroredIndex reverses the index within its group of four
                            // and is only logged: index 1 gives (0+1)*4-1-1 = 2, and index 4 gives
                            // 7.
                            int position = items.get(holder.getPosition()).getIndex();
                            int mirroredIndex = (position/4+1)*4-position%4-1;
                            Log.d("dorlebex0410rv","onCreateViewHolder\t"+position+"\t"+mirroredIndex);
                            // The DialItem object is the event itself, so subscribers receive it
                            // by its type.
                            EventBus.getDefault().post(items.get(holder.getPosition()));
                        }
                    });
                    dialog = dialogBuilder.create();
                    dialog.show();
                } catch (Exception e) {
                    Log.d("dorlebex0410rv","onCreateViewHolder onClick\t"+e.toString());
                }

            }
        });

        return holder;
    }

    /**
     * Looks up the icon and name views of item_dial_has_name once per holder.
     */
    static class DialViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        NormalTextView nameView;

        public DialViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_item_dial);
            nameView = (NormalTextView) itemView.findViewById(R.id.dial_name);
        }
    }
}
