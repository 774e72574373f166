/*
 * Looks up the views of PersonalizedDialShowActivity in the given source view, writes each one
 * into the matching target field, and routes seven clickable views to target.onViewClicked. The
 * constructor must run on the UI thread after the activity's layout is in place; a missing id or a
 * wrong view type throws at once. The clickable views are also kept in this object's own fields,
 * so unbind can detach their listeners. unbind clears the target's fields and this object's
 * fields, and a second call fails.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds the views of PersonalizedDialShowActivity and sends taps on the clickable ones to its click handler. unbind reverses this and may run only once.
 */
public class PersonalizedDialShowActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that has already been
   * undone.
   */
  private PersonalizedDialShowActivity target;

  /**
   * This field and the six below each hold one clickable view, so unbind can remove its listener
   * after the target's own fields are nulled.
   */
  private View viewIvBack;

  private View viewRlayMyWatchFace;

  private View viewRlayHotWatchFace;

  private View viewRlayDiyFace;

  private View viewTvSynchronize;

  private View viewTvSetup;

  private View viewIvClosePhoto;

  /**
   * The views may only be touched on the main thread.
   */
  @UiThread
  public PersonalizedDialShowActivity_ViewBinding(final PersonalizedDialShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view is of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    // A clickable view is found untyped first, so the same view can be cast into the target field
    // and also given a listener. The description string names both the field and the method, for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
    target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    viewTvSetup = view;
    // DebouncingOnClickListener ignores further taps on any debounced view until the main thread
    // has re-enabled them, so a quick double tap, or two buttons pressed together, runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view goes to the same handler, which tells the views apart by the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    target.tvHotWatchFace = Utils.findRequiredViewAsType(source, R.id.tv_hot_watch_face, "field 'tvHotWatchFace'", NormalTextView.class);
    target.viewChoiceHotWatchFace = Utils.findRequiredViewAsType(source, R.id.view_choice_hot_watch_face, "field 'viewChoiceHotWatchFace'", View.class);
    view = Utils.findRequiredView(source, R.id.rlay_hot_watch_face, "field 'rlayHotWatchFace' and method 'onViewClicked'");
    target.rlayHotWatchFace = Utils.castView(view, R.id.rlay_hot_watch_face, "field 'rlayHotWatchFace'", RelativeLayout.class);
    viewRlayHotWatchFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMyWatchFace = Utils.findRequiredViewAsType(source, R.id.tv_my_watch_face, "field 'tvMyWatchFace'", NormalTextView.class);
    target.viewChoiceMy = Utils.findRequiredViewAsType(source, R.id.view_choiceMy, "field 'viewChoiceMy'", View.class);
    view = Utils.findRequiredView(source, R.id.rlay_my_watch_face, "field 'rlayMyWatchFace' and method 'onViewClicked'");
    target.rlayMyWatchFace = Utils.castView(view, R.id.rlay_my_watch_face, "field 'rlayMyWatchFace'", RelativeLayout.class);
    viewRlayMyWatchFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDiy = Utils.findRequiredViewAsType(source, R.id.tv_diy_face, "field 'tvDiy'", TextView.class);
    target.viewChoiceDiy = Utils.findRequiredViewAsType(source, R.id.view_choiceDiy, "field 'viewChoiceDiy'", View.class);
    // The id rlay_diy_face fills the field rlyDiyFace. Ids and field names here do not always
    // match, so search by id when changing the layout.
    view = Utils.findRequiredView(source, R.id.rlay_diy_face, "field 'rlyDiyFace' and method 'onViewClicked'");
    target.rlyDiyFace = Utils.castView(view, R.id.rlay_diy_face, "field 'rlyDiyFace'", RelativeLayout.class);
    viewRlayDiyFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlayTypeChoice = Utils.findRequiredViewAsType(source, R.id.rlay_typeChoice, "field 'rlayTypeChoice'", LinearLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    // The id device_list fills showDialHotList.
    target.showDialHotList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'showDialHotList'", GridView.class);
    target.showDialMyList = Utils.findRequiredViewAsType(source, R.id.show_dial_my_list, "field 'showDialMyList'", GridView.class);
    target.tvDialNoData = Utils.findRequiredViewAsType(source, R.id.tv_dial_no_data, "field 'tvDialNoData'", TextView.class);
    target.ivDiyPic = Utils.findRequiredViewAsType(source, R.id.iv_diyPic, "field 'ivDiyPic'", ImageView.class);
    target.ivDiyTextPic = Utils.findRequiredViewAsType(source, R.id.iv_diyTextPic, "field 'ivDiyTextPic'", ImageView.class);
    target.ivDiyRectPic = Utils.findRequiredViewAsType(source, R.id.iv_diyRectPic, "field 'ivDiyRectPic'", ImageView.class);
    target.ivCircleIcon = Utils.findRequiredViewAsType(source, R.id.iv_circle_icon, "field 'ivCircleIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_photo, "field 'ivClosePhoto' and method 'onViewClicked'");
    target.ivClosePhoto = Utils.castView(view, R.id.iv_close_photo, "field 'ivClosePhoto'", ImageView.class);
    viewIvClosePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_synchronize, "field 'tvSynchronize' and method 'onViewClicked'");
    target.tvSynchronize = Utils.castView(view, R.id.tv_synchronize, "field 'tvSynchronize'", TextView.class);
    viewTvSynchronize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlyDiyStyle = Utils.findRequiredViewAsType(source, R.id.rly_diy_style, "field 'rlyDiyStyle'", RecyclerView.class);
    target.rlyDiyRectStyle = Utils.findRequiredViewAsType(source, R.id.rly_diy_style_rect, "field 'rlyDiyRectStyle'", RecyclerView.class);
    target.rlyColor = Utils.findRequiredViewAsType(source, R.id.rly_color, "field 'rlyColor'", RecyclerView.class);
    target.rlyShowDiy = Utils.findRequiredViewAsType(source, R.id.show_diy_watch, "field 'rlyShowDiy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalizedDialShowActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field, so this binding counts as undone from here on.
    this.target = null;

    // Nulling each field drops the activity's references to the views of its layout.
    target.tvTitle = null;
    target.tvSetup = null;
    target.tvHotWatchFace = null;
    target.viewChoiceHotWatchFace = null;
    target.rlayHotWatchFace = null;
    target.tvMyWatchFace = null;
    target.viewChoiceMy = null;
    target.rlayMyWatchFace = null;
    target.tvDiy = null;
    target.viewChoiceDiy = null;
    target.rlyDiyFace = null;
    target.rlayTypeChoice = null;
    target.layoutTitle = null;
    target.showDialHotList = null;
    target.showDialMyList = null;
    target.tvDialNoData = null;
    target.ivDiyPic = null;
    target.ivDiyTextPic = null;
    target.ivDiyRectPic = null;
    target.ivCircleIcon = null;
    target.ivClosePhoto = null;
    target.tvSynchronize = null;
    target.rlyDiyStyle = null;
    target.rlyDiyRectStyle = null;
    target.rlyColor = null;
    target.rlyShowDiy = null;
    target.ivBack = null;

    // Removing the listeners stops a late tap from reaching onViewClicked on an unbound activity.
    // None of these seven fields is null here, because the constructor either sets all of them or
    // throws.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlayMyWatchFace.setOnClickListener(null);
    viewRlayMyWatchFace = null;
    viewRlayHotWatchFace.setOnClickListener(null);
    viewRlayHotWatchFace = null;
    viewRlayDiyFace.setOnClickListener(null);
    viewRlayDiyFace = null;
    viewTvSynchronize.setOnClickListener(null);
    viewTvSynchronize = null;
    viewTvSetup.setOnClickListener(null);
    viewTvSetup = null;
    viewIvClosePhoto.setOnClickListener(null);
    viewIvClosePhoto = null;
  }
}
