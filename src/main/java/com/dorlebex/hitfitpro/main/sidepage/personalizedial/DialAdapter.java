/*
 * Shows each DialItem's preview drawable in a RecyclerView. Tapping an icon builds a yes/no dialog
 * from one builder shared by the whole adapter. Confirming posts the tapped DialItem on the
 * default EventBus for whichever subscriber handles it. The builder and dialog fields are shared
 * by every holder, and the dialog field is replaced on each tap.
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

public class DialAdapter extends RecyclerView.Adapter<DialAdapter.DialViewHolder> {
    private List<DialItem> items;
    /**
     * Reused for every tap. Each tap sets all of its options again before create(), so a later tap
     * overwrites the settings from an earlier one.
     */
    CustomDialog.Builder dialogBuilder;
    /**
     * Holds the most recently created dialog. The button listeners read this field when clicked,
     * not a local copy, so they dismiss whatever dialog the latest tap showed.
     */
    CustomDialog dialog;

    public DialAdapter( Context context, List<DialItem> items){
        this.items = items;
        dialogBuilder = new CustomDialog.Builder(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DialViewHolder holder, int position) {
        DialItem dial = items.get(position);
        holder.icon.setImageDrawable(dial.getPreview());
    }

    @NonNull
    @Override
    public DialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dial, parent, false);
        DialViewHolder viewHolder = new DialViewHolder(view);
        // Attached once when the holder is created, not on each bind, so the click code reads the
        // holder's position at click time rather than capturing one.
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("dorlebex0410rv" ,"onCreateViewHolder onClick\t") ;
                // Any exception while building or showing the dialog is only logged, so the tap
                // then shows nothing.
                try{
                    dialogBuilder.setTheme(R.style.Dialog);
                    dialogBuilder.setHeightResource(R.dimen.common_dialog_height);
                    dialogBuilder.setWidthResource(R.dimen.common_dialog_width);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setContentView(R.layout.commondialog);
                    dialogBuilder.setText(R.id.tv_confirm, HitFitApplication.getInstance().getString(R.string.commonUI_yes));
                    dialogBuilder.setText(R.id.tv_cancel, HitFitApplication.getInstance().getString(R.string.commonUI_no));
                    dialogBuilder.setText(R.id.tv_tipMessageMain, "Whether to push the dial \nto the watch" );
                    dialogBuilder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                    dialogBuilder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // The item is looked up again at confirm time, so it matches
                                    // what the holder is bound to when the button is pressed.
                                    int index = items.get(viewHolder.getPosition()).getIndex() ;
                                    // Worked example: index 5 gives col 1 and row 2, so the logged
                                    // value is 2*4-1-1 = 6. Index 0 gives col 0 and row 1, so it
                                    // logs 3. These values go only to the log.
                                    int col = index % 4 ;
                                    int row = index / 4 +1 ;
                                    // index mirrored within its row of four
                                    Log.d("dorlebex0410rv","onCreateViewHolder\t"+index+"\t"+ (row*4-col-1)) ;
                                    // Subscribers receive the DialItem object itself as the event.
                                    EventBus.getDefault().post(items.get(viewHolder.getPosition())) ;
                                }
                            });
                    dialog = dialogBuilder.create();
                    dialog.show();
                }catch(Exception e){
                    Log.d("dorlebex0410rv" ,"onCreateViewHolder onClick\t"+e.toString()) ;
                }

            }
        });
        return viewHolder;
    }

    static class DialViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public DialViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_dial);
        }
    }
}
