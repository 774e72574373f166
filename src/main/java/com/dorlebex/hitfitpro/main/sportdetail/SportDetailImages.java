/*
 * Builds images of a sport-detail screen and caches them. It snapshots a View into a bitmap and
 * stacks top, detail and bottom bitmaps into one share image. It can also write a bitmap as a PNG
 * under cacheDir/sportDetail, named from user id, sport result id and type. createComposeBitmap
 * sizes the blank canvas, and composeShareImage then draws onto it. Every helper is static except
 * saveImageAsync, which needs the instance from getInstance.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.util.DensityUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SportDetailImages {
    /**
     * Created on the first getInstance call and reused after that.
     */
    static SportDetailImages instance;
    public static SportDetailImages getInstance(){
        if(instance == null){
            instance = new SportDetailImages();
        }
        return instance;
    }

    /**
     * Gives the same file as getCacheFile, as an absolute path string. It creates the sportDetail
     * folder first if it is missing, so callers can write to the path directly.
     */
    public static String getCachePath(Context context, long sportResultId, int sportType){
        File dir = new File(context.getCacheDir(), "sportDetail");
        if (!dir.exists()){
            dir.mkdirs();
        }
        return new File(dir, "/" + DataManager.getInstance().getUserId() + "_" + sportResultId + "_" + sportType + ".png")
                .getAbsolutePath();
    }

    /**
     * The canvas is shifted by the negative scroll offsets, so a scrolled view's visible content
     * lands at the bitmap origin. A null view returns null. If createBitmap throws, for example
     * because the view has zero width or height before layout, the error is printed and null comes
     * back, because bitmap was never set.
     */
    public static Bitmap captureView(View view){
        Bitmap bitmap = null;
        if(view == null){
            return null;
        }
        try {
            // ARGB_4444 keeps alpha at two bytes per pixel, half the memory of ARGB_8888.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(canvas);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    public static File getCacheFile(Context context, long sportResultId, int sportType){
        File dir = new File(context.getCacheDir(), "sportDetail");
        if (!dir.exists()){
            dir.mkdirs();
        }
        return new File(dir, "/" + DataManager.getInstance().getUserId() + "_" + sportResultId + "_" + sportType + ".png");
    }

    /**
     * Any old file is deleted, then the bitmap is written as a PNG; the quality argument does not
     * matter for lossless PNG. The stream is closed in finally even if compress or flush throws.
     * I/O errors are only printed, so the caller gets no sign that the write failed.
     */
    public static void saveBitmap(Bitmap bitmap, File file){
        try {
            if (file.exists())
                file.delete();

            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two branches differ only in the isTransparent flag passed to createComposeBitmap, which
     * picks the canvas height. The top image is drawn at the origin only for isHiintFit. The
     * bottom image sits flush with the bottom edge and the detail image directly above it.
     * Example, not HiintFit: detail 800 px tall and bottom 200 px give a 1000 px canvas, with
     * detail at y=0 and bottom at y=800. OutOfMemoryError is caught and gives null.
     */
    public static Bitmap composeShareImage(boolean isTransparent, Bitmap topBitmap, Bitmap detailBitmap, Bitmap bottomBitmap, boolean isHiintFit) {
        try {
            Context context = HitFitApplication.getInstance();
            if(isTransparent){
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#ffffff"));
                Bitmap transparentResult = createComposeBitmap(bottomBitmap,topBitmap,detailBitmap,context, isHiintFit,true);
                Canvas canvas = new Canvas(transparentResult);
                if(isHiintFit)canvas.drawBitmap(topBitmap, 0, 0, paint);
                // Transparent HiintFit example: top 1500 px, dip2px(200) = 600 px at 3x density,
                // detail 800, bottom 200. The height is 1500 - 600 + 800 + 200 = 1900, so detail
                // starts at 900 and overlaps the last 600 px of the top image.
                canvas.drawBitmap(detailBitmap, 0, transparentResult.getHeight() -bottomBitmap.getHeight() - detailBitmap.getHeight(), paint);
                canvas.drawBitmap(bottomBitmap, 0, transparentResult.getHeight() -bottomBitmap.getHeight(), paint);

                return transparentResult;
            } else {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#ffffff"));

                Bitmap resultBitmap = createComposeBitmap(bottomBitmap,topBitmap,detailBitmap,context, isHiintFit,false);
                Canvas canvas = new Canvas(resultBitmap);
                if(isHiintFit)canvas.drawBitmap(topBitmap, 0, 0, paint);
                canvas.drawBitmap(detailBitmap, 0, resultBitmap.getHeight() -bottomBitmap.getHeight() - detailBitmap.getHeight(), paint);
                canvas.drawBitmap(bottomBitmap, 0, resultBitmap.getHeight() -bottomBitmap.getHeight(), paint);

                return resultBitmap;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Width comes only from bottomBitmap, and each layer is drawn at x=0, so a wider top or detail
     * image is clipped on the right.
     */
    public static Bitmap createComposeBitmap(Bitmap bottomBitmap, Bitmap topBitmap,Bitmap detailBitmap,Context context, boolean isHiintFit,boolean isTransparent) throws OutOfMemoryError{
        int resultViewWidth = bottomBitmap.getWidth();
        int resultViewHeight = isHiintFit?
                computeComposeHeight(bottomBitmap,topBitmap,detailBitmap,context,isTransparent):computeSimpleHeight(bottomBitmap,detailBitmap,context);
        return Bitmap.createBitmap(resultViewWidth, resultViewHeight, Bitmap.Config.ARGB_4444);
    }
    /**
     * Without transparency the height is the top image alone, so detail and bottom are painted
     * over the lower part of the top image.
     */
    private static int computeComposeHeight(Bitmap bottomBitmap, Bitmap topBitmap,Bitmap detailBitmap,Context context,boolean isTransparent){
        int resultViewHeight = isTransparent?
                topBitmap.getHeight() - DensityUtil.dip2px(200, context)+detailBitmap.getHeight()+ bottomBitmap.getHeight():
                topBitmap.getHeight();
        return resultViewHeight;
    }
    private static int computeSimpleHeight(Bitmap bottomBitmap, Bitmap detailBitmap,Context context){
        return detailBitmap.getHeight()+ bottomBitmap.getHeight();
    }

    /**
     * On a new thread, copies the bitmap into a fresh ARGB_4444 bitmap of the same size. Only when
     * saveHiintFitImage is true is the copy written to the cache file for type 2. Errors are
     * printed and the call returns right away, before the work is done.
     */
    public void saveImageAsync(final Context context, final Bitmap bitmap, final long sportResultId, final boolean saveHiintFitImage){

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap resultScreenShot = null;
                try {
                    resultScreenShot = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(resultScreenShot);
                    Paint paint = new Paint();
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    if(saveHiintFitImage){
                        File cacheFile = getCacheFile(context, sportResultId, 2);
                        saveBitmap(resultScreenShot, cacheFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
