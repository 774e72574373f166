/*
 * Lists user-defined schedule labels, collapsed to the first five rows until expanded, with a tick
 * on the selected one. Row taps and taps on the unfold or pack-up text both go to
 * DiyLabelClickListener, told apart by a second argument of 1 or 2. The adapter does not expand
 * itself, so toggleExpanded has to be called to switch states. Selection is held as an index, set
 * directly or by matching a label's text, and every change rebinds all rows.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.igetfit.R;

import java.util.List;

public class WatchScheduleDiyLabelAdapter extends RecyclerView.Adapter<WatchScheduleDiyLabelAdapter.ViewHolder> {
    DiyLabelClickListener clickListener;
    /**
     * Expanded state decides both getItemCount and which row carries the expand text.
     */
    private boolean isExpand = false;
    /**
     * -1 means no label is selected; getSelectedItem then returns an empty string.
     */
    private int selectPosition = -1;
    private int maxCount = 5;

    public WatchScheduleDiyLabelAdapter(Context context, List<String> mDatas, DiyLabelClickListener listener) {
        this.items = mDatas;
        this.clickListener = listener;
    }

    private List<String> items;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Context mContext = holder.itemView.getContext();
        String info = items.get(position);
        holder.nameView.setText(info);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 marks a tap on the row itself; 2 below marks a tap on the expand text.
                clickListener.itemClick(position, 1);
            }
        });

        holder.expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.itemClick(position, 2);
            }
        });
        // Hidden first because a recycled row may still show the text from an earlier position.
        holder.expandView.setVisibility(View.GONE);
        // The toggle appears only with more than five labels. Example with 8: collapsed, 5 rows
        // show and row 4 reads Unfold; expanded, all 8 show, row 7 reads Pack Up and row 4 shows
        // nothing. With exactly 5, no toggle ever appears.
        if (items != null && items.size() > maxCount) {
            if (position == maxCount - 1) {
                if (!isExpand) {
                    holder.expandView.setVisibility(View.VISIBLE);// 展开原有位置的向下展开
                    holder.expandView.setText("Unfold");
                } else {
                    holder.expandView.setVisibility(View.GONE);
                }
            } else if (position == items.size() - 1) {
                if (!isExpand) {
                    holder.expandView.setVisibility(View.GONE);
                } else {
                    holder.expandView.setVisibility(View.VISIBLE);// 收起新位置的向上收起
                    holder.expandView.setText("Pack Up");
                }
            }
        }
        holder.tickView.setImageResource(R.drawable.iv_tick);
        if (selectPosition == position) {
            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            holder.tickView.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            if (!isExpand) {
                // 当前处于收起状态，最多显示 5 条数据
                if (items.size() < 5) {
                    return items.size();
                } else {
                    return 5;
                }
            } else {
                // 当前处于展开状态，显示全部数据
                return items.size();
            }
        }
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局文件，创建 ViewHolder
        View  itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_diy_schedule_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView tickView;
        TextView nameView, expandView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tickView = itemView.findViewById(R.id.iv_pick);
            nameView = itemView.findViewById(R.id.tv_scheduleName);
            expandView = itemView.findViewById(R.id.tv_expend);
        }
    }

    /**
     * Flipping the flag moves getItemCount between at most five and the full size, so the whole
     * list is refreshed.
     */
    public void toggleExpanded() {
        if (!isExpand) {
            isExpand = true;
        } else {
            isExpand = false;
        }
        // 通知适配器刷新数据
        notifyDataSetChanged();
    }

    public interface DiyLabelClickListener {
        void itemClick(int position, int resID);
    }

    public void selectItem(String item) {
        if (items != null && items.size() > 0) {
            // 获取数据在列表中的位置
            for (int i = 0; i < items.size(); i++) {
                // The first equal label wins; if none matches, the previous selection is kept.
                // item must not be null, since equals is called on it.
                if (item.equals(items.get(i))) {
                    selectPosition = i;
                    break;
                }
            }
        }
        // 通知适配器刷新数据
        notifyDataSetChanged();
    }

    public String getSelectedItem() {
        if (selectPosition != -1) {
            return items.get(selectPosition);
        }
        return "";
    }
}
