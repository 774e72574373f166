/*
 * Draws a GPS track scaled to fit the view. setSportSegmentList stores the list and invalidates,
 * and onMeasure sets the inner drawing box. onDraw removes points whose latitude and longitude are
 * both 0 from that same list, finds the bounds from index 1 on, widens the narrower range so both
 * axes share one scale, and draws the path and the start and end dots through xOf and yOf. onDraw
 * reads the list without a null check, so it must be set before the first draw.
 */
package com.dorlebex.hitfitpro.main.sportdetail.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * 自定义轨迹View
 */
public class SportTrackView extends View {

    private final String[] tips = {
            "90","92","94","96","98","100"
    };
    float measuredWidth;
    float measuredHeight;
    float topPadding;
    float bottomPadding;
    float sidePadding;
    Paint startPaint;
    Paint endPaint;
    Paint curvePaint;
    Path path = new Path();
    float minLatitude = 0;
    float maxLatitude = 0;
    float minLongitude = 0;
    float maxLongitude = 0;
    List<SportSegment> segments;

    /**
     * Common divisor for xOf and yOf, in degrees; after widening, both ranges equal it.
     */
    float scale;//宽高中较大的一个
    float innerHeight;//内部绘制高度
    float innerWidth;//内部绘制宽度
    float innerMargin;//内部有效绘制与边缘的间距
    Paint haloPaint;
    Paint placeholderPaint;
    Paint markerPaint;
    Context context;

    public SportTrackView(Context context) {
        super(context);
        initPaints(context);
    }

