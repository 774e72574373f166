/*
 * Supplies a SpringView pull-to-refresh header that only shows an animated GIF while the refresh
 * animation runs and hides it when the animation ends; the drag and limit callbacks do nothing.
 */
package com.dorlebex.hitfitpro.common.widget.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.container.BaseHeader;

public class LoadingHeader extends BaseHeader {
    private GifView loadingGif;
    public LoadingHeader(Context context) {
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself, so the GIF lookup searches the
        // whole parent and the parent is returned.
        View serView = inflater.inflate(R.layout.loading_header, viewGroup, true);
        loadingGif = (GifView) serView.findViewById(R.id.gv_loading);
        return serView;
    }

    @Override
    public void onPreDrag(View rootView) {

    }

    @Override
    public void onDropAnim(View rootView, int dy) {

    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {

    }

    @Override
    public void onFinishAnim() {
        //重写这里可以实现自己的完成动画
        loadingGif.setVisibility(View.INVISIBLE);
    }

    /**
     * loadingGif is assigned only in getView, so both animation callbacks depend on getView having
     * run first.
     */
    @Override
    public void onStartAnim() {
        loadingGif.setVisibility(View.VISIBLE);
    }
}
