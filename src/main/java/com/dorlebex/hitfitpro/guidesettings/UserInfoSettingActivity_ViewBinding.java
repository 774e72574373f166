/*
 * Looks up eleven views of UserInfoSettingActivity in the given root, stores them in the
 * activity's fields, and sends clicks on five of them to the activity's single onViewClicked. The
 * five are the back icon, both gender rows, the birthday row and the confirm row. The constructor
 * does all of the wiring at once. unbind undoes it: it first clears the activity's fields, then
 * detaches the five listeners through view references kept here for that purpose. Until unbind
 * runs, the anonymous listeners keep the activity reachable from its views.
 */
package com.dorlebex.hitfitpro.guidesettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalEditText;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

/**
 * Wires the views and click handler of UserInfoSettingActivity; a missing view or wrong view type throws
 * during binding.
 */
public class UserInfoSettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null by unbind, which is how a second
     * unbind is detected.
     */
    private UserInfoSettingActivity target;

    /**
     * The clickable views are kept apart from the activity's fields because unbind nulls those
     * fields before it removes the listeners.
     */
    private View viewIvBack;
    private View viewRlayUserInfoGenderMale;
    private View viewRlayUserInfoGenderFemale;
    private View viewRlayUserInfoBirthday;
    private View viewRlyConfirm;

    /**
     * Must run on the UI thread. Each id is searched for in source, and a required view that is
     * missing or of the wrong type stops the whole binding.
     */
    @UiThread
    public UserInfoSettingActivity_ViewBinding(final UserInfoSettingActivity target, View source) {
        this.target = target;

        View view;
        // For a clickable view, the lookup and the cast are separate steps so the uncast View can
        // be kept for unbind. The description string names both the field and the method, so a
        // missing view is reported against both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Every listener calls the same onViewClicked with the tapped view. The debouncing base
        // class ignores a tap that comes right after an earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that take no click are found and cast in one step and are not kept here, since
        // they have no listener to remove.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextView.class);
        target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_user_info_nickname, "field 'edtNickname'", NormalEditText.class);
        view = Utils.findRequiredView(source, R.id.rlay_user_info_gender_male, "field 'rlayGenderMale' and method 'onViewClicked'");
        target.rlayGenderMale = Utils.castView(view, R.id.rlay_user_info_gender_male, "field 'rlayGenderMale'", RelativeLayout.class);
        viewRlayUserInfoGenderMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The text inside the male row is bound on its own, apart from the row that takes the
        // click; the female and birthday rows follow the same pattern.
        target.tvGenderMale = Utils.findRequiredViewAsType(source, R.id.tv_user_info_gender_male, "field 'tvGenderMale'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.rlay_user_info_gender_female, "field 'rlayGenderFemale' and method 'onViewClicked'");
        target.rlayGenderFemale = Utils.castView(view, R.id.rlay_user_info_gender_female, "field 'rlayGenderFemale'", RelativeLayout.class);
        viewRlayUserInfoGenderFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGenderFemale = Utils.findRequiredViewAsType(source, R.id.tv_user_info_gender_female, "field 'tvGenderFemale'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.rlay_user_info_birthday, "field 'rlayBirthday' and method 'onViewClicked'");
        target.rlayBirthday = Utils.castView(view, R.id.rlay_user_info_birthday, "field 'rlayBirthday'", RelativeLayout.class);
        viewRlayUserInfoBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_info_birthday, "field 'tvBirthday'", NormalTextView.class);
        // The confirm row is the last clickable view; its label tvConfirm is bound right after it.
        view = Utils.findRequiredView(source, R.id.rly_confirm, "field 'rlyConfirm' and method 'onViewClicked'");
        target.rlyConfirm = Utils.castView(view, R.id.rly_confirm, "field 'rlyConfirm'", RelativeLayout.class);
        viewRlyConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", NormalTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // This local copy lets the activity's fields be cleared after this.target has already been
        // set to null.
        UserInfoSettingActivity target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first means a repeat call is refused even if a later step of this call
        // throws.
        this.target = null;

        // Nulling the fields drops the activity's references into the view tree.
        target.ivBack = null;
        target.tvTitle = null;
        target.edtNickname = null;
        target.rlayGenderMale = null;
        target.tvGenderMale = null;
        target.rlayGenderFemale = null;
        target.tvGenderFemale = null;
        target.rlayBirthday = null;
        target.tvBirthday = null;
        target.rlyConfirm = null;
        target.tvConfirm = null;

        // Removing each listener breaks the path from the view back to the activity, which the
        // anonymous listener holds through target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlayUserInfoGenderMale.setOnClickListener(null);
        viewRlayUserInfoGenderMale = null;
        viewRlayUserInfoGenderFemale.setOnClickListener(null);
        viewRlayUserInfoGenderFemale = null;
        viewRlayUserInfoBirthday.setOnClickListener(null);
        viewRlayUserInfoBirthday = null;
        viewRlyConfirm.setOnClickListener(null);
        viewRlyConfirm = null;
    }
}
