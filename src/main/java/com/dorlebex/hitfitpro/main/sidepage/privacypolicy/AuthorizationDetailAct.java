/*
 * Offers a privacy menu: open the policy screen, ask to clear or to export user data, or go back.
 * ButterKnife binds the four views in onCreate and routes their clicks to onViewClicked.
 * onViewClicked either starts AuthorizationAct or passes a message to showConfirmDialog. The
 * dialog's confirm button then calls clearUserData or exportUserData, according to the type it
 * captured.
 */
package com.dorlebex.hitfitpro.main.sidepage.privacypolicy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.igetfit.R;

public class AuthorizationDetailAct extends BaseActivity {

    @BindView(R.id.rlay_authorizationDetail)
    RelativeLayout rlayAuthorizationDetail;
    @BindView(R.id.rlay_clearUserData)
    RelativeLayout rlayClearUserData;
    @BindView(R.id.rlay_exportUserData)
    RelativeLayout rlayExportUserData;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Holds the confirmation dialog between calls; it is built only while null and reset to null
     * once confirmed.
     */
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_detail);
        // Must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rlay_authorizationDetail, R.id.rlay_clearUserData, R.id.rlay_exportUserData, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlay_authorizationDetail:
                startActivity(new Intent(AuthorizationDetailAct.this, AuthorizationAct.class));
                break;
            case R.id.rlay_clearUserData:
                showConfirmDialog(0, getResources().getString(R.string.privacy_clearData));
                break;
            case R.id.rlay_exportUserData:
                showConfirmDialog(1, getResources().getString(R.string.privacy_exportData));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    // type 0 clears the user data, any other value exports it
    private void showConfirmDialog(final int type, String tipMessage) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // A dialog still held from an earlier call is shown again unchanged, keeping the type and
        // message it was built with.
        if (dialog == null) {
            builder.setTheme(R.style.Dialog);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height);
            // With the dialog non-cancelable and the cancel area hidden below, confirm is the only
            // way to close it that the builder sets up.
            builder.setCancelable(false);
            builder.setContentView(R.layout.commondialog);

            builder.setText(R.id.tv_tipMessageMain, tipMessage);
            builder.setText(R.id.tv_confirm, getResources().getString(R.string.commonUI_okUpCase));
            builder.setViewVisible(R.id.view_line, false);
            builder.setLayoutVisible(R.id.rlay_cancel, false);

            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing and clearing the field before acting means the next request
                    // builds a fresh dialog with its own message and type.
                    dialog.dismiss();
                    dialog = null;
                    if (type == 0) {
                        clearUserData();
                    } else {
                        exportUserData();
                    }
                }
            });
            dialog = builder.create();
        }

        dialog.show();
    }

    private void clearUserData() {

    }

    private void exportUserData() {

    }


}
