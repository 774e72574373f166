/*
 * Builds a custom watch-face file from a user picture and an overlay resource, then sends it to
 * the band through a DFU transfer. startUpdate must run first: it creates the shared DfuManager,
 * stores the overlay resource and fixes the LCD shape that buildBitmaps uses. createDial picks a
 * template .bin path and renders the background and preview bitmaps on the calling thread. It then
 * hands them to a DialWriter on an io thread and starts the DFU on the main thread with the
 * written file. buildBitmaps also sets dialId, which names both the saved JPEG and the copied .bin
 * file.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.htsmart.wristband2.dfu.DfuCallback;
import com.htsmart.wristband2.dfu.DfuManager;
import com.htsmart.wristband2.dial.DialDrawer;
import com.htsmart.wristband2.dial.DialWriter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DialUpdateManager {
    private Disposable disposable;

    private boolean roundCorners = false;
    /**
     * LCD code passed to DialDrawer.Shape.createFromLcd; it starts at LCD_M1 and refreshShape
     * resets it to 7, 1 or 0.
     */
    private volatile int lcdType = LCD_M1;
    private static final int LCD_M1 = 1;
    private DialDrawer.Shape shape;
    /**
     * Empty until buildBitmaps stamps it with the current time in milliseconds.
     */
    private String dialId = "";
    /**
     * Zero until startUpdate stores the caller's drawable id; decodeResource in buildBitmaps reads
     * it.
     */
    private int overlayResId = 0;

    /**
     * Static, so every instance shares the manager from the latest startUpdate call, and the
     * success handler in createDial starts the transfer on it.
     */
    private static DfuManager dfuManager;

    DialUpdateManager() {
    }

    /**
     * Chooses the LCD code by priority: round corners give 7, else the M1 device group gives 1,
     * else 0. The shape is then rebuilt from that code.
     */
    private void refreshShape() {

        if (roundCorners) {
            lcdType = 7;
        } else if(BleManager.getInstance().isDeviceTypeM1Group()){
            lcdType = 1;
        }else{
            lcdType =0;
        }

        shape = DialDrawer.Shape.createFromLcd(lcdType);
    }

    /**
     * Order matters: roundCorners must be set before refreshShape so an 019GC model gets LCD code
     * 7. The callback is kept both on the DfuManager and in the field so createDial's error path
     * can report through it.
     */
    public void startUpdate(DfuCallback dfuCallback, int resId) {
        shape = DialDrawer.Shape.createFromLcd(lcdType);
        if (BleManager.getInstance().isModel019GC()) {
            roundCorners = true;
            shape.setCorners(30);
        }
        dfuManager = new DfuManager(HitFitApplication.getInstance());
        dfuManager.setDfuCallback(dfuCallback);
        this.dfuCallback = dfuCallback;
        dfuManager.init();
        this.overlayResId = resId;
        refreshShape();

    }

    DfuCallback dfuCallback;

    /**
     * Returns early, with no callback, when no DEVICE_INFO object is stored. A blank
     * dialPathPrefix falls back to a template in cacheDir/hitfitProDial: white019gc1.bin for
     * 019GC, white4.bin for F85, and white1.bin otherwise. A non-blank prefix is used as given.
     */
    public void createDial(File bg, String dialPathPrefix) {
        DeviceInfo2 deviceInfo = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        if(deviceInfo == null) return;
        final File pathName = new File(HitFitApplication.getInstance().getCacheDir(), "hitfitProDial");
        if(BleManager.getInstance().isModel019GC()){
            if(FormatUtil.isBlank(dialPathPrefix)){
                dialPathPrefix = pathName.getAbsolutePath()+"/white019gc1.bin";
            }
        }else{
            if(FormatUtil.isBlank(dialPathPrefix)) {
                if (BleManager.getInstance().isModelF85()) {
                    dialPathPrefix = pathName.getAbsolutePath() + "/white4.bin";
                } else {
                    dialPathPrefix = pathName.getAbsolutePath() + "/white1.bin";
                }
            }

        }
        // Single.just evaluates its argument at once. buildBitmaps therefore does its decoding,
        // drawing and JPEG saving on the caller's thread before subscribeOn applies, and it sets
        // dialId before the zip function reads it.
        disposable = Single.zip(Single.just(dialPathPrefix), Single.just(buildBitmaps(bg.getAbsolutePath())), new BiFunction<String, Bitmap[], DialWriter>() {
            @Override
            public DialWriter apply(String path, Bitmap[] bitmaps) throws Exception {
                File temp = new File(path);

                Log.d("dialapp_1", "apply: "+ (BleManager.getInstance().isModel027T2() || roundCorners)+"  "+BleManager.getInstance().isExtGuiSupported());
                final DialWriter writer = new DialWriter(temp, bitmaps[0], bitmaps[1], DialDrawer.Position.TOP, BleManager.getInstance().isExtGuiSupported());
                //拷贝一份到缓存目录
                File dir = HitFitApplication.getInstance().getCacheDir();
                File file = new File(dir, "dailM1");//文件夹

                if (!file.exists()) {
                    file.mkdirs();
                }
                // The copy is named device name, underscore, dialId, ".bin"; for example, name
                // "Band" and dialId "123" give "Band_123.bin" in cacheDir/dailM1. That name is
                // saved under myPushWatchFilename, and without device info it starts with the
                // underscore.
                DeviceInfo2 deviceInfo = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
                String watchFilename = deviceInfo!=null?"":"";
                if(deviceInfo!=null) {
                    watchFilename += deviceInfo.getName();
                }
                watchFilename += "_"+dialId+".bin";
                final File temp1 = new File(file, watchFilename);
                PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.myPushWatchFilename, watchFilename);
                writer.setCopyFile(temp1);

                Log.v("DEV_TEST", "temp = "+ temp1.getAbsolutePath() + " temp.size()= "+ temp1.length());
                    writer.setAutoScalePreview(true);
                    writer.setAutoScaleBackground(true);
                    writer.setAutoScalePreview(true);

                return writer;
            }
        }).map(new Function<DialWriter, File>() {
            @Override
            public File apply(DialWriter dialWriter) throws Exception {
                // Runs on an io thread; the file returned here is what the success consumer sends
                // over DFU.
                return dialWriter.execute(disposable);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Log.d("tag1", "accept: ");
                    }
                })
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File dialFile) throws Exception {
                        Log.d("tag1", "accept: ");
                        // Marks a dial update as pending in prefs before the transfer starts.
                        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "DIAL_UPDATE",true);
                        dfuManager.start(dialFile.getAbsolutePath(), false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.w("CreateDial Failed", throwable);
                        if (dfuCallback != null) {
                            // A failure in rendering, writing or executing reaches here and is
                            // reported as onError(-1, -1).
                            dfuCallback.onError(-1, -1);
                        }

                    }
                });

    }

    /**
     * Returns [background, preview]. firstBitmap is the user's picture and secondBitmap the
     * overlay resource, and a blank 1x1 ARGB bitmap is passed as the preview's second image. The
     * branch conditions follow refreshShape, and they differ only in preview size: 240x280 with
     * round corners (corner radius becomes 3 dp), 360x360 for the M1 group, and 240x240 otherwise.
     * Each branch also saves the merged picture as a JPEG.
     */
    private Bitmap[] buildBitmaps(String bgPath){
        Bitmap firstBitmap = BitmapFactory.decodeFile(bgPath);
        Bitmap secondBitmap = BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(), overlayResId);
        Bitmap[] result = new Bitmap[2];
        Bitmap overlay = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
        dialId = ""+ System.currentTimeMillis();
        if (roundCorners) {
            shape.setCorners(DensityUtil.dip2px(3, HitFitApplication.getInstance()));
            Bitmap bg = DialDrawer.createDialBackground(firstBitmap, shape, DialDrawer.ScaleType.CENTER_CROP);
            result[0] = bg;
            Bitmap dialBg = mergeBitmaps(firstBitmap, secondBitmap);
            Bitmap preview = DialDrawer.createDialPreview(dialBg, overlay, shape, DialDrawer.ScaleType.CENTER_CROP, DialDrawer.Position.TOP, shape.width() * 2, 240, 280);
            result[1] = preview;
            Bitmap jpgsave = mergeBitmaps(firstBitmap, secondBitmap);
            saveBitmapToCache(jpgsave);

        } else if(BleManager.getInstance().isDeviceTypeM1Group()) {
            Bitmap bg = DialDrawer.createDialBackground(firstBitmap, shape, DialDrawer.ScaleType.CENTER_CROP);
            result[0] = bg;
            Bitmap dialBg = mergeBitmaps(firstBitmap, secondBitmap);
            Bitmap preview = DialDrawer.createDialPreview(dialBg,overlay, shape, DialDrawer.ScaleType.CENTER_CROP, DialDrawer.Position.TOP, shape.width() * 2, 360, 360);
            result[1] = preview;
            Bitmap jpgsave = mergeBitmaps(firstBitmap, secondBitmap);
            saveBitmapToCache(jpgsave);
        }else {
            Bitmap bg = DialDrawer.createDialBackground(firstBitmap, shape, DialDrawer.ScaleType.CENTER_CROP);
            result[0] = bg;
            Bitmap dialBg = mergeBitmaps(firstBitmap, secondBitmap);
            Bitmap preview = DialDrawer.createDialPreview(dialBg,overlay, shape, DialDrawer.ScaleType.CENTER_CROP, DialDrawer.Position.TOP, shape.width() * 2, 240, 240);
            result[1] = preview;
            Bitmap jpgsave = mergeBitmaps(firstBitmap, secondBitmap);
            saveBitmapToCache(jpgsave);
        }

        return result;
    }

    public void saveBitmapToCache(Bitmap bitmap) {
        // The file is cacheDir/dailM1/<dialId>.jpg, in the same folder as the copied .bin. The
        // path is stored under diyLastPic only after a successful write, and an IOException is
        // just printed.
        File file = new File(HitFitApplication.getInstance().getCacheDir() +"/dailM1/"+ dialId+".jpg");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.diyLastPic, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result has the first bitmap's size and config. The second bitmap is stretched to that
     * size and drawn on top at the origin, so its transparent areas show the picture beneath; for
     * example, a 240x240 overlay on a 480x480 picture is scaled by 2.0.
     */
    private Bitmap mergeBitmaps(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        Bitmap scaledSecondBitmap = scaleBitmap(secondBitmap, firstBitmap.getWidth(), firstBitmap.getHeight());
        Log.v("DEV_TEST", "firstBitmap = "+ firstBitmap.getWidth() +" "+ firstBitmap.getHeight());
        Log.v("DEV_TEST", "secondBitmap = "+ scaledSecondBitmap.getWidth() +" "+ scaledSecondBitmap.getHeight());
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        canvas.drawBitmap(scaledSecondBitmap, 0, 0, null);
        return newBitmap;
    }

    /**
     * Scales x and y independently, so the aspect ratio is not kept: 100x200 to 300x300 gives
     * factors 3.0 and 1.5. The filter flag true smooths the result.
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, int newWith, int newHeight) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWith) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width,
                height, matrix, true);
        return newBitmap;
    }
}
