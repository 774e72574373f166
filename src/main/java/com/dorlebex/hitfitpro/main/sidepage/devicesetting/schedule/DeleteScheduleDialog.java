/*
 * Shows a centered confirmation dialog for deleting a schedule and reports the user's choice
 * through DeleteTypeListener: the sure button sends 0 and the cancel button sends 1. onCreate
 * inflates the layout over a transparent-colour background, then initViews wires both buttons to
 * onClick.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.listener.DeleteTypeListener;
import com.dorlebex.igetfit.R;

public class DeleteScheduleDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView cancelView, sureView;
    private DeleteTypeListener listener;

    private void initViews(View view) {
        // A tap outside the dialog cancels it without reaching onClick, so the listener hears
        // nothing in that case.
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        cancelView = view.findViewById(R.id.cancel);
        sureView = view.findViewById(R.id.sure);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Neither branch calls dismiss, so closing the dialog after a choice is left to
                // whoever receives deleteType.
                listener.deleteType(1);
                break;
            case R.id.sure:
                listener.deleteType(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_delete_schedule, null);
        view.setBackground(HitFitApplication.getInstance().getDrawable(R.color.translate));
        setContentView(view);
        initViews(view);
    }

    /**
     * Leaves listener null; only the three-argument constructor sets it, and onClick calls it
     * without a null check.
     */
    public DeleteScheduleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public DeleteScheduleDialog(@NonNull Context context, DeleteTypeListener listener, int themeResId) {
        this(context, themeResId);
        this.context = context;
        this.listener = listener;
    }
}
