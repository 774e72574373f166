/*
 * Shows each DialFile as an image decoded from the file at its path. Each bind decodes the file
 * again, and no bitmap is kept here. The shared position field holds the index of the most recent
 * bind.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlebex.hitfitpro.device3.model.DialFile;
import com.dorlebex.igetfit.R;

import java.util.List;

public class PersonalizeDialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DialFile> dials ;
    /**
     * Written on every bind and shared by all rows.
     */
    private int position = 0;

    public PersonalizeDialAdapter(List<DialFile> dialFiles){
        dials = dialFiles ;
    }

    @Override
    public int getItemCount() {
        return dials.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ImageView iv_dial = viewHolder.itemView.findViewById(R.id.iv_dial);

        if(dials.size()!=0){
            // The index wraps with modulo. For example, bind index 4 with 3 dials shows dial 1.
            position = i%dials.size();
        }else {
            position = 0;
        }

        // With no dials, nothing is drawn and no tag is set.
        if(dials.size()==0){
            return;
        }
        iv_dial.setImageBitmap(BitmapFactory.decodeFile(dials.get(position).getPath())) ;
        // The tag holds the raw adapter index, not the wrapped one.
        viewHolder.itemView.setTag(Integer.valueOf(i));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personalize_dial, parent, false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view){};

    }

}
