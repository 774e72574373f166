/*
 * Binds a list of WatchFaceInfo entries to a RecyclerView, with each row showing a dial preview
 * loaded by Glide and the dial name. Tapping a preview opens a confirm dialog built from the
 * shared dialogBuilder. Only confirming passes the row position to itemClickListener. The owner
 * must set dialogBuilder before any row is tapped, and must set itemClickListener to receive the
 * user's choice.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class RecomDialM1Adapter extends RecyclerView.Adapter<RecomDialM1Adapter.DialViewHolder> {

    private List<WatchFaceInfo> dials = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecomDialM1Adapter.DialViewHolder dialViewHolder, final int i) {
        WatchFaceInfo dialEntity = dials.get(i);
        // The placeholder drawable is shown while pic_url is still loading.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.watch_test);
        // Loading through the application context ties the request to the app rather than to an
        // activity's lifecycle.
        Glide.with(HitFitApplication.getInstance()).load(dialEntity.getPic_url()).apply(requestOptions).into(dialViewHolder.dialImage);
        dialViewHolder.dialName.setText(dialEntity.getName());
    }

    @Override
    public int getItemCount() {
        return dials.size();
    }

    @NonNull
    @Override
    public RecomDialM1Adapter.DialViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot set to false lets the RecyclerView attach the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dial_has_name, viewGroup, false);
        DialViewHolder holder = new DialViewHolder(itemView);
        // The listener is set once per created holder, not once per bind, so it reads the holder's
        // position when the click happens instead of capturing an index.
        holder.dialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("fitband0410rv", "onCreateViewHolder onClick\t");
                try {

                    // dialogBuilder must already be assigned by the owner. The same builder is
                    // reconfigured on every tap. Any exception while building or showing the
                    // dialog, including a missing builder, is only logged, and no dialog appears.
                    CustomDialog.Builder builder = dialogBuilder;
                    builder.setTheme(R.style.Dialog);
                    builder.setWidthResource(R.dimen.common_dialog_width);
                    builder.setHeightResource(R.dimen.common_dialog_height);
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.commondialog);
                    builder.setText(R.id.tv_confirm, HitFitApplication.getInstance().getString(R.string.commonUI_yes));
                    builder.setText(R.id.tv_cancel, HitFitApplication.getInstance().getString(R.string.commonUI_no));
                    builder.setText(R.id.tv_tipMessageMain, HitFitApplication.getInstance().getResources().getString(R.string.dial_whetherPushDial));
                    builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the callback runs. If no listener is
                            // set, the choice is dropped.
                            dialog.dismiss();
                            if (itemClickListener != null) {
                                // getPosition gives the holder's position at confirm time, which
                                // can differ from the index bound earlier if the list has changed
                                // since.
                                itemClickListener.onItemClick(holder.getPosition());
                            }
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                } catch (Exception e) {
                    Log.d("fitband0410rv", "onCreateViewHolder onClick\t" + e.toString());
                }
            }
        });
        return holder;
    }

    /**
     * Looks up the preview and name views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class DialViewHolder extends RecyclerView.ViewHolder {

        ImageView dialImage;

        NormalTextView dialName;

        public DialViewHolder(@NonNull View itemView) {
            super(itemView);
            dialImage = (ImageView) itemView.findViewById(R.id.iv_item_dial);
            dialName = (NormalTextView) itemView.findViewById(R.id.dial_name);
        }
    }

    OnItemClickListener itemClickListener;

    /**
     * The owner supplies the builder, and it is reused for every dialog. dialog holds the most
     * recently created one so the button listeners can dismiss it.
     */
    CustomDialog.Builder dialogBuilder;
    CustomDialog dialog;

    /**
     * Receives the adapter position of the dial that the user confirmed in the dialog.
     */
    public interface OnItemClickListener {

        public void onItemClick(int position);
    }
}