    public SportTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public SportTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    void initPaints(Context context){
        Log.d("dorlebex_gps_test_view","init"+context+"\t"+this);
        this.context = context;
        startPaint = new Paint();
        startPaint.setAntiAlias(true);
        startPaint.setColor(context.getResources().getColor(R.color.sport_track_start));
        startPaint.setStrokeWidth(DensityUtil.dip2px(10, context));

        endPaint = new Paint();
        endPaint.setAntiAlias(true);
        endPaint.setColor(context.getResources().getColor(R.color.sport_track_end));
        endPaint.setStrokeWidth(DensityUtil.dip2px(10, context));

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setColor(context.getResources().getColor(R.color.sport_track_curve));
        curvePaint.setStrokeWidth(DensityUtil.dip2px(3, context));
        curvePaint.setStyle(Paint.Style.STROKE);

        haloPaint = new Paint();
        placeholderPaint = new Paint();

        haloPaint.setAntiAlias(true);
        placeholderPaint.setAntiAlias(true);

        //顶部间隔
        topPadding = DensityUtil.dip2px(30, context);
        //底部间隔
        bottomPadding = DensityUtil.dip2px(30, context);
        //两侧间隔
        sidePadding =  DensityUtil.dip2px(20, context);

        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setColor(context.getResources().getColor(R.color.mainYellow));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("dorlebex_gps_test_view","onDraw"+context+"\t"+this);
        // Removes zero points from the caller's own list, not a copy, so the removal outlasts this
        // draw.
        for (int i = 0; i < segments.size(); i++) {
            Log.d("dorlebex_sport_track_112","sport track view long="+segments.get(i).getLongitude()
                    +"\tlati="+segments.get(i).getLatitude());
            if (segments.get(i).getLatitude()==0 && segments.get(i).getLongitude()==0) {
                Log.d("dorlebex_sport_track_111","longitude="+segments.get(i).getLongitude()
                        +"\tlatitude="+segments.get(i).getLatitude());
                segments.remove(i);
                // the next element has moved into index i, check it again
                i--;
            }
        }
        Log.d("dorlebex_sport_track_111","over\n\n\n\n");
        Log.d("dorlebex_sport_track_111","\n\n\n\n");
        Log.d("dorlebex_sport_track_111","\n\n\n\n");
        Log.d("dorlebex_sport_track_111","\n\n\n\n");
        //绝对布局其中latitude 和 longitude 获取两侧极值
        if (segments.size() <= 1) {
            // Fewer than two points remain, so nothing is drawn.
            return;
        }
        // Bounds start at index 1; element 0 is left out of both the bounds and the path.
        minLatitude = segments.get(1).getLatitude();
        maxLatitude = segments.get(1).getLatitude();
        minLongitude = segments.get(1).getLongitude();
        maxLongitude = segments.get(1).getLongitude();
        for (int i = 1; i < segments.size(); i++) {
            SportSegment temp = segments.get(i);
            float latitude = temp.getLatitude();
            float longitude = temp.getLongitude();
            if (latitude <= minLatitude) {
                minLatitude = latitude;
            }
            if (latitude >= maxLatitude) {
                maxLatitude = latitude;
            }
            if (longitude <= minLongitude) {
                minLongitude = longitude;
            }
            if (longitude >= maxLongitude) {
                maxLongitude = longitude;
            }
        }
        float latitudeRange = maxLatitude - minLatitude;
        float longitudeRange = maxLongitude - minLongitude;
        // The narrower range grows by half the difference on each side: a latitude range of 0.02
        // and a longitude range of 0.01 widen longitude by 0.005 each way, and scale becomes 0.02.
        float rangeDiff = latitudeRange - longitudeRange;
        if (rangeDiff < 0) {
            //绘画地图较宽
            minLatitude -= Math.abs(rangeDiff / 2);
            maxLatitude += Math.abs(rangeDiff / 2);
            scale = longitudeRange;
        }else {
            minLongitude -= Math.abs(rangeDiff / 2);
            maxLongitude += Math.abs(rangeDiff / 2);
            scale = latitudeRange;
        }
        // A zero scale means every point is the same, which would divide by zero in xOf and yOf.
        if (scale == 0) {
            return;
        }
        path.reset();
        float startY = yOf(1);
        float startX = xOf(1);
        float endY = yOf(segments.size()-1);
        float endX = xOf(segments.size()-1);
        //原点在左上角:向右向下的坐标系
        path.moveTo(startX, startY);
        // Steps of three: points i+1 and i+2 serve only as control points and i+3 is the end, so
        // the path bends toward the middle points without passing through them. With 8 points the
        // cubics end at 4 and 7; with 6 the loop stops after 4 and lineTo reaches 5.
        for (int i = 1; i < segments.size() - 3; i+=3) {
            path.cubicTo(xOf(i + 1), yOf(i + 1), xOf(i + 2), yOf(i + 2), xOf(i + 3), yOf(i + 3));
        }
        path.lineTo(xOf(segments.size() - 1), yOf(segments.size() - 1));
        canvas.drawPath(path, curvePaint);

        // The start and end dots, 5 dp in radius, are drawn after the path so they sit on top of
        // it.
        canvas.drawCircle(startX, startY, DensityUtil.dip2px(5, context), startPaint);
        canvas.drawCircle(endX, endY, DensityUtil.dip2px(5, context), endPaint);
    }

    /**
     * Longitude maps left to right; with scale 0.02 and innerWidth 400, a point 0.01 east of
     * minLongitude sits 200 px plus innerMargin from the left.
     */
    private float xOf(int index) {
        return (segments.get(index).getLongitude() - minLongitude) * innerWidth / scale+innerMargin;
    }

    /**
     * Measured down from maxLatitude because canvas y grows downward, which puts north at the top.
     */
    private float yOf(int index) {
        return (maxLatitude - segments.get(index).getLatitude()) * innerHeight / scale+innerMargin;
    }

    private float getK() {
        return 0;
    }

    private float getDistanceOf2Points(){
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("dorlebex_gps_test_view","onMeasure"+context+"\t"+this);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // innerWidth and innerHeight leave a 5 dp margin on every side and size the box that xOf
        // and yOf fill.
        innerMargin = DensityUtil.dip2px(5,context);
        innerWidth = measuredWidth - innerMargin*2;
        innerHeight = measuredHeight - innerMargin*2;

        Log.d("dorlebex_sport_track_1","width="+measuredWidth+"\nheight="+measuredHeight+
                "\ninnerWidth="+innerWidth+"\ninnerHeight="+innerHeight+"\ninnerMargin="+innerMargin);
    }

    /**
     * Keeps a reference, not a copy, and requests a redraw; onDraw then edits this list.
     */
    public void setSportSegmentList(List<SportSegment> segments) {
        this.segments = segments;
        invalidate();
    }
}
