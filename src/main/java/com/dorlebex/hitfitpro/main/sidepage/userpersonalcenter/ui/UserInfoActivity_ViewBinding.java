/*
 * Connects UserInfoActivity's profile layout to the activity. The constructor finds each view by
 * id and casts it to the field's type. For the user icon, the back icon, the profile rows and the
 * login button, it also installs a debouncing click listener, and it keeps those clickable views
 * in this class's own fields. unbind() works in reverse: it clears the activity's view fields,
 * detaches each listener, and throws if called a second time.
 */
package com.dorlebex.hitfitpro.main.sidepage.userpersonalcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds UserInfoActivity. Every row and button routes to onViewClicked(View), which switches on the view id.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which treats it as the marker of whether bindings
   * are live.
   */
  private UserInfoActivity target;

  /**
   * Eleven clickable views are held here, one per listener, so unbind() can reach them after the
   * activity's fields are cleared. The delete row has no activity field at all.
   */
  private View ivBackView;

  private View rlayUserGenderView;

  private View rlayUserBirthdayView;

  private View rlayUserHeightView;

  private View rlayUserWeightView;

  private View btnLoginInOrOutView;

  private View ivUserIconView;

  private View rlayUserNicknameView;

  private View rlayUserAccountManagementView;

  private View rlayUserSetPasswordView;

  private View rlayUserAccountDeleteView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // If a lookup throws, the fields bound before it stay set and the rest stay null, since
    // nothing here rolls back.
    view = Utils.findRequiredView(source, R.id.rlay_userAccountManagement, "field 'rlayAccountManage' and method 'onViewClicked'");
    target.rlayAccountManage = Utils.castView(view, R.id.rlay_userAccountManagement, "field 'rlayAccountManage'", RelativeLayout.class);
    rlayUserAccountManagementView = view;
    // Because the debouncing flag is shared, a tap on this row also blocks taps on the other rows
    // and buttons until its reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llayUserAccount is only a field, and taps on it are not routed anywhere here.
    target.llayUserAccount = Utils.findRequiredViewAsType(source, R.id.llay_user_account, "field 'llayUserAccount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlay_userSetPassword, "field 'llaySetPassword' and method 'onViewClicked'");
    // The view is held as a RelativeLayout, which is the class castView checks it against.
    target.llaySetPassword = Utils.castView(view, R.id.rlay_userSetPassword, "field 'llaySetPassword'", RelativeLayout.class);
    rlayUserSetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_in_or_out, "field 'btnLoginInOrOut' and method 'onViewClicked'");
    // The login button is a NormalTextView rather than a Button, and castView enforces that class.
    target.btnLoginInOrOut = Utils.castView(view, R.id.btn_login_in_or_out, "field 'btnLoginInOrOut'", NormalTextView.class);
    btnLoginInOrOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_userIcon, "field 'ivUserIcon' and method 'onViewClicked'");
    // castView requires a CircleImageView from the circleimageview library, so a plain ImageView
    // in the layout would throw here.
    target.ivUserIcon = Utils.castView(view, R.id.iv_userIcon, "field 'ivUserIcon'", CircleImageView.class);
    ivUserIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is handled by the same onViewClicked as every other tap instead of a separate method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and setup text are bound without listeners.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_userNickname, "field 'rlayUserNickname' and method 'onViewClicked'");
    target.rlayUserNickname = Utils.castView(view, R.id.rlay_userNickname, "field 'rlayUserNickname'", RelativeLayout.class);
    rlayUserNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_userNickName, "field 'tvUserNickName'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_userGender, "field 'rlayUserGender' and method 'onViewClicked'");
    target.rlayUserGender = Utils.castView(view, R.id.rlay_userGender, "field 'rlayUserGender'", RelativeLayout.class);
    rlayUserGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUseGender = Utils.findRequiredViewAsType(source, R.id.tv_useGender, "field 'tvUseGender'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_userBirthday, "field 'rlayUserBirthday' and method 'onViewClicked'");
    target.rlayUserBirthday = Utils.castView(view, R.id.rlay_userBirthday, "field 'rlayUserBirthday'", RelativeLayout.class);
    rlayUserBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_userBirthday, "field 'tvUserBirthday'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_userHeight, "field 'rlayUserHeight' and method 'onViewClicked'");
    target.rlayUserHeight = Utils.castView(view, R.id.rlay_userHeight, "field 'rlayUserHeight'", RelativeLayout.class);
    rlayUserHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvWeightUnit is looked up here among the height fields. Lookups are by id, so its place in
    // this sequence only decides which failure surfaces first.
    target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_weightUnit, "field 'tvWeightUnit'", NormalTextView.class);
    target.tvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_userHeight, "field 'tvUserHeight'", NormalTextView.class);
    target.tvHeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_heightUnit, "field 'tvHeightUnit'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_userWeight, "field 'rlayUserWeight' and method 'onViewClicked'");
    target.rlayUserWeight = Utils.castView(view, R.id.rlay_userWeight, "field 'rlayUserWeight'", RelativeLayout.class);
    rlayUserWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserWeight = Utils.findRequiredViewAsType(source, R.id.tv_userWeight, "field 'tvUserWeight'", NormalTextView.class);
    // These two texts are bound as plain TextView, not as NormalTextView like the other value
    // fields.
    target.tvAccountBind = Utils.findRequiredViewAsType(source, R.id.tv_account_bind, "field 'tvAccountBind'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'userEmail'", TextView.class);
    // Only a listener is attached here. The description names no field, and the activity receives
    // no reference to this row.
    view = Utils.findRequiredView(source, R.id.rlay_userAccountDelete, "method 'onViewClicked'");
    rlayUserAccountDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local so this.target can be nulled before the activity's fields are
    // cleared.
    UserInfoActivity target = this.target;
    // Calling unbind() twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set on the activity is nulled, so the activity holds no
    // view from this layout.
    target.rlayAccountManage = null;
    target.llayUserAccount = null;
    target.llaySetPassword = null;
    target.btnLoginInOrOut = null;
    target.ivUserIcon = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.rlayUserNickname = null;
    target.tvUserNickName = null;
    target.rlayUserGender = null;
    target.tvUseGender = null;
    target.rlayUserBirthday = null;
    target.tvUserBirthday = null;
    target.rlayUserHeight = null;
    target.tvWeightUnit = null;
    target.tvUserHeight = null;
    target.tvHeightUnit = null;
    target.rlayUserWeight = null;
    target.tvUserWeight = null;
    target.tvAccountBind = null;
    target.userEmail = null;

    // Detaching each listener breaks its captured reference to the activity. The holders are then
    // nulled so this object keeps no views either.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlayUserGenderView.setOnClickListener(null);
    rlayUserGenderView = null;
    rlayUserBirthdayView.setOnClickListener(null);
    rlayUserBirthdayView = null;
    rlayUserHeightView.setOnClickListener(null);
    rlayUserHeightView = null;
    rlayUserWeightView.setOnClickListener(null);
    rlayUserWeightView = null;
    btnLoginInOrOutView.setOnClickListener(null);
    btnLoginInOrOutView = null;
    ivUserIconView.setOnClickListener(null);
    ivUserIconView = null;
    rlayUserNicknameView.setOnClickListener(null);
    rlayUserNicknameView = null;
    rlayUserAccountManagementView.setOnClickListener(null);
    rlayUserAccountManagementView = null;
    rlayUserSetPasswordView.setOnClickListener(null);
    rlayUserSetPasswordView = null;
    // The delete row is cleared only here, since it has no activity field.
    rlayUserAccountDeleteView.setOnClickListener(null);
    rlayUserAccountDeleteView = null;
  }
}
