/*
 * Stand-in for the unserved SpringView library: a vertical pull-to-refresh container. Pulling the
 * content down past the header's height (or up past the footer's) shows the header (footer) and
 * calls the listener's onRefresh (onLoadmore); callFresh does the same from code, and
 * onFinishFreshAndLoad hides them again. The header and footer get the drag callbacks.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * In this stub the header and footer holders jump straight to their new height (the pulled height,
 * their measured height while refreshing, or zero) with no spring-back animation, unlike the
 * SpringView library, which animates the view back after the finger lifts.
 */
public class SpringView extends LinearLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** What a header or footer does while the user drags and while it refreshes. */
    public interface DragHandler {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        void onPreDrag(View rootView);

        void onDropAnim(View rootView, int dy);

        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    private final int touchSlop;
    private OnFreshListener listener;
    private boolean enable = true;
    private DragHandler header;
    private DragHandler footer;
    private FrameLayout headerHolder;
    private FrameLayout footerHolder;
    private View headerView;
    private View footerView;
    private float downY;
    /** 1 while pulling down (header), -1 while pulling up (footer), 0 otherwise. */
    private int dragging;
    private boolean overLimit;
    private boolean busy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHeader(DragHandler header) {
        if (headerHolder != null) {
            removeView(headerHolder);
        }
        this.header = header;
        headerHolder = new FrameLayout(getContext());
        headerView = attach(header, headerHolder);
        addView(headerHolder, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setFooter(DragHandler footer) {
        if (footerHolder != null) {
            removeView(footerHolder);
        }
        this.footer = footer;
        footerHolder = new FrameLayout(getContext());
        footerView = attach(footer, footerHolder);
        addView(footerHolder, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Shows the header and calls onRefresh, as a full pull would. */
    public void callFresh() {
        if (header == null || busy) {
            return;
        }
        header.onPreDrag(headerView);
        startRefresh(1);
    }

    /** Ends a refresh or load: the header and footer finish and fold away. */
    public void onFinishFreshAndLoad() {
        if (busy) {
            if (header != null) {
                header.onFinishAnim();
            }
            if (footer != null) {
                footer.onFinishAnim();
            }
        }
        busy = false;
        setHolderHeight(headerHolder, 0);
        setHolderHeight(footerHolder, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (enable && !busy && Math.abs(dy) > touchSlop) {
                    View content = contentView();
                    if (dy > 0 && header != null && (content == null || !content.canScrollVertically(-1))) {
                        beginDrag(1);
                    } else if (dy < 0 && footer != null && (content == null || !content.canScrollVertically(1))) {
                        beginDrag(-1);
                    }
                }
                break;
            default:
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return enable && !busy && (header != null || footer != null);
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragging == 0 && enable && !busy && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && header != null) {
                        beginDrag(1);
                    } else if (dy < 0 && footer != null) {
                        beginDrag(-1);
                    }
                }
                if (dragging != 0) {
                    int pulled = (int) Math.max(0, dragging * dy / 2);
                    DragHandler handler = dragging > 0 ? header : footer;
                    View view = dragging > 0 ? headerView : footerView;
                    setHolderHeight(dragging > 0 ? headerHolder : footerHolder, pulled);
                    handler.onDropAnim(view, dragging * pulled);
                    boolean over = pulled >= limitOf(dragging > 0 ? headerHolder : footerHolder);
                    if (over != overLimit) {
                        overLimit = over;
                        handler.onLimitDes(view, over);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    int direction = dragging;
                    dragging = 0;
                    if (overLimit && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh(direction);
                    } else {
                        setHolderHeight(direction > 0 ? headerHolder : footerHolder, 0);
                    }
                    overLimit = false;
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void beginDrag(int direction) {
        dragging = direction;
        overLimit = false;
        if (direction > 0) {
            header.onPreDrag(headerView);
        } else {
            footer.onPreDrag(footerView);
        }
    }

    private void startRefresh(int direction) {
        busy = true;
        FrameLayout holder = direction > 0 ? headerHolder : footerHolder;
        setHolderHeight(holder, limitOf(holder));
        if (direction > 0) {
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadmore();
            }
        }
    }

    private View attach(DragHandler handler, FrameLayout holder) {
        View view = handler.getView(LayoutInflater.from(getContext()), holder);
        if (view != null && view != holder && view.getParent() == null) {
            holder.addView(view);
        }
        return view;
    }

    /** The height at which a pull counts: the natural height of what the holder shows. */
    private int limitOf(FrameLayout holder) {
        holder.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int natural = holder.getMeasuredHeight();
        return natural > 0 ? natural : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setHolderHeight(FrameLayout holder, int height) {
        if (holder == null) {
            return;
        }
        ViewGroup.LayoutParams lp = holder.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            holder.setLayoutParams(lp);
        }
    }

    /** The first child that is neither the header nor the footer holder. */
    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerHolder && child != footerHolder) {
                return child;
            }
        }
        return null;
    }
}
