/*
 * Shows and edits the user's profile screen: nickname, gender, birthday, height, weight and
 * portrait, plus account binding, password, account deletion and sign-in or sign-out. Dialog edits
 * arrive through refreshUserInfo, which updates the views, the UserProfile session and the local
 * User record via DataManager, then pushes the profile to the server on a worker thread.
 * ConfigFlags events from EventBus update only the height and weight views and the stored user.
 * Server replies return to messageHandler on the main looper: what 1 for profile updates, what 2
 * for binding info. Portrait changes go from request code 160 (album) or 161 (camera) to 162
 * (crop), then to upload and a local reload.
 */
package com.dorlebex.hitfitpro.main.sidepage.userpersonalcenter.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.birthday.BirthdayDialog;
import com.dorlebex.hitfitpro.common.widget.measure.HeightWeightPickerDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.userinfo.ImagePickHelper;
import com.dorlebex.hitfitpro.common.widget.userinfo.PortraitDialog;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoField;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoListener;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserNameDialog;
import com.dorlebex.hitfitpro.device2.ConfigFlags;
import com.dorlebex.hitfitpro.device2.Creator;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.LoginAct;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.main.sidepage.BindCenterAct;
import com.dorlebex.hitfitpro.main.sidepage.PortraitUploader;
import com.dorlebex.hitfitpro.main.sidepage.dialog.MessageDialog;
import com.dorlebex.hitfitpro.main.sidepage.widget.PortraitChangedEvent;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatListener;
import com.dorlebex.hitfitpro.main.sportdetail.CustomCropImgActivity;
import com.dorlebex.igetfit.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UserInfoListener so that the portrait, name, birthday and picker dialogs, each
 * constructed with this activity, can report choices back through refreshImage and
 * refreshUserInfo.
 */
public class UserInfoActivity extends BaseActivity implements UserInfoListener {

