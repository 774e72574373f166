/*
 * Screen for choosing and sending watch faces to the bound watch, with three tabs: a hot list from
 * the cached face list, the faces returned for the stored device name, and a DIY face built from a
 * photo plus a text-style overlay. On create it shows a loading dialog, asks WatchFaceManager to
 * fetch the face list with this activity's main-thread handler, and arms a 15-second timeout.
 * Handler messages lead to resumeDfu, which stops the timeout and fills both grids from
 * preferences. The stored DEVICE_INFO name and BleManager model checks choose round or rectangular
 * previews, the crop size and the bundled .bin overlay for each style. For DIY, PortraitDialog
 * calls back into refreshImage, the album or camera result goes through CustomCropImgActivity, and
 * the cropped file becomes customPhotoFile; picking a face or tapping sync hands off to
 * startDialog from the base class.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.bindingdevice.GridCallback;
import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.LoadingDialog;
import com.dorlebex.hitfitpro.common.widget.TipDialog;
import com.dorlebex.hitfitpro.common.widget.userinfo.ImagePickHelper;
import com.dorlebex.hitfitpro.common.widget.userinfo.PortraitDialog;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoField;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoListener;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.util.AssetCopier;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.adapter.TextColorAdapter;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.adapter.TextRectStyleAdapter;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.adapter.TextStyleAdapter;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.entity.BannerEntity;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.entity.BannerGroup;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.DialGridAdapter;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.DialGridRectAdapter;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.PersonalizeDialM1Activity;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.Personalizedial026Activity;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceInfo;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceManager;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceSync;
import com.dorlebex.hitfitpro.main.sportdetail.CustomCropImgActivity;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.dfu.DfuCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PersonalizedDialShowActivity extends PushDialBaseActivity implements HotWatchFaceAdapter.FaceClickListener, GridCallback, UserInfoListener {

    /**
     * ButterKnife fills these view fields in onCreate, so they are null until ButterKnife.bind has
     * run and nothing may touch them earlier.
     */
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;

    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.tv_hot_watch_face)
    NormalTextView tvHotWatchFace;
    @BindView(R.id.view_choice_hot_watch_face)
    View viewChoiceHotWatchFace;
    @BindView(R.id.rlay_hot_watch_face)
    RelativeLayout rlayHotWatchFace;
    @BindView(R.id.tv_my_watch_face)
    NormalTextView tvMyWatchFace;
    @BindView(R.id.view_choiceMy)
    View viewChoiceMy;
    @BindView(R.id.rlay_my_watch_face)
    RelativeLayout rlayMyWatchFace;
    @BindView(R.id.tv_diy_face)
    TextView tvDiy;

    @BindView(R.id.view_choiceDiy)
    View viewChoiceDiy;
    @BindView(R.id.rlay_diy_face)
    RelativeLayout rlyDiyFace;
    @BindView(R.id.rlay_typeChoice)
    LinearLayout rlayTypeChoice;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.device_list)
    GridView showDialHotList;
    @BindView(R.id.show_dial_my_list)
    GridView showDialMyList;
    @BindView(R.id.tv_dial_no_data)
    TextView tvDialNoData;
    @BindView(R.id.iv_diyPic)
    ImageView ivDiyPic;
    @BindView(R.id.iv_diyTextPic)
    ImageView ivDiyTextPic;

    @BindView(R.id.iv_diyRectPic)
    ImageView ivDiyRectPic;

    @BindView(R.id.iv_circle_icon)
    ImageView ivCircleIcon;

    @BindView(R.id.iv_close_photo)
    ImageView ivClosePhoto;
    @BindView(R.id.tv_synchronize)
    TextView tvSynchronize;

    @BindView(R.id.rly_diy_style)
    RecyclerView rlyDiyStyle;
    @BindView(R.id.rly_diy_style_rect)
    RecyclerView rlyDiyRectStyle;
    @BindView(R.id.rly_color)
    RecyclerView rlyColor;
    @BindView(R.id.show_diy_watch)
    RelativeLayout rlyShowDiy;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Both are set at the end of initViews and stay 0 if no DEVICE_INFO is stored, because
     * initViews returns before measuring the screen.
     */
    private int screenWidth;
    private int cropHeight;

    /**
     * Created in initViews after the face list fetch has been started.
     */
    LoadingDialog loadingDialog;

    /**
     * Set when a pick (160) or capture (161) result arrives, and used by the crop-result branch
     * (162) as the target of the media-scan broadcast.
     */
    private Uri cropUri;
    /**
     * Output target handed to the camera: a file URI, or a FileProvider content URI on API 24 and
     * above.
     */
    private Uri cameraUri;

    private TipDialog iKnowDialog;

    //权限
    private int readPermissionRequest = 1024;
    /**
     * Request code used when refreshImage asks for the camera-path permissions together; the album
     * path uses readPermissionRequest instead.
     */
    private int cameraPermissionRequest = 1025;
    /**
     * Null means no DIY photo is chosen; updateSyncButton and the sync click both branch on this,
     * and the close-photo click sets it back to null.
     */
    private File customPhotoFile;
    /**
     * The timestamp is taken once when the activity object is built, so every camera capture
     * during this activity's lifetime writes to the same file.
     */
    private File cameraFile = new File(HitFitApplication.getInstance().getCacheDir().getPath() + "/"
            + "IMG_"
            + System.currentTimeMillis()
            + ".jpg");
    /**
     * Replaced in the 161 branch with a freshly stamped name, and in the 162 branch with the path
     * the crop activity returns.
     */
    private File cropFile = new File(HitFitApplication.getInstance().getCacheDir().getPath() + "/"
            + "IMG_"
            + System.currentTimeMillis()
            + "_crop.jpg");
    /**
     * Reused between calls; refreshImage clears it before each camera request, so it holds only
     * the permissions missing at that moment.
     */
    private List<String> missingPermissions = new ArrayList<>();
    private String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * The same list object backs the hot grid adapter; filterWatchFaces clears and refills it in
     * place.
     */
    List<WatchFaceInfo> hotWatchFaces = new ArrayList<>();

    int currentTab = 0;//0:热门表盘；1：我的表盘；2：DIY表盘

    /**
     * Set true in initViews and false in onDestroy; the handler drops every message while it is
     * false.
     */
    boolean active;
    /**
     * When non-null, filterWatchFaces keeps cached entries by name instead of matching the first
     * entry's model.
     */
    List<String> filterNames;
    /**
     * Overlay .bin path chosen by saveEntity under the copied asset folder; the sync click stores
     * it under PrefKeys.watchBinPath.
     */
    private String textStylePath = "";
    /**
     * refreshMyWatchFaces replaces this reference rather than filling it, which is why it builds a
     * new adapter each time instead of reusing the old one.
     */
    List<WatchFaceInfo> myWatchFaces = new ArrayList<>();

    ArrayList<BannerGroup> bannerList = new ArrayList<>();

    /**
     * Selects white for the selected tab title when true and black when false; unselected titles
     * are always gray.
     */
    boolean lightTheme = true;

    /**
     * Counts handled messages of codes 1000, 1001 and 1002; reaching exactly 3 triggers resumeDfu.
     */
    int loadCount = 0;

    private boolean rectScreen = false;//圆屏还是摇屏

    /**
     * Runs on the main looper, so resumeDfu and its UI work run on the main thread. Code 1000
     * resumes at once, 1001 and 1002 only count, and the count check resumes again at 3. For
     * example, 1000 then 1001 then 1002 gives counts 1, 2, 3 and calls resumeDfu after the first
     * and the third; each call reloads both grids from preferences.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after onDestroy are ignored, so no dialog or view is touched on
            // a finished activity.
            if (!active) {
                return;
            }
            switch (msg.what) {
                case 1000:
                    ++loadCount;
                    resumeDfu();
                    break;
                case 1001:
                    ++loadCount;
                    break;
                case 1002:
                    ++loadCount;
                    break;
            }
            if (loadCount == 3) {
                resumeDfu();
            }
        }
    };

    /**
     * Fires 15 seconds after initViews unless resumeDfu or onDestroy removes it first; it closes
     * the loading dialog and shows the network error toast.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoadingDialog();
            showToast(getString(R.string.firmware_netWrong));
        }
    };

    public PersonalizedDialShowActivity() {
        new DfuCallback() {
            @Override
            public void onStateChanged(int state, boolean isInitiator) {
            }

            @Override
            public void onError(int errno, int offset) {
                dismissLoadingDialog();
                Toast.makeText(PersonalizedDialShowActivity.this, "send fail!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                dismissLoadingDialog();
                Toast.makeText(PersonalizedDialShowActivity.this, "send success!", Toast.LENGTH_SHORT).show();
                Log.v("DEV_TEST", "Dfu Success!!");
            }

            @Override
            public void onProgressChanged(int progress) {
                loadingDialog.setProgressText("" + progress);
            }
        };
    }

    /**
     * Must run after ButterKnife.bind, since it writes to the bound views. It sets rectScreen
     * before showBatteryTip so the right style adapter is built and given listeners.
     */
    private void initViews() {
        tvTitle.setText(R.string.side_listDial);
        tvSetup.setText(R.string.dialPush_All);
        tvSetup.setBackgroundResource(R.drawable.text_underline);
        tvSetup.setVisibility(View.GONE);
        // Shows the hot tab first; its grid has no adapter until resumeDfu runs initData.
        switchTab(currentTab);
        showLoadingDialog();
        // The fetch reports back through handler; the timeout posted next is the only way the
        // dialog closes if no message arrives.
        WatchFaceManager.getInstance().fetchWatchFaceList(handler);
        handler.postDelayed(timeoutRunnable, 15 * 1000);
        active = true;
        // Resets the face sync state before the sync button is drawn.
        WatchFaceSync.getInstance().resetWatchFaceState();
        updateSyncButton();
        // Copies the bundled diydial assets into cacheDir/hitfitProDial, the folder saveEntity
        // builds its .bin paths from. A copy failure is only printed, and saveEntity then logs
        // whether the chosen file exists.
        AssetCopier copier = new AssetCopier(HitFitApplication.getInstance());
        try {
            copier.copyAssets("diydial", new File(HitFitApplication.getInstance().getCacheDir(), "hitfitProDial").getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadingDialog = new LoadingDialog(this, R.style.Dialog);
        DeviceInfo2 deviceInfo2 = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(),
                "DEVICE_INFO");
        // With no stored device the DIY preview views keep their layout defaults and rectScreen
        // stays false.
        if (deviceInfo2 != null) {
            // Upper-casing makes the 019GC check case-insensitive; a match switches the DIY tab to
            // the rectangular preview and style list.
            if (deviceInfo2.getName().toUpperCase().contains("019GC")) {
                rectScreen = true;
                ivDiyPic.setVisibility(View.GONE);
                ivCircleIcon.setVisibility(View.GONE);
                ivDiyTextPic.setVisibility(View.VISIBLE);
                ivDiyRectPic.setVisibility(View.VISIBLE);
                rlyDiyStyle.setVisibility(View.GONE);
                rlyDiyRectStyle.setVisibility(View.VISIBLE);

                // Rounded 12 dp corners for the rectangular default preview; the same drawable is
                // used as placeholder and image.
                RequestOptions requestOptions = RequestOptions
                        .bitmapTransform(new RoundedCorners(DensityUtil.dip2px(12.0F, context))).placeholder(R.drawable.diy_img_240_280);
                Glide.with(context).load(getDrawable(R.drawable.diy_img_240_280)).apply(requestOptions).into(ivDiyRectPic);
            } else {
                ivDiyRectPic.setVisibility(View.GONE);
                rlyDiyStyle.setVisibility(View.VISIBLE);
                // Round screens outside the M1 group show a rounded-square preview in ivDiyPic; M1
                // group devices use the circular ivCircleIcon instead.
                if (!BleManager.getInstance().isDeviceTypeM1Group()) {
                    ivDiyPic.setVisibility(View.VISIBLE);
                    ivCircleIcon.setVisibility(View.GONE);
                    RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dip2px(11.0F, context));
                    // LiteX models get their own background and a matching default text overlay;
                    // other models keep whatever ivDiyTextPic shows in the layout.
                    if (BleManager.getInstance().isModelLiteX()) {
                        RequestOptions requestOptions = RequestOptions
                                .bitmapTransform(roundedCorners).placeholder(R.drawable.backgroundlitex);
                        Glide.with(context).load(getDrawable(R.drawable.backgroundlitex)).apply(requestOptions).into(ivDiyPic);
                        ivDiyTextPic.setImageDrawable(getDrawable(R.drawable.white019litex1));
                    } else {
                        RequestOptions requestOptions = RequestOptions
                                .bitmapTransform(roundedCorners).placeholder(R.drawable.diy_1_test);
                        Glide.with(context).load(getDrawable(R.drawable.diy_1_test)).apply(requestOptions).into(ivDiyPic);

                    }


                } else {
                    ivDiyPic.setVisibility(View.GONE);
                    ivCircleIcon.setVisibility(View.VISIBLE);
                    // Both the background and the default overlay are circle-cropped so they line
                    // up on the round preview.
                    Glide.with(context).load(getDrawable(R.drawable.diy_1_test))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivCircleIcon);
                    Glide.with(context).load(getDrawable(R.drawable.diy_1))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivDiyTextPic);
                }

            }
        }
        // Builds the style and colour lists and binds their listeners; it reads rectScreen, so it
        // must come after the device checks above.
        showBatteryTip();
        DeviceInfo2 info = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        // Without a stored device the screen width is never read, leaving screenWidth and
        // cropHeight at 0 for later crops.
        if (info == null) return;
        Log.v("DEV_TEST", "BindedWatch.getIntance().getDeviceName() =" + DeviceManager.getInstance().getDeviceDisplayName().toUpperCase());
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // Rectangular screens crop taller than wide: a 1080 px wide display gives (int)(1080 *
        // 1.165) = 1258 px. Round screens crop a square of the display width.
        if (rectScreen) {
            cropHeight = (int) (screenWidth * 1.165);
        } else {
            cropHeight = windowManager.getDefaultDisplay().getWidth();
        }
    }

    /**
     * Needs the adapters created by showBatteryTip. Only the style adapter that matches rectScreen
     * gets a listener; the other one is never built.
     */
    private void bindListeners() {
        if (rectScreen) {
            textRectStyleAdapter.setItemClickListener(new TextRectStyleAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Each style tap recomputes the overlay drawable and .bin path from the
                    // current style and colour selection.
                    textRectStyleAdapter.setSelectedIndex(position);
                    saveEntity();
                }
            });
        } else {
            textStyleAdapter.setItemClickListener(new TextStyleAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    textStyleAdapter.setSelectedIndex(position);
                    saveEntity();
                }
            });
        }

        // A colour tap also passes its index to the active style adapter as the style group, then
        // recomputes the overlay with the new colour.
        textColorAdapter.setItemClickListener(new TextColorAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                textColorAdapter.setSelectedIndex(position);
                if (rectScreen) {
                    textRectStyleAdapter.setStyleGroup(position);
                } else {
                    textStyleAdapter.setStyleGroup(position);
                }
                saveEntity();
            }
        });
    }

    /**
     * Reloads the user's faces for the stored device name and rebinds the my-faces grid; switchTab
     * calls it for tab 1 so the empty-state check sees fresh data.
     */
    private void refreshMyWatchFaces() {
        Log.v("DEV_TEST", "updateMyWatchFace = BindedWatch.getIntance().getDeviceType() " + DeviceManager.getInstance().getDeviceType());
        DeviceInfo2 deviceInfo2 = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(),
                "DEVICE_INFO");
        if (deviceInfo2 == null) {
            return;
        }
        // Only the name used for this lookup changes: 019Lite2 is looked up as DW-019Lite2.
        if (deviceInfo2.getName().equals("019Lite2")) {
            deviceInfo2.setName("DW-019Lite2");
        } else if (deviceInfo2.getName().equals("019GC")) {
            deviceInfo2.setName("019GC");
        }
        Log.d("dialdebug", "updateMyWatchFace: 1 " + deviceInfo2.getName());
        // The returned list replaces myWatchFaces, and onGridCallBack indexes into it, so the
        // adapter below must be built over this same list.
        myWatchFaces = WatchFaceManager.getInstance().getMyWatchFaces(deviceInfo2.getName());
        Log.d("dialdebug", "updateMyWatchFace: 2 " + myWatchFaces.size());
        // M1 gets the round grid; every other type a rectangular grid over the new list.
        if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_M1) {
            myGridAdapter = new DialGridAdapter(myWatchFaces, this, this, 1);
            showDialMyList.setAdapter(myGridAdapter);
        } else {
            myRectAdapter = new DialGridRectAdapter(myWatchFaces, this, this, 1);
            showDialMyList.setAdapter(myRectAdapter);
        }
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED; refreshImage checks it before opening
     * the camera.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Called from resumeDfu once the fetch has reported back, so it reads the face list from
     * preferences rather than from the handler message.
     */
    private void initData() {
        List<WatchFaceInfo> watchFaceInfos = (List<WatchFaceInfo>) PrefsHelper.getObject(HitFitApplication.getInstance(), "WATCH_FACE_INFO_LIST");
        // Must run before the adapters are built: the hot grid shows hotWatchFaces, the list its
        // clicks are looked up in. A null cached list leaves it empty.
        filterWatchFaces(watchFaceInfos);

        // The 027T, 027T2 and M1 types get the round grid for hot faces; every other type gets the
        // rectangular grid. The my-faces grid below uses the round grid only for M1.
        if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027T2 || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027T
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_M1) {
            Log.v("DEV_TEST", "personlizedDial_1");
            DialGridAdapter gridAdapter = new DialGridAdapter(hotWatchFaces, this, this, 0);
            showDialHotList.setAdapter(gridAdapter);
        } else {
            DialGridRectAdapter rectAdapter = new DialGridRectAdapter(hotWatchFaces, this, this, 0);
            showDialHotList.setAdapter(rectAdapter);
        }

        // This sets a my-faces adapter for every device type. refreshMyWatchFaces then replaces it
        // with one over the reloaded list.
        if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_M1) {
            myGridAdapter = new DialGridAdapter(myWatchFaces, this, this, 1);
            showDialMyList.setAdapter(myGridAdapter);
        } else {
            myRectAdapter = new DialGridRectAdapter(myWatchFaces, this, this, 1);
            showDialMyList.setAdapter(myRectAdapter);
        }
        refreshMyWatchFaces();
    }

    /**
     * Starts CustomCropImgActivity with the source file and target size as extras; the result
     * comes back to onActivityResult under cropImgRequestCode, 162 from both callers here.
     */
    public void goToCrop(File file, int width, int height, int cropImgRequestCode) {
        Intent cropIntent = new Intent(this, CustomCropImgActivity.class);
        Bundle imgBundle = new Bundle();
        imgBundle.putInt(PrefKeys.cropHeight, height);
        imgBundle.putInt(PrefKeys.cropWidth, width);
        imgBundle.putString(PrefKeys.cropFile, file.toString());
        cropIntent.putExtras(imgBundle);
        startActivityForResult(cropIntent, cropImgRequestCode);
    }

    @Override
    public void itemClick(int position, int groupPosition) {
        Log.d("acme_new_dial", "itemClick: " + position + " " + groupPosition);
        if (groupPosition < bannerList.size()) {
            List<BannerEntity> bannerList1 = bannerList.get(groupPosition).getBannerEntityList();
            if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026P || rectScreen) {
                Intent intent = new Intent(this, Personalizedial026Activity.class);
                intent.putExtra("WATCH_FACE_KIND", bannerList1.get(position).getWatchList());
                startActivity(intent);
            } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_M1) {
                Intent intent = new Intent(this, PersonalizeDialM1Activity.class);
                intent.putExtra("WATCH_FACE_KIND", bannerList1.get(position).getWatchList());
                startActivity(intent);
            }
        }
    }

    @Override
    public void kindWatchClick(WatchFaceInfo kindWatchBean) {
        Log.d("acme_new_dial", "kindWatchClick: " + kindWatchBean);
        startDialog(kindWatchBean, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            Log.v("DEV_TEST", "data.getData()=" + data.getData());
        }
        if (resultCode != RESULT_OK) {//如果取消了就不管了
            return;
        } else {
            switch (requestCode) {
                // Album result: ImagePickHelper turns the returned URI into a file path, which is
                // sent to the crop screen. Any failure here is printed and the crop is skipped.
                case 160:
                    try {
                        cropUri = Uri.fromFile(cropFile);
                        Uri selectImg = Uri.parse(ImagePickHelper.getPath(this, data.getData()));
                        File customImgFile = new File(selectImg.getPath());
                        Log.i("getIntentData", "onActivityResult: " + selectImg.getPath());
                        Log.i("getIntentData", "onActivityResult: " + data.getData());
                        // screenWidth and cropHeight come from initViews; they are 0 if it
                        // returned early.
                        goToCrop(customImgFile, screenWidth, cropHeight, 162);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Camera result: the photo was written to cameraFile, and a new crop name is
                // stamped so cropUri points at a fresh file.
                case 161:
                    cropFile = new File(HitFitApplication.getInstance().getCacheDir().getPath() + "/"
                            + "IMG_"
                            + System.currentTimeMillis()
                            + "_crop.jpg");
                    cropUri = Uri.fromFile(cropFile);
                    if (rectScreen) {
                        goToCrop(cameraFile, screenWidth, cropHeight, 162);
                    } else {
                        goToCrop(cameraFile, screenWidth, cropHeight, 162);
                    }

                    break;
                // Crop result: the cropped path arrives in the PrefKeys.cropPath extra.
                case 162:
                    String customImgPath = data.getStringExtra(PrefKeys.cropPath);
                    // Decoding checks the file is a readable image; if it yields null the photo is
                    // not set and the sync button keeps its no-photo look.
                    Bitmap bitmap = BitmapFactory.decodeFile(customImgPath);
                    cropFile = new File(customImgPath);
                    if (null != bitmap) {
                        String userName = DataManager.getInstance().getCurrentUser().getEmail();
                        // Runs only for a signed-in user whose email is not the temporary user id;
                        // it builds a name from an MD5 of email plus time, but the photo path
                        // passed on below is the cropped file's own path.
                        if (userName != null && !userName.equals(PrefKeys.tempUserId)) {
                            String timeStamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
                            Log.d("acme0516", "userName = " + userName);
                            String firmwareFileName = FormatUtil.md5Hex(userName + timeStamp) + ".jpg";
                            cropFile.getAbsolutePath();
                        }
                        setCustomPhoto(cropFile.getAbsolutePath());

                    }
                    // The media-scan broadcast uses cropUri from the 160 or 161 step, not the path
                    // just returned by the crop screen.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(cropUri);
                    sendBroadcast(intent);
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_dial);
        ButterKnife.bind(this);
        // EventBus throws if a subscriber registers twice, so registration is skipped when already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onGridCallBack(int kind, int position, boolean userType) {
        Log.v("DEV_TEST", "type = " + kind + " position = " + position + " open=" + userType);
        if (kind == 1) {
            // Out-of-range positions are ignored. The user-face flag is set to true only for
            // entries with user type 1. For other entries in this branch it is cleared.
            if (position < myWatchFaces.size()) {
                // timedOut is a base-class field, cleared before each startDialog call made here.
                timedOut = false;
                WatchFaceInfo info = myWatchFaces.get(position);
                if (info.getUserType() == 1) {
                    PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.isHistoryDial, true);
                    startDialog(info, 1);
                } else {
                    PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.isHistoryDial, false);
                    startDialog(info, 0);
                }
            }
        } else {
            // Hot faces are never treated as history dials, so the flag is cleared before the
            // bounds check; out-of-range positions change only this flag.
            PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.isHistoryDial, false);
            if (position < hotWatchFaces.size()) {
                timedOut = false;
                WatchFaceInfo info = hotWatchFaces.get(position);
                startDialog(info, 0);
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.rlay_my_watch_face, R.id.rlay_hot_watch_face, R.id.rlay_diy_face, R.id.tv_synchronize, R.id.tv_setup, R.id.iv_close_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_hot_watch_face:
                // Each tab click switches only when another tab is selected, so tapping the
                // current tab does nothing.
                if (currentTab == 1 || currentTab == 2) {
                    currentTab = 0;
                    switchTab(currentTab);
                }
                break;
            case R.id.rlay_my_watch_face:
                if (currentTab == 0 || currentTab == 2) {
                    currentTab = 1;
                    switchTab(currentTab);
                }
                break;
            case R.id.rlay_diy_face:
                if (currentTab == 0 || currentTab == 1) {
                    currentTab = 2;
                    switchTab(currentTab);
                }
                break;
            case R.id.iv_close_photo:

                // Dropping the photo resets every preview to its default drawable and clears the
                // image path in the active style adapter; updateSyncButton then shows the
                // pick-photo state again.
                customPhotoFile = null;
                Glide.with(context).load(getDrawable(R.drawable.diy_1_test))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivCircleIcon);

                // The LiteX check comes first, so a LiteX device resets the round preview even if
                // rectScreen were set.
                if (BleManager.getInstance().isModelLiteX()) {
                    RequestOptions requestOptions = RequestOptions
                            .bitmapTransform(new RoundedCorners(DensityUtil.dip2px(15.0F, context))).placeholder(R.drawable.backgroundlitex);
                    Glide.with(context).load(getDrawable(R.drawable.backgroundlitex)).apply(requestOptions).into(ivDiyPic);
                    ivDiyTextPic.setImageDrawable(getDrawable(R.drawable.white019litex1));
                    textStyleAdapter.setImagePath("");
                } else if (rectScreen) {
                    RequestOptions requestOptions = RequestOptions
                            .bitmapTransform(new RoundedCorners(DensityUtil.dip2px(15.0F, context))).placeholder(R.drawable.diy_img_240_280);
                    Glide.with(context).load(getDrawable(R.drawable.diy_img_240_280)).apply(requestOptions).into(ivDiyRectPic);
                    textRectStyleAdapter.setImagePath("");
                } else {
                    RequestOptions requestOptions = RequestOptions
                            .bitmapTransform(new RoundedCorners(DensityUtil.dip2px(11.0F, context))).placeholder(R.drawable.diy_1_test);
                    Glide.with(context).load(getDrawable(R.drawable.diy_1_test)).apply(requestOptions).into(ivDiyPic);
                    textStyleAdapter.setImagePath("");
                }

                updateSyncButton();
                break;
            case R.id.tv_synchronize://同步自定义表盘
                // With no photo the same button opens the portrait dialog, whose album or camera
                // choice comes back through refreshImage.
                if (customPhotoFile == null) {
                    PortraitDialog portraitDialog = new PortraitDialog(this, R.style.Dialog, this);
                    portraitDialog.show();
                    return;
                }
                showLoadingDialog();
                // Photo path, overlay drawable and .bin path are written to preferences before
                // startDialog, which gets only an empty WatchFaceInfo. If no style was tapped,
                // dialDrawableRes and textStylePath keep their initial values.
                PrefsHelper.putString(this, PrefKeys.watchDiyPhoto, customPhotoFile.getAbsolutePath());
                PrefsHelper.putInt(this, PrefKeys.watchDiyStyle, dialDrawableRes);
                PrefsHelper.putString(this, PrefKeys.watchBinPath, textStylePath);
                WatchFaceInfo info = new WatchFaceInfo();
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.isHistoryDial, false);
                // Mode 1 is also used for user-type 1 entries in the my-faces list.
                startDialog(info, 1);
                break;
            case R.id.tv_setup:
                // The setup button is hidden in initViews; if shown, M1 group devices open the M1
                // screen and every other device the 026 screen.
                if (!BleManager.getInstance().isDeviceTypeM1Group()) {
                    Intent intent = new Intent(this, Personalizedial026Activity.class);
                    startActivity(intent);
                } else if (BleManager.getInstance().isDeviceTypeM1Group()) {
                    Intent intent = new Intent(this, PersonalizeDialM1Activity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Field updates from the portrait dialog are ignored; only image requests are handled, in
     * refreshImage.
     */
    @Override
    public void refreshUserInfo(UserInfoField field, Object value) {

    }

    /**
     * 160 means pick from the album and 161 means take a photo; any other code does nothing.
     */
    @Override
    public void refreshImage(int requestCode) {
        // 打开相册
        if (requestCode == 160) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the read permission is missing this call only requests it; the album is not
                // opened here.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, readPermissionRequest);
            } else {
                ImagePickHelper.openAlbum(this, 160);
            }
            // 相机拍照
        } else if (requestCode == 161) {
            // Both storage write and camera access are checked, and all missing ones are requested
            // in one prompt; the camera does not open in this call.
            missingPermissions.clear();
            for (int i = 0; i < requiredPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, requiredPermissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(requiredPermissions[i]);
                }
            }
            if (!missingPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        missingPermissions.toArray(
                                new String[missingPermissions.size()]), cameraPermissionRequest);
                return;
            }
            if (PersonalizedDialShowActivity.hasSdcard()) {
                cameraUri = Uri.fromFile(cameraFile);
                // From API 24 a file URI handed to another app throws FileUriExposedException, so
                // a FileProvider URI is used; its authority must match the provider declared in
                // the manifest.
                if (Build.VERSION.SDK_INT >= 24) {
                    cameraUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", cameraFile);
                }
                // The camera result comes back to onActivityResult as request code 161.
                ImagePickHelper.openCamera(this, cameraUri, requestCode);
            } else {
                Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One TipDialog is created on first use and reused, with its message replaced on each call.
     */
    public void showIKnowDailog(String cntent) {
        if (iKnowDialog == null) {
            iKnowDialog = new TipDialog(this);
        }

        iKnowDialog.setMessage(cntent);
        iKnowDialog.show();
    }

    //界面修改和显示
    private void switchTab(int tab) {
        if (tab == 0) {//热门表盘
            if (lightTheme) {
                tvDiy.setTextColor(getResources().getColor(R.color.mainGray));
                tvHotWatchFace.setTextColor(getResources().getColor(R.color.mainWhite));
                tvMyWatchFace.setTextColor(getResources().getColor(R.color.mainGray));
            } else {
                tvDiy.setTextColor(getResources().getColor(R.color.mainGray));
                tvHotWatchFace.setTextColor(getResources().getColor(R.color.mainBlack));
                tvMyWatchFace.setTextColor(getResources().getColor(R.color.mainGray));
            }
            viewChoiceDiy.setVisibility(View.GONE);
            viewChoiceHotWatchFace.setVisibility(View.VISIBLE);
            viewChoiceMy.setVisibility(View.GONE);
            rlyShowDiy.setVisibility(View.GONE);
            showDialHotList.setVisibility(View.VISIBLE);
            showDialMyList.setVisibility(View.GONE);
            tvDialNoData.setVisibility(View.GONE);
        } else if (tab == 1) {//我的表盘
            // Reloaded before the empty check below, so tvDialNoData reflects the current list.
            refreshMyWatchFaces();
            if (lightTheme) {
                tvDiy.setTextColor(getResources().getColor(R.color.mainGray));
                tvHotWatchFace.setTextColor(getResources().getColor(R.color.mainGray));
                tvMyWatchFace.setTextColor(getResources().getColor(R.color.mainWhite));
            } else {
                tvDiy.setTextColor(getResources().getColor(R.color.mainGray));
                tvHotWatchFace.setTextColor(getResources().getColor(R.color.mainGray));
                tvMyWatchFace.setTextColor(getResources().getColor(R.color.mainBlack));
            }
            viewChoiceDiy.setVisibility(View.GONE);
            viewChoiceHotWatchFace.setVisibility(View.GONE);
            viewChoiceMy.setVisibility(View.VISIBLE);
            rlyShowDiy.setVisibility(View.GONE);
            showDialHotList.setVisibility(View.GONE);
            showDialMyList.setVisibility(View.VISIBLE);
            // The empty-state text shows for a null or empty list and only on this tab.
            if (myWatchFaces == null || myWatchFaces.size() == 0) {
                tvDialNoData.setVisibility(View.VISIBLE);
            } else {
                tvDialNoData.setVisibility(View.GONE);
            }
        } else if (tab == 2) {//DIY表盘
            if (lightTheme) {
                tvDiy.setTextColor(getResources().getColor(R.color.mainWhite));
                tvHotWatchFace.setTextColor(getResources().getColor(R.color.mainGray));
                tvMyWatchFace.setTextColor(getResources().getColor(R.color.mainGray));
            } else {
                tvDiy.setTextColor(getResources().getColor(R.color.mainBlack));
                tvHotWatchFace.setTextColor(getResources().getColor(R.color.mainGray));
                tvMyWatchFace.setTextColor(getResources().getColor(R.color.mainGray));
            }
            viewChoiceDiy.setVisibility(View.VISIBLE);
            viewChoiceHotWatchFace.setVisibility(View.GONE);
            viewChoiceMy.setVisibility(View.GONE);
            rlyShowDiy.setVisibility(View.VISIBLE);
            showDialHotList.setVisibility(View.GONE);
            showDialMyList.setVisibility(View.GONE);
            tvDialNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the style and colour selection into an overlay id rId: colour index 0 gives rId =
     * style index + 1 (1..3), any other colour gives style index + 4. For example, style index 1
     * with colour index 1 gives textStyleId 2, color 2, rId 5. Then it picks the preview drawable
     * and .bin overlay path for that id.
     */
    private void saveEntity() {
        int dailStyle = 0;
        int textStyleId = 0;
        if (rectScreen) {
            dailStyle = textRectStyleAdapter.getSelectedIndex();
            textStyleId = dailStyle + 1;
        } else {
            dailStyle = textStyleAdapter.getSelectedIndex();
            textStyleId = dailStyle + 1;
        }

        int colorID = textColorAdapter.getSelectedIndex();
        int color = colorID + 1;

        //算一个id
        int rId;
        if (color == 1) {
            rId = textStyleId * color;
        } else {
            rId = textStyleId + 3;
        }


        DeviceInfo2 info = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        // With no stored device nothing is chosen and the previous overlay stays.
        if (info == null) return;
        Log.v("DEV_TEST", "info =" + info.toString());
        File parentPath = new File(HitFitApplication.getInstance().getCacheDir(), "hitfitProDial");
        // Model branches are tried in this order, so a device matching more than one check takes
        // the first. An rId outside 1..6 matches no case and leaves dialDrawableRes and
        // textStylePath as they were.
        if (BleManager.getInstance().isModel027T2()) {
            Log.v("DEV_TEST", "027T2 *** ");
            switch (rId) {
                case 1://白上
                    dialDrawableRes = R.drawable.diy_1;
                    textStylePath = parentPath.getAbsolutePath() + "/w_top_360.bin";
                    break;
                case 2://白下
                    dialDrawableRes = R.drawable.diy_2;
                    textStylePath = parentPath.getAbsolutePath() + "/w_bottom_360.bin";
                    break;
                case 3://白中
                    dialDrawableRes = R.drawable.diy_3;
                    textStylePath = parentPath.getAbsolutePath() + "/w_center_360.bin";
                    break;
                case 4://黑上
                    dialDrawableRes = R.drawable.diy_4;
                    textStylePath = parentPath.getAbsolutePath() + "/b_top_360.bin";
                    break;
                case 5://黑下
                    dialDrawableRes = R.drawable.diy_5;
                    textStylePath = parentPath.getAbsolutePath() + "/b_bottom_360.bin";
                    break;
                case 6://黑中
                    dialDrawableRes = R.drawable.diy_6;
                    textStylePath = parentPath.getAbsolutePath() + "/b_center_360.bin";
                    break;
            }
        } else if (rectScreen) {
            switch (rId) {
                case 1:
                    dialDrawableRes = R.drawable.diy_1_240_280;
                    textStylePath = parentPath.getAbsolutePath() + "/white019gc1.bin";
                    break;
                case 2:
                    dialDrawableRes = R.drawable.diy_2_240_280;
                    textStylePath = parentPath.getAbsolutePath() + "/white019gc2.bin";
                    break;
                case 3:
                    dialDrawableRes = R.drawable.diy_3_240_280;
                    textStylePath = parentPath.getAbsolutePath() + "/white019gc3.bin";
                    break;
                case 4:
                    dialDrawableRes = R.drawable.diy_4_240_280;
                    textStylePath = parentPath.getAbsolutePath() + "/black019gc1.bin";
                    break;
                case 5:
                    dialDrawableRes = R.drawable.diy_5_240_280;
                    textStylePath = parentPath.getAbsolutePath() + "/black019gc2.bin";
                    break;
                case 6:
                    dialDrawableRes = R.drawable.diy_6_240_280;
                    textStylePath = parentPath.getAbsolutePath() + "/black019gc3.bin";
                    break;

            }
        } else if (BleManager.getInstance().isModelLiteX()) {
            switch (rId) {
                case 1://白上
                    dialDrawableRes = R.drawable.white019litex1;
                    textStylePath = parentPath.getAbsolutePath() + "/white019litex1.bin";
                    break;
                case 2://白下
                    dialDrawableRes = R.drawable.white019litex2;
                    textStylePath = parentPath.getAbsolutePath() + "/white019litex2.bin";
                    break;
                case 3://白中
                    dialDrawableRes = R.drawable.white019litex3;
                    textStylePath = parentPath.getAbsolutePath() + "/white019litex3.bin";
                    break;
                case 4://黑上
                    dialDrawableRes = R.drawable.black019lite1;
                    textStylePath = parentPath.getAbsolutePath() + "/black019litex1.bin";
                    break;
                case 5://黑下
                    dialDrawableRes = R.drawable.black019lite2;
                    textStylePath = parentPath.getAbsolutePath() + "/black019litex2.bin";
                    break;
                case 6://黑中
                    dialDrawableRes = R.drawable.black019lite3;
                    textStylePath = parentPath.getAbsolutePath() + "/black019litex3.bin";
                    break;

            }
        } else if (BleManager.getInstance().isModelF85()) {
            switch (rId) {
                case 1://白上
                    dialDrawableRes = R.drawable.diy_1;
                    textStylePath = parentPath.getAbsolutePath() + "/white4.bin";
                    break;
                case 2://白下
                    dialDrawableRes = R.drawable.diy_2;
                    textStylePath = parentPath.getAbsolutePath() + "/white5.bin";
                    break;
                case 3://白中
                    dialDrawableRes = R.drawable.diy_3;
                    textStylePath = parentPath.getAbsolutePath() + "/white6.bin";
                    break;
                case 4://黑上
                    dialDrawableRes = R.drawable.diy_4;
                    textStylePath = parentPath.getAbsolutePath() + "/black4.bin";
                    break;
                case 5://黑下
                    dialDrawableRes = R.drawable.diy_5;
                    textStylePath = parentPath.getAbsolutePath() + "/black5.bin";
                    break;
                case 6://黑中
                    dialDrawableRes = R.drawable.diy_6;
                    textStylePath = parentPath.getAbsolutePath() + "/black6.bin";
                    break;

            }
        } else {
            switch (rId) {
                case 1://白上
                    dialDrawableRes = R.drawable.diy_1;
                    textStylePath = parentPath.getAbsolutePath() + "/white1.bin";
                    break;
                case 2://白下
                    dialDrawableRes = R.drawable.diy_2;
                    textStylePath = parentPath.getAbsolutePath() + "/white2.bin";
                    break;
                case 3://白中
                    dialDrawableRes = R.drawable.diy_3;
                    textStylePath = parentPath.getAbsolutePath() + "/white3.bin";
                    break;
                case 4://黑上
                    dialDrawableRes = R.drawable.diy_4;
                    textStylePath = parentPath.getAbsolutePath() + "/black1.bin";
                    break;
                case 5://黑下
                    dialDrawableRes = R.drawable.diy_5;
                    textStylePath = parentPath.getAbsolutePath() + "/black2.bin";
                    break;
                case 6://黑中
                    dialDrawableRes = R.drawable.diy_6;
                    textStylePath = parentPath.getAbsolutePath() + "/black3.bin";
                    break;
            }
        }
        // Only logs whether the chosen overlay exists; a missing file is not handled here.
        Log.d("DEV_TEST", "getTextStylePhoto: " + new File(textStylePath).exists());
        // M1 group devices show the overlay circle-cropped to match the round preview; others set
        // the drawable directly.
        if (!BleManager.getInstance().isDeviceTypeM1Group()) {
            ivDiyTextPic.setImageDrawable(getDrawable(dialDrawableRes));
        } else {
            Glide.with(this).load(getDrawable(dialDrawableRes))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivDiyTextPic);
        }
    }

    /**
     * Default overlay drawable, used if sync is tapped before any style or colour is picked.
     */
    int dialDrawableRes = R.drawable.diy_1;


    /**
     * Builds the six-entry style list for the current screen shape, the colour list, and then the
     * listeners; it is called once from initViews after rectScreen is known.
     */
    private void showBatteryTip() {
        // style list
        if (rectScreen) {
            List<Integer> styleList = new ArrayList<>();
            styleList.add(R.drawable.diy_1_240_280);
            styleList.add(R.drawable.diy_2_240_280);
            styleList.add(R.drawable.diy_3_240_280);
            styleList.add(R.drawable.diy_4_240_280);
            styleList.add(R.drawable.diy_5_240_280);
            styleList.add(R.drawable.diy_6_240_280);

            LinearLayoutManager styleLinearLayoutManager = new LinearLayoutManager(this);
            styleLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The first argument is the default background drawable; setCustomPhoto later hands
            // the adapter the photo path instead.
            textRectStyleAdapter = new TextRectStyleAdapter(R.drawable.diy_img_240_280, styleList, this);
            rlyDiyRectStyle.setAdapter(textRectStyleAdapter);
            rlyDiyRectStyle.setLayoutManager(styleLinearLayoutManager);
            rlyDiyRectStyle.setItemAnimator(new DefaultItemAnimator());
            rlyDiyStyle.setVisibility(View.GONE);
        } else {
            List<Integer> styleList = new ArrayList<>();
            int defaultDrawableDefault;
            // LiteX models list their own white and black overlays and use their own background.
            if (BleManager.getInstance().isModelLiteX()) {
                styleList.add(R.drawable.white019litex1);
                styleList.add(R.drawable.white019litex2);
                styleList.add(R.drawable.white019litex3);
                styleList.add(R.drawable.black019lite1);
                styleList.add(R.drawable.black019lite2);
                styleList.add(R.drawable.black019lite3);
                defaultDrawableDefault = R.drawable.backgroundlitex;
            } else {
                styleList.add(R.drawable.diy_1);
                styleList.add(R.drawable.diy_2);
                styleList.add(R.drawable.diy_3);
                styleList.add(R.drawable.diy_4);
                styleList.add(R.drawable.diy_5);
                styleList.add(R.drawable.diy_6);
                defaultDrawableDefault = R.drawable.diy_1_test;
            }
            LinearLayoutManager styleLinearLayoutManager = new LinearLayoutManager(this);
            styleLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The unused shape's RecyclerView is hidden, so only the adapter built here gets
            // touches.
            textStyleAdapter = new TextStyleAdapter(defaultDrawableDefault, styleList, this);
            rlyDiyStyle.setAdapter(textStyleAdapter);
            rlyDiyStyle.setLayoutManager(styleLinearLayoutManager);
            rlyDiyStyle.setItemAnimator(new DefaultItemAnimator());
            rlyDiyRectStyle.setVisibility(View.GONE);
        }

        // color list
        LinearLayoutManager colorLinearLayoutManager = new LinearLayoutManager(this);
        colorLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        List<Integer> colorList = new ArrayList<>();
        // Two colour entries, index 0 and 1; saveEntity treats index 0 as one colour set and any
        // other index as the second.
        colorList.add(0);
        colorList.add(1);
        textColorAdapter = new TextColorAdapter(colorList, this);
        rlyColor.setAdapter(textColorAdapter);
        rlyColor.setLayoutManager(colorLinearLayoutManager);
        rlyColor.setItemAnimator(new DefaultItemAnimator());

        // Listeners are attached last because they reference the adapters just created.
        bindListeners();
    }

    /**
     * Only the adapter for the current screen shape is created; the other stays null.
     */
    TextStyleAdapter textStyleAdapter;
    TextRectStyleAdapter textRectStyleAdapter;
    TextColorAdapter textColorAdapter;

    /**
     * Only one of these is set for the my-faces grid, depending on the device type.
     */
    DialGridRectAdapter myRectAdapter;
    DialGridAdapter myGridAdapter;

    /**
     * Called after every photo change so the button text, background and close icon follow
     * customPhotoFile.
     */
    private void updateSyncButton() {
        // Sets the hot-tab title white when the hot tab is selected with the light theme.
        if (currentTab == 0 && lightTheme) {
            tvHotWatchFace.setTextColor(getResources().getColor(R.color.mainWhite));
        }
        // No photo: the button invites choosing a background and the close icon hides. With a
        // photo: the button becomes the red sync button and the close icon shows.
        if (customPhotoFile == null) {
            tvSynchronize.setBackground(getDrawable(R.drawable.diy_dial_sync_bg));
            tvSynchronize.setTextColor(getResources().getColor(R.color.mainWhite));
            ivClosePhoto.setVisibility(View.GONE);
            tvSynchronize.setText(getResources().getString(R.string.dail_push_change_background));
        } else {
            tvSynchronize.setBackground(getDrawable(R.drawable.diy_watch_btn_bg_red));
            tvSynchronize.setTextColor(getResources().getColor(R.color.mainWhite));
            tvSynchronize.setText(getResources().getString(R.string.dail_synchronize));
            ivClosePhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the loading dialog, fills both grids from preferences, then removes the timeout so
     * its error toast cannot appear after the data has loaded.
     */
    void resumeDfu() {
        dismissLoadingDialog();
        initData();
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Rebuilds hotWatchFaces from the cached list. Without filterNames the list is sorted by id,
     * highest first, and kept whole if its first entry's model matches the stored device; with
     * filterNames only entries whose name is in it are kept.
     */
    private void filterWatchFaces(List<WatchFaceInfo> allWatchFaces) {
        // Each reload rebuilds the list from scratch.
        hotWatchFaces.clear();
        if (allWatchFaces != null) {
            if (null == filterNames) {
                // Sorts the cached list itself by descending id: ids 3, 9, 5 become 9, 5, 3.
                Collections.sort(allWatchFaces, new Comparator<WatchFaceInfo>() {
                    @Override
                    public int compare(WatchFaceInfo lhs, WatchFaceInfo rhs) {
                        return rhs.getId() - lhs.getId();

                    }
                });
                DeviceInfo2 deviceInfo2 = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
                if (deviceInfo2 != null) {
                    String deviceName = "";
                    // Longer markers are tested first because 019GC also contains 019G and 027T2
                    // also contains 027T; in the other order they would map to the shorter name.
                    if (deviceInfo2.getName().contains("019GC")) {
                        deviceName = "019GC";
                    } else if (deviceInfo2.getName().contains("019G") || deviceInfo2.getName().contains("019Lite2")) {
                        deviceName = "019Gt";
                    } else if (deviceInfo2.getName().contains("027T2")) {
                        deviceName = "027T2";
                    } else if (deviceInfo2.getName().contains("027T")) {
                        deviceName = "027T";
                    }
                    // Only the first entry's model is checked. On a match the whole list is
                    // appended to hotWatchFaces; otherwise nothing is added.
                    if (allWatchFaces.size() > 0 && allWatchFaces.get(0).getModel().contains(deviceName.replace("+", ""))) {
                        hotWatchFaces.addAll(allWatchFaces);
                    }
                }

            } else {
                // The cached order is kept here; this path does not sort.
                for (int i = 0; i < allWatchFaces.size(); i++) {
                    if (filterNames.contains(allWatchFaces.get(i).getName())) {
                        hotWatchFaces.add(allWatchFaces.get(i));
                    }
                }
            }
        }
    }

    /**
     * Records the cropped photo, switches the sync button to its ready state, gives the path to
     * the active style adapter, and shows the photo in the preview for the current screen shape.
     */
    private void setCustomPhoto(String path) {
        customPhotoFile = new File(path);
        updateSyncButton();
        // Reads rectScreen to reach the right adapter; the other one was never built.
        if (rectScreen) {
            textRectStyleAdapter.setImagePath(path);
        } else {
            textStyleAdapter.setImagePath(path);
        }
        // Rectangular and round non-M1 previews get rounded corners (15 dp and 11 dp); M1 group
        // devices get the circle crop in ivCircleIcon.
        if (rectScreen) {
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(DensityUtil.dip2px(15.0F, context))).placeholder(R.drawable.watch_test);
            Glide.with(context).load(path).apply(requestOptions).into(ivDiyRectPic);
        } else if (!BleManager.getInstance().isDeviceTypeM1Group()) {
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(DensityUtil.dip2px(11.0F, context))).placeholder(R.drawable.watch_test);
            Glide.with(context).load(path).apply(requestOptions).into(ivDiyPic);
        } else {
            Glide.with(context).load(path)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivCircleIcon);
        }
    }

}
