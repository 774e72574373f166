/*
 * Runs the screen that offers to link a third-party sign-in to an existing account, showing the
 * third-party picture, name and email passed in the launching intent. Tapping agree starts a chain
 * of background network calls whose results all return through one handler: bind, then login with
 * the third-party token, then fetch user info, then, for one progress value, fetch sport goals.
 * Each call's request code (1 to 4) becomes msg.what, so the handler's switch runs the steps in
 * that order. The steps share state through the AccountManager singleton, which each step reads
 * and updates before starting the next call.
 */
package com.dorlebex.hitfitpro.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.login.model.AccountEvent;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.guidesettings.StepsGoalsSettingsActivity;
import com.dorlebex.hitfitpro.guidesettings.UserHWeightActivity;
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class QuickBindOldAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_quick_bind_old_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_quick_bind_old_name)
    TextView tvName;
    @BindView(R.id.tv_quick_bind_old_email)
    TextView tvEmail;
    @BindView(R.id.tv_quick_bind_old_agree)
    TextView tvAgree;
    @BindView(R.id.tv_quick_bind_old_refuse)
    TextView tvRefuse;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quick_bind_old_agree:
                // Tokens and login type are read on the main thread and captured as finals, so the
                // worker thread sends the values held at tap time.
                AccountInfo accountInfo = AccountManager.getInstance().getAccount();
                final String loginToken = accountInfo.getLoginToken();
                final String thirdToken = accountInfo.getThirdToken();
                final int loginType = accountInfo.getLoginType();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply arrives in the handler as what=1; nothing else happens on this
                        // screen until it does.
                        ApiClient.getHttpUtil().bind(loginToken, 2, loginType, thirdToken, handler, 1);
                    }
                }).start();
                break;
            case R.id.tv_quick_bind_old_refuse:
                // Refusing opens the new-account screen without finishing this one, so back
                // returns here.
                Intent intent1 = new Intent(this, BindNewAct.class);
                startActivity(intent1);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Created with no Looper argument, so it uses the looper of the thread constructing the
     * activity; replies posted from worker threads are handled on that thread, which lets the
     * branches show toasts and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1:
                        // An arg1 of zero is taken as success; any other value shows msg.obj as
                        // the toast text, so a failed bind must carry a String there.
                        if (msg.arg1 == 0) {
                            AccountInfo account = AccountManager.getInstance().getAccount();
                            // A null third-party token becomes an empty string, so both the stored
                            // provider token and the login request get "" rather than null.
                            final String thirdToken = account.getThirdToken()==null?"": account.getThirdToken();
                            final int loginType = account.getLoginType();
                            // store the third-party token under the matching login provider
                            switch (loginType) {
                                case 1:
                                    account.setGoogleToken(thirdToken);
                                    break;
                                case 2:
                                    account.setFacebookToken(thirdToken);
                                    break;
                                case 4:
                                    account.setInstagramToken(thirdToken);
                                    break;
                            }
                            // Writes the updated account back, so the provider token is stored
                            // before login starts.
                            AccountManager.getInstance().setAccount(account);
                            Log.d("dorlebex0302",""+ AccountManager.getInstance().getAccount().toString());
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Logs in by third-party token alone, with empty first two
                                    // arguments; the reply is handled as what=2.
                                    ApiClient.getHttpUtil().login("", "", loginType, thirdToken, handler, 2);
                                }
                            }).start();
                        } else {
                            Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        if (msg.arg1 == 0) {
                            // Expects msg.obj to be a JSONObject whose "data" object holds
                            // "token"; a different shape throws and the outer catch shows the
                            // generic failure toast.
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            JSONObject jsonObject2 = (JSONObject) jsonObject.get("data");
                            final String loginToken = jsonObject2.getString("token");
                            // The login token is set on the account object in place, without a
                            // setAccount call.
                            AccountManager.getInstance().getAccount().setLoginToken(loginToken);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ApiClient.getHttpUtil().getUserInfo(handler, 3);
                                }
                            }).start();
                        }
                        break;
                    case 3:
                        // A nonzero arg1 here, and in case 2, ends the chain with no message to
                        // the user.
                        if (msg.arg1 == 0) {
                            String json3 = (String) msg.obj;
                            AccountManager.getInstance().parseUserInfo(json3);
                            // The parsed progress picks the next screen: 1, 2 and 3 open the
                            // matching setup step, 4 first fetches sport goals, and any other
                            // value goes straight to the main screen.
                            switch (AccountManager.getInstance().getAccount().getProgress()) {
                                case 1:
                                    Intent intent = new Intent(HitFitApplication.getInstance(), UserInfoSettingActivity.class);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    Intent intent1 = new Intent(HitFitApplication.getInstance(), UserHWeightActivity.class);
                                    startActivity(intent1);
                                    break;
                                case 3:
                                    Intent intent2 = new Intent(HitFitApplication.getInstance(), StepsGoalsSettingsActivity.class);
                                    startActivity(intent2);
                                    break;
                                case 4:
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ApiClient.getHttpUtil().getSportInfo(handler, 4);
                                        }
                                    }).start();
                                    break;
                                default:
                                    Intent intent3 = new Intent(HitFitApplication.getInstance(), MainActivity.class);
                                    startActivity(intent3);
                                    break;
                            }
                        }
                        break;
                    // Has its own catch so that a parse or save failure here still shows the
                    // failure toast without reaching the outer catch.
                    case 4:

                        try {
                            if (msg.arg1 == 0) {
                                JSONObject jsonObject1 = new JSONObject((String) msg.obj);
                                // Both values must come back as Strings holding integers, for
                                // example "8000" becomes a goal of 8000 steps; a non-String value
                                // raises ClassCastException and a non-numeric one
                                // NumberFormatException, both ending in the failure toast.
                                int step_target = Integer.parseInt((String) jsonObject1.get("Step_target"));
                                int max_heart = Integer.parseInt((String) jsonObject1.get("Max_heart"));
                                AccountInfo accountInfo = AccountManager.getInstance().getAccount();
                                accountInfo.setGoalSteps(step_target);
                                accountInfo.setMaxHeart(max_heart);
                                // The maximum heart rate is saved both on the account and on the
                                // stored current user; a missing current user throws and ends in
                                // the failure toast.
                                User user = DataManager.getInstance().getCurrentUser();
                                user.setMax_heart(max_heart);
                                DataManager.getInstance().saveUser(user);

                                DaySportInfo daySportInfo = DataManager.getInstance().getCurrentGoal();
                                // A missing current goal is skipped, so only the account keeps the
                                // new step target.
                                if (daySportInfo != null) {
                                    daySportInfo.setDayStep(step_target);
                                    DataManager.getInstance().saveGoal(daySportInfo);
                                }

                                Intent intent3 = new Intent(HitFitApplication.getInstance(), MainActivity.class);
                                startActivity(intent3);
                            } else {
                                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("QuickBindOldAct", "sport info handling failed", e);
                            Toast.makeText(context, getString(R.string.commonUI_fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (Exception e) {
                Log.e("QuickBindOldAct", "bind chain failed", e);
                Toast.makeText(context, getString(R.string.commonUI_fail), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_bind_old);
        ButterKnife.bind(this);
        tvAgree.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        Intent intent = getIntent();
        final String thirdPicUrl = intent.getStringExtra("thirdPicUrl");
        String thirdName = intent.getStringExtra("thirdName");
        String thirdMail = intent.getStringExtra("thirdMail");
        // Crops the portrait to a circle and shows the default drawer portrait until the image
        // loads.
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.main_drawer_default_portrait);
        Glide.with(context)
                .load(thirdPicUrl)
                .apply(requestOptions)
                .into(ivPortrait);
        tvName.setText(thirdName);
        tvEmail.setText(thirdMail);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only while the activity is started; onStop undoes it, keeping the
        // calls paired.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountMessage(final AccountEvent event) {

    }
}