    @BindView(R.id.rlay_userAccountManagement)
    RelativeLayout rlayAccountManage;
    @BindView(R.id.llay_user_account)
    LinearLayout llayUserAccount;
    @BindView(R.id.rlay_userSetPassword)
    RelativeLayout llaySetPassword;
    /**
     * These request codes let onRequestPermissionsResult tell the album (read-storage) request
     * apart from the camera request.
     */
    private int storagePermissionRequest = 1024;// 相册权限
    private int cameraPermissionRequest = 1025;//相机权限
    /**
     * These permissions are checked before the camera opens. Only the ones not yet granted are
     * requested; they are collected in pendingPermissions, which refreshImage clears and rebuilds
     * on each camera attempt.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * Holds the outcome of the most recent camera permission callback; onRequestPermissionsResult
     * shows how it is derived.
     */
    private boolean permissionGranted = false;
    /**
     * This content or file URI is handed to the camera app so that it writes the full-size shot
     * into photoFile.
     */
    private Uri photoUri;
    /**
     * Both cache file names take the clock value from when the activity instance is created, so
     * one activity reuses the same camera target for every shot. cropFile is later replaced by the
     * path the crop screen returns.
     */
    private File photoFile = new File(HitFitApplication.getInstance().getCacheDir().getPath() + "/IMG_" + System.currentTimeMillis() + ".jpg");//原图缓存文件
    private File cropFile = new File(HitFitApplication.getInstance().getCacheDir().getPath() + "/IMG_" + System.currentTimeMillis() + "_crop.jpg");//裁剪缓存文件
    private Uri scanUri;
    /**
     * The profile being edited. It is set by refreshView and by the USERNAME case of
     * refreshUserInfo, and is null when DataManager has no current user; saveUserInfo then does
     * nothing, while several click paths dereference it directly.
     */
    private User currentUser = null;
    /**
     * 退出登录
     */
    @BindView(R.id.btn_login_in_or_out)
    NormalTextView btnLoginInOrOut;
    /**
     * Both labels are read once in onCreate; onStart picks one depending on whether the stored
     * user id is the temporary one.
     */
    String signOutText;
    String signInText;
    @BindView(R.id.iv_userIcon)//用户头像
            CircleImageView ivUserIcon;
    @BindView(R.id.iv_back)//返回
            ImageView ivBack;
    @BindView(R.id.tv_title)//标题
            NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)//标题右侧
            NormalTextView tvSetup;
    @BindView(R.id.rlay_userNickname)//姓名
            RelativeLayout rlayUserNickname;
    @BindView(R.id.tv_userNickName)
    NormalTextView tvUserNickName;
    @BindView(R.id.rlay_userGender)//性别
            RelativeLayout rlayUserGender;
    @BindView(R.id.tv_useGender)
    NormalTextView tvUseGender;
    @BindView(R.id.rlay_userBirthday)//出生日期
            RelativeLayout rlayUserBirthday;
    @BindView(R.id.tv_userBirthday)
    NormalTextView tvUserBirthday;
    @BindView(R.id.rlay_userHeight)//身高
            RelativeLayout rlayUserHeight;
    @BindView(R.id.tv_weightUnit)
    NormalTextView tvWeightUnit;
    @BindView(R.id.tv_userHeight)
    NormalTextView tvUserHeight;
    @BindView(R.id.tv_heightUnit)
    NormalTextView tvHeightUnit;
    @BindView(R.id.rlay_userWeight)//体重
            RelativeLayout rlayUserWeight;
    @BindView(R.id.tv_userWeight)
    NormalTextView tvUserWeight;
    @BindView(R.id.tv_account_bind)
    TextView tvAccountBind;
    @BindView(R.id.tv_user_email)
    TextView userEmail;
    /**
     * Created on the first gender click and reused afterwards.
     */
    private TimeFormatDialog genderDialog;
    /**
     * Last known height and weight in stored units. onStart loads them from the current user, and
     * getHWMessage updates one of them per event and uses the other to redraw the paired field.
     * The 170 and 70 defaults apply only until onStart finds a user.
     */
    private float cachedHeight = 170F;
    private float cachedWeight = 70F;

    /**
     * Runs the server update on a new thread so the network call stays off the main thread. The
     * temporary user id is skipped, and the reply reaches messageHandler with what 1.
     */
    private void updateServerUserInfo(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!"temp_user_id".equals(DataManager.getInstance().getUserId()))
                {
                    ApiClient.getHttpUtil().updateUserInfo(messageHandler,1);
                }
            }
        }).start();
    }

    /**
     * Runs on the main looper, so replies posted from worker threads can update views and show
     * toasts. what 1 is the profile-update reply and what 2 the binding-info reply; any other
     * code, such as 11011 from account deletion, only reaches the first log line.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.v("acme0226", "msg = " + msg.what+" msg.arg1="+msg.arg1+" msg.arg2="+msg.arg2+" message="+msg.obj);
            if ((msg.what == 1))
            {
                // arg1 0 and 2 both show the success toast. arg1 1 goes to
                // AccountManager.showLoginTipIfNeeded, and every arg1 value is logged along with
                // the current account and session.
                if (msg.arg1 == 0 || msg.arg1 == 2 )
                    Toast.makeText(HitFitApplication.getInstance(), getString(R.string.userinfo_updateSuccess), Toast.LENGTH_SHORT).show();
                if (msg.arg1 != 0 ) {
                    if (msg.arg1 == 1) {
                        AccountManager.showLoginTipIfNeeded();
                    }
                }
                Log.d(PrefKeys.tmpTag,"server user info update msg.arg1="+msg.arg1+"\t"+msg.obj);
                String message = String.valueOf(msg.obj);
                AccountInfo account = AccountManager.getInstance().getAccount();
                Log.d(PrefKeys.tmpTag,"server user info update before account state \n"+ account.toString());

                UserProfile session = HitFitApplication.getInstance().getSession();
                Log.d(PrefKeys.tmpTag,"server user info update before account state\n"+ session.toString() +"\n\n");

            }
            else if (msg.what == 2) {
                try {
                    // Every binding flag is cleared first, so providers missing from the reply end
                    // up unbound. Each entry's Login_type then sets one flag: 1 Google, 2
                    // Facebook, 4 Instagram; any other value is ignored. For example, a reply with
                    // types "2" and "4" leaves Google false and Facebook and Instagram true.
                    if (msg.arg1 == 0) {
                        AccountInfo account = com.dorlebex.hitfitpro.login.AccountManager.getInstance().getAccount();
                        account.setGoogleBindState(false);
                        account.setFacebookBindState(false);
                        account.setInstagramBindState(false);
                        Toast.makeText(HitFitApplication.getInstance(), getString(R.string.userinfo_updateSuccess), Toast.LENGTH_SHORT).show();
                        // msg.obj must hold a JSON array string. A malformed reply throws
                        // JSONException, which is caught below; by then the success toast has
                        // shown and the flags were cleared, but the account is not saved and the
                        // bind screen does not open.
                        JSONArray jsonArray = new JSONArray((String) msg.obj);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsb = (JSONObject) jsonArray.get(i);
                            // Login_type arrives as a string and is parsed to an int before
                            // matching.
                            int type = Integer.parseInt((String) jsb.get("Login_type"));
                            String id = (String) jsb.get("Id");
                            String email = (String) jsb.get("Email");
                            String time = (String) jsb.get("Up_time");
                            if (type == 1) {
                                account.setGoogleBindState(true);
                            } else if (type == 2) {
                                account.setFacebookBindState(true);
                            } else if (type == 4) {
                                account.setInstagramBindState(true);
                            }
                        }
                        // The account is saved only after every entry has been parsed; the binding
                        // screen is then started from the application context.
                        com.dorlebex.hitfitpro.login.AccountManager.getInstance().saveAccount(); //保存更新后的账号信息
                        Intent it = new Intent(HitFitApplication.getInstance(), BindCenterAct.class);
                        startActivity(it);
                    } else if (msg.arg1 == 1) {
                        // A token failure shows a toast and the login prompt. arg1 2 shows the
                        // server's own text from msg.obj as the toast.
                        Toast.makeText(context, getString(R.string.login_tokenFail), Toast.LENGTH_SHORT).show();
                        AccountManager.showLoginTipIfNeeded();
                    }
                    else if (msg.arg1 == 2) {
                        Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };


    /**
     * Asks for confirmation, then deletes local data, sends the server delete on a worker thread
     * and logs out at once without waiting for the reply. If no profile is loaded, it returns
     * without showing a dialog.
     */
    private void showDeleteDialog() {
        if (currentUser == null) {
            return;
        }
        MessageDialog dialog = new MessageDialog(UserInfoActivity.this);
        dialog.setMessage(getString(R.string.delete_account_tip));
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Log.d("devlog", "onClick: " + currentUser.getUserId());
                // 发送删除的请求
                DataManager.getInstance().deleteUserData();
                Runnable mRunnable = new Runnable() {

                    @Override
                    public void run() {
                        AccountInfo act = AccountManager.getInstance().getAccount();
                        final String token = act.getLoginToken();
                        // currentUser and the token are read inside the worker thread when it
                        // runs, not at the moment of confirmation, while logout proceeds on the
                        // main thread.
                        ApiClient.getHttpUtil().deleteAccount( currentUser.getUserId(), token, messageHandler, 11011);
                    }
                };
                new Thread(mRunnable).start();
                logout();
            }
        });
        dialog.show();
    }

    /**
     * EventBus delivers this on the main thread while the activity is registered, from onStart
     * until onDestroy. getSecond() true means the value is a height and false a weight. getFirst()
     * true selects the branch that shows lbs and feet-and-inches, and false the cm/kg branch. The
     * raw value is stored on the user unconverted, and both fields are redrawn, the paired one
     * from its cached value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHWMessage(ConfigFlags cf) {
        float val = cf.getThreshold();
        // Looks up the user by the stored id and falls back to AccountManager's default user when
        // none matches, so the save at the end has a record to write.
        String nUserId = PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "default");
        User user = DataManager.getInstance().getUserById(nUserId);
        if (user == null) {
            user = AccountManager.createDefaultUserInfo();
        }
        if (cf.getSecond()) {
            //height
            cachedHeight = val;
        } else {//weight
            cachedWeight = val;
        }
        if(cf.getFirst()) {//imperial
            tvWeightUnit.setText(getString(R.string.commonUnit_lbs));
            if (cf.getSecond()) {//height
                // The converted height is passed through clampHeight and rounded half up to whole
                // inches, then split into feet and inches. For example, 70.4 rounds to 70, shown
                // as 70/12 = 5 ft and 70%12 = 10 in.
                float in = UnitConverter.convertUnit(val, 2);
                user.setHeight(val);
                BigDecimal decimal = new BigDecimal(clampHeight(true, in));
                int height = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                tvUserHeight.setText((height / 12) + " " + getString(R.string.commonUnit_ft) + " " + (height % 12) + " " + getString(R.string.commonUnit_in));
                // The feet-and-inches text carries its own unit words, so the separate height unit
                // label is blanked in both imperial branches.
                tvHeightUnit.setText("");
                //同步刷新体重
                String cachedWeightStr = String.valueOf(cachedWeight);
                cachedWeightStr = FormatUtil.isBlank(cachedWeightStr) ? "70" : cachedWeightStr;
                // Weight is rounded half up first and clamped afterwards. For example, a converted
                // 345.6 rounds to 346; clampWeight returns 330.001, and the int cast shows 330.
                float v = UnitConverter.convertUnit(Float.parseFloat(cachedWeightStr), 3);
                BigDecimal decimal2 = new BigDecimal(v);
                int weight = decimal2.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                tvUserWeight.setText((int) clampWeight(true, weight) + "");
            } else {
                float lbs = UnitConverter.convertUnit(val, 3);
                user.setWeight(val);
                BigDecimal decimal = new BigDecimal(lbs);
                int weight = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                tvUserWeight.setText((int) clampWeight(true, weight) + "");
                tvWeightUnit.setText(getString(R.string.commonUnit_lbs));
                //同步刷新身高
                String cachedHeightStr = String.valueOf(cachedHeight);
                cachedHeightStr = FormatUtil.isBlank(cachedHeightStr) ? "170" : cachedHeightStr;
                float v = UnitConverter.convertUnit(Float.parseFloat(cachedHeightStr), 2);
                BigDecimal decimal1 = new BigDecimal(clampHeight(true, v));
                int height = decimal1.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                tvUserHeight.setText((height / 12) + " " + getString(R.string.commonUnit_ft) + " " + (height % 12) + " " + getString(R.string.commonUnit_in));
                tvHeightUnit.setText("");
            }
        } else {//metric
            tvHeightUnit.setText(getString(R.string.commonUnit_cm));
            tvWeightUnit.setText(getString(R.string.commonUnit_kg));
            if (cf.getSecond()) {//height
                // In the metric branch, values are rounded and clamped without conversion. For
                // example, height 175.5 becomes 176, and 280 becomes 272.001, which the cast shows
                // as 272.
                BigDecimal decimal = new BigDecimal(val);
                int height = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                tvUserHeight.setText(String.valueOf((int) clampHeight(false, height)));
                user.setHeight(val);
                String cachedWeightStr = String.valueOf(cachedWeight);
                cachedWeightStr = FormatUtil.isBlank(cachedWeightStr) ? "70" : cachedWeightStr;
                float v = Float.parseFloat(cachedWeightStr);
                BigDecimal decimal2 = new BigDecimal(v);
                int weight = decimal2.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                tvUserWeight.setText(String.valueOf((int) clampWeight(false,weight)));
            } else {
                BigDecimal decimal = new BigDecimal(val);
                int weight = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                tvUserWeight.setText(String.valueOf((int) clampWeight(false,weight)));
                user.setWeight(val);
                String cachedHeightStr = String.valueOf(cachedHeight);
                cachedHeightStr = FormatUtil.isBlank(cachedHeightStr) ? "170" : cachedHeightStr;
                float v = Float.parseFloat(cachedHeightStr);
                BigDecimal decimal2 = new BigDecimal(v);
                int height = decimal2.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                tvUserHeight.setText(String.valueOf((int) clampHeight(false,height)));
            }
        }
        // The label is made visible after every event, then the user record with the new raw value
        // is persisted.
        tvHeightUnit.setVisibility(View.VISIBLE);
        DataManager.getInstance().saveUser(user);
        Log.d("acme0322account", "height weight act" + user.toString());
    }
    /**
     * 跳转到裁剪界面
     *
     * @param sourcePath 要裁剪的图片路径
     * @param wRatio     裁剪宽
     * @param hRatio     裁剪高
     * @param reqCode    请求
     */
    public void goToCrop(File sourcePath, int wRatio, int hRatio, final int reqCode) {
        // Starts the crop screen for a result. The dimensions and source path travel in a Bundle
        // under PrefKeys keys, and the result returns to onActivityResult with reqCode, which both
        // callers here set to 162.
        Log.d("test", "goToCrop: 1 " + sourcePath.exists() +" "+ wRatio +"  "+ hRatio);

        Intent intent = new Intent(UserInfoActivity.this, CustomCropImgActivity.class);

        Bundle bun = new Bundle();
        bun.putInt(PrefKeys.cropHeight, hRatio);
        bun.putInt(PrefKeys.cropWidth, wRatio);
        bun.putString(PrefKeys.cropFile, sourcePath.toString());
        intent.putExtras(bun);
        startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped, so no crop, upload or server update starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Album result: ImagePickHelper resolves the returned URI to a file path, which is
                // sent to cropping. Width and height are both taken from the display width, which
                // gives a square crop. Any failure along the way, such as a null intent or path,
                // is caught and only printed.
                case 160:
                    try {
                        File file = new File(HitFitApplication.getInstance().getCacheDir(), "img");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String url = ImagePickHelper.getPath(this, data.getData());
                        Uri uri = Uri.parse(url);
                        File f = new File(uri.getPath());

                        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        int cropW = wm.getDefaultDisplay().getWidth();//视图宽，高
                        int cropH = wm.getDefaultDisplay().getWidth();
                        Log.d("devlog", "onActivityResult: "+ f.length());
                        //启动裁图
                        goToCrop(f, cropW, cropH, 162);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 162:
                    // Crop result: the cropped image path comes back under PrefKeys.cropPath. A
                    // successful bitmap decode is what gates the upload (skipped for the temporary
                    // email) and the on-screen reload.
                    String cpath = data.getStringExtra(PrefKeys.cropPath);
                    Bitmap res = BitmapFactory.decodeFile(cpath);//从文件中获取bitmap实例
                    cropFile = new File(cpath);//裁剪后的新图片
                    if (res != null) {//得到头像后，需要上传到服务器，之后保存到本地
                        String userName = DataManager.getInstance().getCurrentUser().getEmail();
                        if (userName != null && !userName.equals(PrefKeys.tempUserId)) {
                            String timeStamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
                            Log.d("acme0516", "userName = " + userName);
                            // The upload name is the MD5 hex of the email plus the current
                            // milliseconds, with ".jpg" appended, so each upload gets a new object
                            // name.
                            String fileName = FormatUtil.md5Hex(userName + timeStamp) + ".jpg";
                            String filePath = cropFile.getAbsolutePath();
                            Log.d("acme0516", "fileName = " + fileName);
                            Log.d("acme0516", "filePath = " + filePath);
                            PortraitUploader mPortraitUploader = new PortraitUploader();
                            mPortraitUploader.initClient();
                            mPortraitUploader.upload(UserInfoActivity.this, fileName, filePath);
                            mPortraitUploader.setProgressListener(new PortraitUploader.UploadProgressListener() {

                                @Override
                                public void onProgress(final double percentage) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            });
                        }
                        // Any earlier cached portrait file is removed before the new crop is
                        // displayed from its own path.
                        File file = new File(PortraitUploader.portraitPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        loadPortraitFromPath(cropFile.getAbsolutePath());
                    }
                    // These steps run even when the decode failed: the session, the user's icon
                    // URL and the local record all point at cropFile, and a PortraitChangedEvent
                    // is posted. An exception here, such as a null currentUser, is caught so that
                    // the media scan and server update below still run.
                    UserProfile session = HitFitApplication.getInstance().getSession();
                    try {
                        session.setUserPortraitUri(cropFile.getAbsolutePath());
                        HitFitApplication.getInstance().setSession(session);
                        EventBus.getDefault().post(new PortraitChangedEvent(session.getUserPortraitUri()));//使用新的图片
                        currentUser.setIconUrl(session.getUserPortraitUri());
                        saveUserInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The broadcast asks the media scanner to index the crop file; the profile is
                    // then pushed to the server.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanUri = Uri.fromFile(cropFile);
                    mediaScanIntent.setData(scanUri);
                    UserInfoActivity.this.sendBroadcast(mediaScanIntent);
                    updateServerUserInfo();//更新资料到服务器
                    break;
                // Camera result: the shot was written to photoFile, which goes through the same
                // square crop as the album path.
                case 161:
                    WindowManager wm1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int width = wm1.getDefaultDisplay().getWidth();//视图宽，高
                    int height = wm1.getDefaultDisplay().getWidth();
                    if (resultCode == RESULT_OK) {
                        goToCrop(photoFile, width, height, 162);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that the annotated views exist; it fills
        // every @BindView field used elsewhere in this class.
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        signOutText = getResources().getString(R.string.userInfo_signOut);
        signInText = getResources().getString(R.string.userInfo_signIn);
        btnLoginInOrOut.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // When withoutLogin is set, the account rows, bind label and sign-in button are hidden.
        if(PrefKeys.withoutLogin){
            rlayAccountManage.setVisibility(View.GONE);
            tvAccountBind.setVisibility(View.GONE);
            btnLoginInOrOut.setVisibility(View.GONE);
            llayUserAccount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here mirrors registration in onStart, so ConfigFlags events keep arriving
        // while the activity is stopped but stop once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Continues the album or camera flow started in refreshImage once the permission prompt is
     * answered; a denial shows the same toast on both paths.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequest) {
            // Only the first result is checked, because just READ_EXTERNAL_STORAGE was requested.
            // On grant, the album opens with code 160.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePickHelper.openAlbum(this, 160);
            } else {
                Toast.makeText(this, getResources().getString(R.string.commonPermission_deny), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == cameraPermissionRequest) {
            // Each iteration overwrites permissionGranted, so the outcome follows the last entry
            // of grantResults. With an empty array the previous value stays.
            for (int i = 0; i < grantResults.length; i++) {
                permissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
            if (permissionGranted) {
                if (hasSdcard()) {
                    photoUri = Uri.fromFile(photoFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                    }
                    ImagePickHelper.openCamera(this, photoUri, 161);
                } else {
                    Toast.makeText(this, getString(R.string.userInfo_noSdCare), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.commonPermission_deny), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is reloaded on every resume, which also sets currentUser for the click
        // handlers that dereference it.
        refreshView();
        AccountInfo account = AccountManager.getInstance().getAccount();
        Log.d(PrefKeys.tmpTag,"user info act before account state \n"+ account.toString());

        UserProfile session = HitFitApplication.getInstance().getSession();
        Log.d(PrefKeys.tmpTag,"user info act before account state \n"+ session.toString() +"\n\n");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard is needed because EventBus rejects registering the same subscriber twice, and
        // onStart runs again after each stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AccountInfo account = com.dorlebex.hitfitpro.login.AccountManager.getInstance().getAccount();
        String userId = DataManager.getInstance().getUserId();
        // Signed-in users see their id in the email field, the sign-out label and the password
        // row. The temporary user gets the sign-in label, a hidden email field and no password
        // row.
        if (!userId.equals(PrefKeys.tempUserId)) {//登录用户
            userEmail.setText(userId);
            btnLoginInOrOut.setText(signOutText);
            llaySetPassword.setVisibility(View.VISIBLE);
        } else {//未登录用户
            userEmail.setVisibility(View.INVISIBLE);
            btnLoginInOrOut.setText(signInText);
            llaySetPassword.setVisibility(View.GONE);
        }
        // The cached values come from the stored user, so getHWMessage redraws the paired field
        // with real numbers rather than the 170 and 70 defaults.
        if (DataManager.getInstance().getCurrentUser() != null) {
            cachedHeight = DataManager.getInstance().getCurrentUser().getHeight();
            cachedWeight = DataManager.getInstance().getCurrentUser().getWeight();
        }
        //如果是tempuser,隐藏智能账户管理
        if (userId.equals(PrefKeys.tempUserId)) {
            rlayAccountManage.setVisibility(View.GONE);
            llayUserAccount.setVisibility(View.GONE);
        } else {
            // The account-management row is shown only for signed-in users; the account container
            // stays hidden in both cases.
            rlayAccountManage.setVisibility(View.VISIBLE);
            llayUserAccount.setVisibility(View.GONE);
        }
    }

    /**
     * A single handler serves every listed view. The unit setting read at the top decides which
     * bounds are used to clamp the starting value of the height and weight pickers.
     */
    @OnClick({R.id.iv_back, R.id.rlay_userGender, R.id.rlay_userBirthday, R.id.rlay_userHeight, R.id.rlay_userWeight,  R.id.btn_login_in_or_out,
            R.id.iv_userIcon, R.id.rlay_userNickname, R.id.rlay_userAccountManagement, R.id.rlay_userSetPassword, R.id.rlay_userAccountDelete
    })//全部控件一个点击事件
    public void onViewClicked(View view) {
        UserProfile session = HitFitApplication.getInstance().getSession();
        AccountInfo account = AccountManager.getInstance().getAccount();
        // The unit setting is read fresh on every click, with AppConfig.defaultImperialUnit as the default
        // when it was never stored.
        boolean currentSetting = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //更换头像
            case R.id.iv_userIcon:
                PortraitDialog portraitDialog = new PortraitDialog(UserInfoActivity.this, R.style.Dialog, UserInfoActivity.this);
                portraitDialog.show();
                break;
            case R.id.rlay_userAccountDelete:
                showDeleteDialog();
                break;
            case R.id.rlay_userAccountManagement:
                // Binding info is not fetched for the temporary user. The token is read on the
                // main thread and the request runs on a worker; its reply returns with what 2 and
                // opens the bind screen on success.
                if ("temp_user_id".equals(DataManager.getInstance().getUserId())) {
                    return;
                }
                final String token = AccountManager.getInstance().getAccount().getLoginToken();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ApiClient.getHttpUtil().bindinfo(token, messageHandler, 2);
                    }
                }).start();
                Log.d("acme0702", "token is " + (token == null ? "null" : "***"));
                break;
            case R.id.rlay_userSetPassword:
                Intent setPasswordAct = new Intent(UserInfoActivity.this, SetPasswordAct.class);
                startActivity(setPasswordAct);
                break;
            //用户昵称
            case R.id.rlay_userNickname:
                //设置用户昵称
                UserNameDialog unDialog = new UserNameDialog(UserInfoActivity.this, R.style.Dialog, UserInfoActivity.this);
                // The nickname is kept in the user's last-name field, and an empty string is used
                // when no profile is loaded.
                String userName = currentUser != null? currentUser.getLastName():"";
                unDialog.setUserName(userName);
                unDialog.show();
                break;
            //性别
            case R.id.rlay_userGender:
                showGenderDialog();
                break;
            //出生日期
            case R.id.rlay_userBirthday:
                BirthdayDialog birthdayDialog = new BirthdayDialog(UserInfoActivity.this, R.style.Dialog, UserInfoActivity.this);
                // The birthday, height and weight rows dereference currentUser, so they depend on
                // refreshView having found a user.
                birthdayDialog.setBirthDate(currentUser.getBirthday());
                birthdayDialog.show();
                break;
            //身高显示对话框
            case R.id.rlay_userHeight:
                Log.d("acme_0805","old dialog");
                HeightWeightPickerDialog hpDialog = new HeightWeightPickerDialog(UserInfoActivity.this,
                        R.style.Dialog, UserInfoActivity.this, 0);
                if(currentSetting){
                    if (hpDialog.getHeightImperialValues() != null) {
                        Log.d("acme0402","height im");
                    }
                }else{
                    if (hpDialog.getHeightMetricValues() != null) {
                        Log.d("acme0402","height me");
                    }
                }

                //设置默认值
                hpDialog.setInitialValue(currentUser.getHeight());
                // The starting height is clamped to the picker's range. Under the imperial
                // setting, the float bounds are truncated by intValue, so anything under 114.3
                // starts at 114 and anything over 251.46 at 251; metric uses 120..249. The dialog
                // starts from this clamped value because it is set last.
                float height = currentUser.getHeight();
                if (currentSetting) {
                    if (height < 114.3) {
                        height = new Float(114.3).intValue();
                    } else if (height > 251.46) {
                        height = new Float(251.46).intValue();
                    }
                } else {
                    if (height < 120) {
                        height = 120;
                    } else if (height > 249) {
                        height = 249;
                    }
                }
                hpDialog.setInitialValue(height);
                hpDialog.show();
                break;
            case R.id.rlay_userWeight:
                HeightWeightPickerDialog wpDialog = new HeightWeightPickerDialog(UserInfoActivity.this,
                        R.style.Dialog, UserInfoActivity.this, 1);
                if(currentSetting){
                    if (wpDialog.getWeightImperialValues() != null) {
                        Log.d("acme0402","weight im");
                    }
                }else{
                    if (wpDialog.getWeightMetricValues() != null) {
                        Log.d("acme0402","weight me");
                    }
                }

                //设置默认值
                wpDialog.setInitialValue(currentUser.getWeight());
                float weight = currentUser.getWeight();
                // Weight is clamped the same way. The imperial bounds 20.394 and 198.9548 truncate
                // to 20 and 198, and metric uses 20..199; for example, a stored 250 under metric
                // starts at 199.
                if (currentSetting) {
                    if (weight < 20.394) {
                        weight = new Float(20.394).intValue();
                    } else if (weight > 198.9548) {
                        weight = new Float(198.9548).intValue();
                    }
                } else {
                    if (weight < 20) {
                        weight = 20;
                    } else if (weight > 199) {
                        weight = 199;
                    }
                }
                wpDialog.setInitialValue(weight);
                wpDialog.show();
                break;

            case R.id.btn_login_in_or_out:
                // DataManager is closed as soon as the button is tapped, before any confirmation
                // is shown.
                DataManager.getInstance().close();//先关闭再退出登录账号
                MessageDialog logoutDialog = new MessageDialog(context);
                String userId = PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "");
                // Only a real stored user id gets a confirmation dialog; an empty or temporary id
                // signs out straight away.
                if (!userId.equals("") && !userId.equals(PrefKeys.tempUserId)) {
                    logoutDialog.setTitle(getString(R.string.deviceCenter_syshints));
                    logoutDialog.setMessage(getString(R.string.userinfo_logOutTip));
                    logoutDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("acme0723", "ok");
                            logout();
                        }
                    });
                    logoutDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.d("acme0723", "cancel");
                        }
                    });
                    logoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Log.d("acme0723", "dismiss");
                        }
                    });
                    logoutDialog.show();
                } else {
                    logout();
                }
                break;
            default:
                break;
        }
    }

    /**
     * UserInfoListener callback: origin 160 opens the album and 161 the camera, each after its
     * permission check; other values do nothing.
     */
    @Override
    public void refreshImage(int origin) {

        switch (origin) {
            //相册
            case 160:
                // Without read permission, the request is sent first, and the album opens from
                // onRequestPermissionsResult once it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, storagePermissionRequest);
                } else {
                    ImagePickHelper.openAlbum(UserInfoActivity.this, 160);
                }
                break;
            //相机
            case 161:
                // Only permissions that are not yet granted are requested. When none are missing,
                // the camera opens directly; otherwise it opens later from the permission
                // callback.
                pendingPermissions.clear();
                for (int i = 0; i < permissions.length; i++) {
                    //查询单个权限是否已授予
                    if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        pendingPermissions.add(permissions[i]);
                    }
                }
                if (pendingPermissions.isEmpty()) {
                    if (hasSdcard()) {
                        photoUri = Uri.fromFile(photoFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                        }

                        ImagePickHelper.openCamera(this, photoUri, 161);

                    } else {
                        Toast.makeText(this, getString(R.string.userInfo_noSdCare), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String[] sss = pendingPermissions.toArray(new String[pendingPermissions.size()]);//list转换为数组
                    ActivityCompat.requestPermissions(this, sss, cameraPermissionRequest);
                }
                // The current profile is saved on the camera path whichever branch was taken,
                // before any photo exists.
                saveUserInfo();
                break;
        }
    }


    /**
     * Listener for the dialogs that receive this activity, and for showGenderDialog. value must
     * match the field (String for USERNAME, Boolean for GENDER, Date for BIRTHDAY, Float for
     * HEIGHT and WEIGHT) or the cast throws. Each call ends by storing the session, saving the
     * user locally, pushing to the server and posting a "user info update" event.
     */
    @Override
    public void refreshUserInfo(UserInfoField type, Object value) {
        UserProfile session = HitFitApplication.getInstance().getSession();
        switch (type) {
            case USERNAME:
                String nickName = (String) value;
                session.setNick_name(nickName);
                // Only USERNAME reloads currentUser and tolerates it being null; the other cases
                // dereference it directly.
                currentUser = DataManager.getInstance().getCurrentUser();
                tvUserNickName.setText(currentUser == null ? getString(R.string.userInfo_NickName) : nickName);
                if(currentUser!= null) {
                    currentUser.setLastName(nickName);
                }
                break;
            case GENDER:
                boolean userGender = (boolean) value;
                currentUser.setGender(userGender);
                tvUseGender.setText(getString(userGender ? R.string.commonPeople_genderM : R.string.commonPeople_genderF));
                session.setSex(userGender ? "1" : "0");
                break;
            case BIRTHDAY:
                final Date birthday = (Date) value;
                currentUser.setBirthday(birthday);
                tvUserBirthday.setText(DateUtils.formatMillis(birthday.getTime(), "dd/MM/yyyy"));
                // Date's getYear counts from 1900 and getMonth from 0, hence the offsets. For
                // example, 5 March 1990 gives 90+1900=1990, 2+1=3 and 5, which are joined with
                // DateUtils padding into the session's birth string.
                int loginYear = birthday.getYear() + 1900;
                int loginMonth = birthday.getMonth() + 1;
                int loginDate = birthday.getDate();
                session.setBirth(loginYear + DateUtils.zeroPadValue(loginMonth) + DateUtils.zeroPadValue(loginDate));
                break;
            case HEIGHT:
                float user_height = (float) value;
                currentUser.setHeight(user_height);
                // Height and weight are stored exactly as passed and shown through UnitConverter
                // (mode 2 for height, 3 for weight), truncated to whole numbers. The unit label
                // follows UnitConverter's imperial flag.
                tvUserHeight.setText(String.valueOf((int) UnitConverter.convertUnit(user_height, 2)));
                tvHeightUnit.setText(getString(UnitConverter.getImperialFlag(UserInfoActivity.this) == 1 ? R.string.commonUnit_in : R.string.commonUnit_cm));
                break;
            case WEIGHT:
                float user_weight = (float) value;
                currentUser.setWeight(user_weight);
                tvUserWeight.setText(String.valueOf((int) UnitConverter.convertUnit(user_weight, 3)));
                tvWeightUnit.setText(getString(UnitConverter.getImperialFlag(UserInfoActivity.this) == 1 ? R.string.commonUnit_lbs : R.string.commonUnit_kg));
                break;

            default:
                break;
        }
        HitFitApplication.getInstance().setSession(session);
        saveUserInfo();
        updateServerUserInfo();
        EventBus.getDefault().post(Creator.of("user info update"));
    }


    /**
     * Returns true only when the external storage state is MEDIA_MOUNTED; it is checked before the
     * camera is launched.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses Glide to load currentUser's icon URL into the round avatar with a circle crop; the
     * default portrait drawable shows while loading and on error.
     */
    private void loadPortrait(String url) {
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions
                .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).error(R.drawable.main_drawer_default_portrait).placeholder(R.drawable.main_drawer_default_portrait);
        com.bumptech.glide.Glide.with(context).load(currentUser.getIconUrl()).apply(options).into(ivUserIcon);
    }

    /**
     * Reloads currentUser from DataManager and redraws every field. With no current user, the
     * texts keep whatever they showed, and the birthday text is left alone when the user has no
     * birthday.
     */
    private void refreshView() {
        tvTitle.setText(getResources().getString(R.string.userInfo_title));
        tvSetup.setText("");
        currentUser = DataManager.getInstance().getCurrentUser();
        if(currentUser!= null) {
            tvUserNickName.setText(currentUser.getLastName());
            tvUseGender.setText(getString(currentUser.getGender() ? R.string.commonPeople_genderM : R.string.commonPeople_genderF));
            Date birthday=currentUser.getBirthday();
            if(birthday!=null){
                Calendar ca = Calendar.getInstance();
                ca.setTime(birthday);
                tvUserBirthday.setText(DateUtils.formatMillis(ca.getTimeInMillis(),"dd/MM/yyyy"));
            }
            tvUserHeight.setText(String.valueOf((int) UnitConverter.convertUnit(currentUser.getHeight(), 2)));
            tvUserWeight.setText(String.valueOf((int) UnitConverter.convertUnit(currentUser.getWeight(), 3)));
            tvHeightUnit.setText(getString(UnitConverter.getImperialFlag(UserInfoActivity.this) == 1 ? R.string.commonUnit_in : R.string.commonUnit_cm));
            tvWeightUnit.setText(getString(UnitConverter.getImperialFlag(UserInfoActivity.this) == 1 ? R.string.commonUnit_lbs : R.string.commonUnit_kg));
            tvHeightUnit.setVisibility(View.VISIBLE);
            loadPortrait(currentUser.getIconUrl());
        }
    }

    /**
     * Writes currentUser to local storage and, when BleManager reports any connected device,
     * starts DeviceSyncManager's health-data sync. Does nothing when currentUser is null.
     */
    private void saveUserInfo() {
        if (currentUser != null) {
            Log.d("acme0322account", "user info act" + "\t" + currentUser.toString());
            DataManager.getInstance().saveUser(currentUser);
            if (BleManager.getInstance().isAnyConnected()) {//如果手环存在有连接的设备，则同步用户信息
                DeviceSyncManager.getInstance().syncHealthData();
            }
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Removes the cached portrait file, clears the stored current user id, clears the activity
        // stack through BaseActivity and then opens the login screen.
        Intent it = new Intent(context, LoginAct.class);
        File file = new File(PortraitUploader.portraitPath);
        if (file.exists()) {
            file.delete();
        }
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "");

        //清除栈内已有的页面
        BaseActivity.clearAllAct();
        startActivity(it);
    }

    /**
     * The dialog is built once with the female and male labels. Its boolean is inverted into the
     * gender: true stores false, shown as female, and false stores true, shown as male. The user
     * is saved, the view redrawn, and refreshUserInfo then saves again and pushes to the server;
     * the listener is replaced on each show.
     */
    void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new TimeFormatDialog(context, R.style.Dialog, getString(R.string.commonPeople_genderF),
                    getString(R.string.commonPeople_genderM));
        }
        genderDialog.setCanceledOnTouchOutside(true);
        genderDialog.setListener(new TimeFormatListener() {

            @Override
            public void onChanged(boolean isTwelveFormat) {
                User current = DataManager.getInstance().getCurrentUser();
                current.setGender(!isTwelveFormat);
                DataManager.getInstance().saveUser(current);
                refreshView();
                refreshUserInfo(UserInfoField.GENDER, !isTwelveFormat);
            }
        });
        genderDialog.show();
    }

    /**
     * Loads a local file path. Disk and memory caches are skipped so that a new crop written to a
     * path Glide has already seen is decoded fresh rather than served from cache.
     */
    private void loadPortraitFromPath(String path) {
        Log.d("acme0126", HitFitApplication.getInstance().getSession().getUrl());
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions
                .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .error(R.drawable.main_drawer_default_portrait)
                .placeholder(R.drawable.main_drawer_default_portrait)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        com.bumptech.glide.Glide.with(context).load(path).apply(options).into(ivUserIcon);
    }


    /**
     * 限制身高显示范围（英制为英寸，公制为厘米）
     */
    float clampHeight(boolean imperial,float h){
        // An out-of-range value is replaced by its bound plus 0.001. For example, imperial 20
        // becomes 24.001 and metric 300 becomes 272.001, which callers round to 24 and 272. The
        // bounds are 24..107 for imperial and 60..272 for metric; in-range values pass through
        // unchanged.
        if(imperial){
            if(h>107.0F){
                return 107.001F;
            }
            else if(h<24.0F){
                return 24.001F;
            }
        }else{
            if(h>272.0F){
                return 272.001F;
            }
            else if(h<60.0F){
                return 60.001F;
            }
        }
        return h;
    }

    /**
     * 限制体重显示范围（英制为磅，公制为公斤）
     */
    float clampWeight(boolean imperial,float w){
        // Weight uses the same scheme, with bounds of 66..330 for imperial and 30..150 for metric.
        // For example, imperial 50 returns 66.001, which the int cast in getHWMessage shows as 66.
        if(imperial){
            if(w>330.0F){
                return 330.001F;
            }
            else if(w<66.0F){
                return 66.001F;
            }
        }else{
            if(w>150.0F){
                return 150.001F;
            }
            else if(w<30.0F){
                return 30.001F;
            }
        }
        return w;
    }

}
