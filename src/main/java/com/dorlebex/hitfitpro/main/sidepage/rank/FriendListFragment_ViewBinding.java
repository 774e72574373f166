/*
 * Connects FriendListFragment's three annotated view fields to views in the fragment's root. The
 * constructor finds each required id, checks its type and assigns it, and unbind nulls them again.
 * The fragment keeps this object as its Unbinder and calls unbind from onDestroyView.
 */
package com.dorlebex.hitfitpro.main.sidepage.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FriendListFragment_ViewBinding implements Unbinder
{
    private FriendListFragment target;

    @UiThread
    public FriendListFragment_ViewBinding(FriendListFragment target, View source)
    {
        this.target = target;

        target.srlvFriendList = Utils.findRequiredViewAsType(source, R.id.srlv_friendList, "field 'srlvFriendList'", SwipeRecyclerView.class);
        target.springviewLoading = Utils.findRequiredViewAsType(source, R.id.springview_loading, "field 'springviewLoading'", SpringView.class);
        target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FriendListFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlvFriendList = null;
        target.springviewLoading = null;
        target.inviteLayout = null;
    }
}
