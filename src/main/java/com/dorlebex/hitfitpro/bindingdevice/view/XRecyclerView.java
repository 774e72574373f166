/*
 * Lets a list screen put fixed views above a RecyclerView's rows by wrapping whatever adapter is
 * set in a private adapter. The wrapper reports the headers as the first positions and gives each
 * header its own negative view type. For those types it creates a holder around the stored header
 * view. Every other position is shifted down by the header count and forwarded to the wrapped
 * adapter.
 */
package com.dorlebex.hitfitpro.bindingdevice.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views above the adapter's items. Headers must be added before
 * setAdapter: the adapter is wrapped then, and the wrapper passes the items' own positions on.
 */
public class XRecyclerView extends RecyclerView {
    /** View types of headers count down from here, so they never meet the wrapped adapter's. */
    private static final int HEADER_TYPE_BASE = -10000;

    /**
     * Kept in display order. A header's index in this list is both its position and its offset
     * below HEADER_TYPE_BASE.
     */
    private final List<View> headerViews = new ArrayList<>();

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Appends below any earlier headers. The same view object becomes the holder's item view, so
     * it is neither inflated nor copied.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter clears the list instead of being wrapped. Every non-null adapter gets a
        // fresh wrapper.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter adapter) {
            // The raw Adapter is cast unchecked, so holders created by the wrapped adapter are
            // handed back to it unchanged.
            inner = adapter;
            // Changes of the wrapped list redraw everything: positions are shifted by the headers.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * With two headers, position 0 gets -10000 and position 1 gets -10001, while position 3
         * asks the wrapped adapter about its position 1.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return HEADER_TYPE_BASE - position;
            }
            return inner.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inverts getItemViewType: view type -10001 gives header index 1. Any type outside the
            // header range goes to the wrapped adapter.
            int headerIndex = HEADER_TYPE_BASE - viewType;
            if (viewType <= HEADER_TYPE_BASE && headerIndex < headerViews.size()) {
                View header = headerViews.get(headerIndex);
                // A header view without layout params gets full width and wrap-content height.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header rows are fixed views with nothing to bind, so only item rows are forwarded.
            if (position >= headerViews.size()) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public int getItemCount() {
            // For example, two headers and five items report seven rows.
            return headerViews.size() + inner.getItemCount();
        }
    }
}
