/*
 * Stand-in for the unserved SpringView library: a plain load-more footer, a line of text that
 * says "pull up to load more", "release to load" or "loading..." as the drag goes.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultFooter implements SpringView.DragHandler {

    private final Context context;
    private TextView text;

    public DefaultFooter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("Pull up to load more");
        return text;
    }

    @Override
    public void onPreDrag(View rootView) {
        text.setText("Pull up to load more");
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        text.setText(upORdown ? "Release to load" : "Pull up to load more");
    }

    @Override
    public void onStartAnim() {
        text.setText("Loading...");
    }

    @Override
    public void onFinishAnim() {
        text.setText("Pull up to load more");
    }
}
