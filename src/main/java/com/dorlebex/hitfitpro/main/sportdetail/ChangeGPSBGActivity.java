/*
 * Lets the user pick a background for a route image, either a camera or album photo cropped to the
 * size of ivUserChoiceImg, or a map of the route passed in the launching Intent. onCreate binds
 * views, measures the image view once after layout, reads the route points and requests the map
 * asynchronously; once the map is ready and location permission is held, the route is drawn after
 * a 200 ms delay. The camera and album flows ask for permissions first and continue in
 * onRequestPermissionsResult, then pass through onActivityResult, where request 161 (camera) or
 * 160 (album) starts a crop with request 162 whose output is shown in the image view. pictureUnset
 * records whether any picture action was taken and decides whether back asks for confirmation.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.userinfo.ImagePickHelper;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChangeGPSBGActivity extends AppCompatActivity {
    private Context context;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_userChoiceImg)
    ImageView ivUserChoiceImg;

    @BindView(R.id.tv_camera)
    NormalTextView tvCamera;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.lly_camera)
    LinearLayout llyCamera;

    @BindView(R.id.tv_album)
    NormalTextView tvAlbum;
    @BindView(R.id.iv_album)
    ImageView ivAlbum;
    @BindView(R.id.lly_album)
    LinearLayout llyAlbum;

    @BindView(R.id.tv_showMap)
    NormalTextView tvShowMap;
    @BindView(R.id.iv_showMap)
    ImageView ivShowMap;
    @BindView(R.id.lly_showMap)
    LinearLayout llyShowMap;

    @BindView(R.id.rlay_confirm)
    RelativeLayout rlayConfirm;

    @BindView(R.id.rlay_choiceShareImg)
    RelativeLayout rlayChoiceShareImg;

    @BindView(R.id.tv_mapSetting)
    NormalTextView tvMapSetting;

    @BindView(R.id.rlay_title)
    RelativeLayout rlayTitle;
    @BindView(R.id.rlay_text)
    RelativeLayout rlayText;

    private CustomDialog tipDialog;

    /**
     * Request codes for the three permission prompts; onRequestPermissionsResult switches on the
     * literal values 0x400, 0x401 and 0x402, so a change here must be made there too.
     */
    private int albumPermissionCode = 0x400;
    private int cameraPermissionCode = 0x401;
    private int locationPermissionCode = 0x402;
    /**
     * Refilled on each openCamera call with only the camera permissions not yet granted, so the
     * prompt asks just for those.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    private String[] cameraPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * Set from the latest camera permission result; it is true only when every returned grant is
     * PERMISSION_GRANTED.
     */
    private boolean cameraPermissionGranted = false;

    private Bitmap shareBitmap;
    /**
     * Pixel size of ivUserChoiceImg, filled once by observeViewSize after the first layout and 0
     * before that; onActivityResult passes them to the crop as the target size and ratio.
     */
    private int viewHeight;
    private int viewWidth;

    private SupportMapFragment mapFragment;
    /**
     * 地图变量
     */
    private GoogleMap googleMap;
    private boolean isNormalMapType = true;
    //设置焦点点经纬坐标
    private LatLng focusLatLng;
    // 原始路线点
    private ArrayList<LatLng> routePoints = new ArrayList<>();
    /**
     * True until the user taps the camera, album or map-type controls; while it is true back
     * finishes at once, otherwise it shows the confirmation dialog.
     */
    private boolean pictureUnset = true;
    /**
     * Zoom used by moveCameraToFocus for both the focus point and the route start.
     */
    private int zoomLevel = 15;

    /**
     * Both file names carry the time this instance was created, so each activity writes its camera
     * shot and crop to its own pair of cache files, and repeated shots in one instance overwrite
     * them.
     */
    private File cameraFile = new File(HitFitApplication.getInstance().getCacheDir()
            .getPath() + "/IMG_" + System.currentTimeMillis() + ".jpg");
    private File cropFile = new File(HitFitApplication.getInstance().getCacheDir()
            .getPath() + "/IMG_" + System.currentTimeMillis() + "_crop.jpg");
    private Uri photoUri;
    private Uri cropUri;

    public ChangeGPSBGActivity() {
        new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.gpsReport_tipGetMapFail, Toast.LENGTH_SHORT).show();
                shareBitmap = SportDetailImages.captureView(ivUserChoiceImg);
            }
        };
    }

    /**
     * Bound to the main looper so the delayed route drawing posted by drawRouteDelayed runs on the
     * UI thread, where map calls have to run.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * id为rlay_confirm触发的方法
     */
    private void finishWithResult(){
        // The result carries an empty string under PrefKeys.gpsBg and uses PrefKeys.historyDays as
        // the result code, so the caller has to match on that code rather than RESULT_OK.
        Intent data = new Intent();
        data.putExtra(PrefKeys.gpsBg, "");
        setResult(PrefKeys.historyDays, data);
        finish();
    }

    /**
     * id为llyShowMap触发的方法
     */
    private void toggleMapType(){
        // Alternates between MAP_TYPE_NONE, which hides the base tiles but keeps drawn overlays
        // such as the route, and MAP_TYPE_NORMAL; with no map loaded yet the type is untouched but
        // the picture still counts as set.
        if (googleMap != null) {
            if (isNormalMapType) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                isNormalMapType = false;
            } else {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                isNormalMapType = true;
            }
        }
        pictureUnset = false;
    }

    public static boolean hasSdcard() {
        // True only when external storage reports MEDIA_MOUNTED; read-only or absent storage gives
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void openCamera(){
        // Cleared first so permissions found missing on an earlier call are not requested again
        // once they are granted.
        pendingPermissions.clear();
        for (int i = 0; i < cameraPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, cameraPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(cameraPermissions[i]);
            }
        }
        if (!pendingPermissions.isEmpty()) {
            // In this branch the camera is not started here; it starts from
            // onRequestPermissionsResult case 0x401 once all grants arrive.
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), cameraPermissionCode);
        } else {
            // 调用系统相机
            if (hasSdcard()) {
                photoUri = Uri.fromFile(cameraFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //通过FileProvider创建一个content类型的Uri
                    photoUri = FileProvider.getUriForFile(ChangeGPSBGActivity.this, getPackageName() + ".fileprovider", cameraFile);
                }
                ImagePickHelper.openCamera(ChangeGPSBGActivity.this, photoUri, 161);
            }
        }
        // Set even when the permission prompt was shown or no storage is mounted, so any tap on a
        // camera control makes back ask for confirmation.
        pictureUnset = false;
    }

    /**
     * Builds a fresh dialog on each call and keeps it in tipDialog so the button listeners can
     * dismiss it; cancel only closes it, while confirm also finishes the activity without setting
     * a result.
     */
    private void showTipDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain, message);
        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                finish();
            }
        });
        tipDialog = builder.create();
        tipDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ratio of the image view, width over height; for example, 1080 by 720 gives 1.5. Before
        // the first layout viewHeight is 0, and the ratio stays 1.0 to avoid dividing by zero.
        double width = 1.0;
        if(viewHeight != 0) {
            width = (double) viewWidth / viewHeight;
        }

        // A cancelled or failed result is ignored and leaves the current image in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera shot written to photoUri goes straight to cropping into cropFile, and
                // the crop comes back as request 162.
                case 161:
                    // 获取相机返回的数据
                    cropUri = Uri.fromFile(cropFile);
                    ImagePickHelper.cropImage(this, photoUri, cropUri, 1.0, width, viewWidth, viewHeight, 162);
                    break;
                case 162:
                    // 获取裁剪后的图片
                    Bitmap bitmap = ImagePickHelper.decodeBitmap(cropFile.getAbsolutePath(), this);
                    if (bitmap != null) {
                        showUserImage(bitmap);
                    }
                    // 更新图库
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intentBc.setData(cropUri);
                    this.sendBroadcast(intentBc);
                    break;
                case 160:
                    // 系统相册返回
                    try {
                        // A null data Intent or a failed path lookup throws into the catch, which
                        // shows a failure toast; when no storage is mounted nothing happens.
                        if (hasSdcard()) {
                            cropUri = Uri.fromFile(cropFile);
                            Uri uri = Uri.parse(ImagePickHelper.getPath(ChangeGPSBGActivity.this, data.getData()));
                            ImagePickHelper.cropImage(ChangeGPSBGActivity.this, uri, cropUri, 1.0, width, viewWidth, viewHeight, 162);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ChangeGPSBGActivity.this, getString(R.string.commonUI_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击相册相关控件触发的方法
     */
    private void openAlbum(){
        // Without read permission the album opens later from onRequestPermissionsResult case
        // 0x400, once the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, albumPermissionCode);
        } else {
            //从系统相册选取图片
            ImagePickHelper.openAlbum(ChangeGPSBGActivity.this, 160);
        }
        pictureUnset = false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before observeViewSize uses ivUserChoiceImg, and the route must be
        // read before initMap, whose ready callback may draw it.
        setContentView(R.layout.activity_change_gpsbg);
        ButterKnife.bind(this);
        context = this;
        observeViewSize();
        readRouteFromIntent();
        initMap();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first grant is checked, since openAlbum requests the single read
            // permission.
            case 0x400:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImagePickHelper.openAlbum(ChangeGPSBGActivity.this, 160);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.commonPermission_deny), Toast.LENGTH_SHORT).show();
                }
                break;
            case 0x401:
                // 所有请求的权限都被授予才可使用相机
                cameraPermissionGranted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        cameraPermissionGranted = false;
                    }
                }
                // This repeats openCamera's launch steps; unlike openCamera, it shows a toast when
                // no storage is mounted.
                if (cameraPermissionGranted) {
                    // 调用系统相机
                    if (hasSdcard()) {
                        photoUri = Uri.fromFile(cameraFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过FileProvider创建一个content类型的Uri
                            photoUri = FileProvider.getUriForFile(ChangeGPSBGActivity.this, getPackageName() + ".fileprovider", cameraFile);
                        }
                        ImagePickHelper.openCamera(ChangeGPSBGActivity.this, photoUri, 161);
                    } else {
                        Toast.makeText(ChangeGPSBGActivity.this, getString(R.string.userInfo_noSdCare), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.commonPermission_deny), Toast.LENGTH_SHORT).show();
                }
                break;
            case 0x402:
                // A grant here draws the route; a refusal leaves the map without one.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    drawRouteDelayed();
                } else {
                    // 路径绘制失败，但是地图背景保留
                    Log.d("dorlebexGPS","无定位授权");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Each action has a layout, a text and an icon control, and all three route to the same case.
     */
    @OnClick({R.id.iv_back, R.id.lly_album, R.id.lly_showMap, R.id.tv_album, R.id.rlay_confirm,R.id.tv_camera,
            R.id.iv_camera, R.id.lly_camera, R.id.iv_showMap, R.id.iv_album, R.id.tv_showMap})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if(pictureUnset){
                    finish();
                } else {
                    showTipDialog("Your picture is not set yet, do you want to leave?");
                }
                break;
            case R.id.lly_album:
            case R.id.tv_album:
            case R.id.iv_album:
                openAlbum();
                break;
            case R.id.tv_showMap:
            case R.id.iv_showMap:
            case R.id.lly_showMap:
                toggleMapType();
                break;
            case R.id.rlay_confirm:
                finishWithResult();
                break;
            case R.id.tv_camera:
            case R.id.lly_camera:
            case R.id.iv_camera:
                openCamera();
                break;
            default:
                break;
        }
    }

    /**
     * 测量选择背景图控件高度宽度
     */
    private void observeViewSize(){
        // The listener removes itself on the first layout pass, so the size is captured once and
        // later layout changes are not seen.
        ivUserChoiceImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivUserChoiceImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewHeight = ivUserChoiceImg.getHeight();
                viewWidth = ivUserChoiceImg.getWidth();
            }
        });
    }



    private void readRouteFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the empty default list and is null when the extra is missing;
            // drawRouteDelayed and moveCameraToFocus both check for that.
            routePoints = intent.getParcelableArrayListExtra(PrefKeys.gpsLngsList);
        }
    }

    /**
     * 初始化地图
     */
    private void initMap(){
        // The map arrives asynchronously. The callback parameter shadows the field, so the
        // assignment is qualified with the activity.
        if (googleMap == null) {
            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        ChangeGPSBGActivity.this.googleMap = googleMap;
                        ChangeGPSBGActivity.this.googleMap.setIndoorEnabled(true);
                        // Location permission gates only the route drawing; without it, the
                        // request goes out and drawing waits for the permission result.
                        if (ContextCompat.checkSelfPermission(ChangeGPSBGActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ChangeGPSBGActivity.this, new String[]{
                                    android.Manifest.permission.ACCESS_FINE_LOCATION
                            }, locationPermissionCode);
                        } else {
                            drawRouteDelayed();

                        }

                    }
                });
            }
        }
    }

    private void drawRouteDelayed() {
        // The size check ensures that drawRoute always gets at least one point for its markers.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (routePoints != null && routePoints.size() > 0) {
                    drawRoute(routePoints);
                }
            }
        }, 200L);
    }

    private void drawRoute(List<LatLng> gotRoute) {
        try {
            // Clears earlier polylines and markers so that repeated draws do not stack.
            googleMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 根据运动简报gps + 地标焦点经纬度去调整镜头
        moveCameraToFocus();
        // A line needs two points; with a single point only the markers are drawn, and both sit on
        // that point.
        if (gotRoute.size() > 1) {
            googleMap.addPolyline(new PolylineOptions().addAll(gotRoute)
                    .color(getResources().getColor(R.color.mainBlue))
                    .width(DensityUtil.dip2px(6.0F, ChangeGPSBGActivity.this))
                    .zIndex(1.0F));
        }
        MarkerOptions mpStart = new MarkerOptions();
        mpStart.icon(BitmapDescriptorFactory.fromBitmap(TrackStatsCalculator
                .drawableToBitmap(getDrawable(R.drawable.local_start))));
        mpStart.title("Start");
        mpStart.position(gotRoute.get(0));
        // Anchor 0.5, 0.5 centres the icon on the point instead of placing its bottom edge there.
        mpStart.anchor(0.5f, 0.5f);
        googleMap.addMarker(mpStart);

        MarkerOptions mpEnd = new MarkerOptions();
        mpEnd.icon(BitmapDescriptorFactory.fromBitmap(TrackStatsCalculator
                .drawableToBitmap(getDrawable(R.drawable.location_finish))));
        mpEnd.title("End");
        mpEnd.position(gotRoute.get(gotRoute.size() - 1));
        mpEnd.anchor(0.5f, 0.5f);
        googleMap.addMarker(mpEnd);

    }


    private void moveCameraToFocus() {
        // 是不是存在焦点经纬对象，有则根据 focusLatLng 去调整镜头，没有则移动到路线开始点
        if (googleMap == null) {
            return;
        }
        // Uses focusLatLng when set, otherwise the first route point, both at zoomLevel; with
        // neither, the camera stays where it is.
        if (focusLatLng != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(focusLatLng, zoomLevel));
        } else if (routePoints != null && routePoints.size() > 0) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(routePoints.get(0), zoomLevel));
        }
    }


    /**
     * 显示用户选择的图片
     * @param bitmap
     */
    private void showUserImage(Bitmap bitmap) {
        ivUserChoiceImg.setImageBitmap(bitmap);
    }


}
