/*
 * Draws one sport metric as a smoothed line chart over a workout's segments, with type choosing
 * pace, altitude, cadence, stride or heart rate. Callers first set the segments, the SportRecord,
 * type, min and max, factor, xNum, yNum and theme colour, plus the cadence or stride list for
 * types 2 and 3. onDraw stores the canvas width in the shared width field, drawAxes writes the
 * labels, baseline and time ticks, and drawCurve turns each segment into a PathPoint and joins the
 * points with cubic steps shaped by computeControlPoints.
 */
package com.dorlebex.hitfitpro.main.sportdetail.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportDetailView extends View{

    /**
     * Segments to plot, one curve point each, held by reference; a null or empty list makes onDraw
     * draw nothing.
     */
    List<SportSegment> sportSegments;
    /**
     * cadenceList and strideList are read by segment index for types 2 and 3, so the list in use
     * must be at least as long as sportSegments.
     */
    private List<Integer> cadenceList;
    private List<Integer> strideList;

    /**
     * xNum is the count of time slots on the x axis; yNum is the count of y intervals, giving yNum
     * + 1 labels, and must be positive because drawAxes divides by it in integer math.
     */
    int xNum, yNum;
    int themeColor;
    /**
     * max and min bound the range mapped onto the chart height; they must differ, since drawCurve
     * divides by max - min.
     */
    float max;
    float min;
    Paint axisPaint;

    Paint accentPaint;
    Paint innerDotPaint;
    Paint curvePaint;
    /**
     * Multiplies only the y label values; the curve is placed from unscaled values.
     */
    float factor = 1f;

    Paint labelPaint;
    int leftPadding = DensityUtil.dip2px(20, getContext());
    int labelOffset = DensityUtil.dip2px(18, getContext());

    Paint tickLabelPaint;
    /**
     * Chart geometry in pixels: the baseline sits at chartTop + chartHeight, chartLeft and
     * chartRight inset the x span, and labelInset keeps the top label and the curve's peak below
     * the top edge.
     */
    int chartHeight =DensityUtil.dip2px(135, getContext());
    int chartTop =DensityUtil.dip2px(0, getContext());
    int chartLeft =DensityUtil.dip2px(53, getContext());
    int chartRight =DensityUtil.dip2px(20, getContext());
    /**
     * width is still 0 when this initialiser runs, so the value starts negative; drawAxes
     * recomputes it from the canvas width before use.
     */
    int chartWidth = this.width-chartLeft-chartRight;
    int tickLength = DensityUtil.dip2px(5, getContext());
    int topMargin = DensityUtil.dip2px(5, getContext());
    int labelInset = DensityUtil.dip2px(10, getContext());

    SportRecord sport;
    int width;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //0:配速曲线;  1:海拔曲线;  2:步频曲线;  3:步幅曲线; 4:心率曲线
    int type;

    public SportDetailView(Context context) {
        super(context);
        initPaints(context);
    }
    public SportDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }
    public SportDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }
    public SportDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    private void initPaints(Context context){
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setColor(themeColor);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(DensityUtil.dip2px(1f, context));

        accentPaint = new Paint();
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(context.getResources().getColor(R.color.mainRed));
        accentPaint.setStyle(Paint.Style.FILL);
        accentPaint.setStrokeWidth(6);

        innerDotPaint = new Paint();
        innerDotPaint.setAntiAlias(true);
        innerDotPaint.setColor(context.getResources().getColor(R.color.mainWhite));
        innerDotPaint.setStyle(Paint.Style.FILL);
        innerDotPaint.setStrokeWidth(4);

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(R.color.mainGray));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.mainGray));
        labelPaint.setTextSize(DensityUtil.dip2px(10, context));
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);

        tickLabelPaint = new Paint();
        tickLabelPaint.setAntiAlias(true);
        tickLabelPaint.setColor(getResources().getColor(R.color.mainGray));
        tickLabelPaint.setTextSize(DensityUtil.dip2px(11, context));
        tickLabelPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        curvePaint.setColor(themeColor);
        width = canvas.getWidth();
        canvas.getHeight();
        // Missing segments end the draw before the axes, so the view stays blank.
        if (sportSegments == null || sportSegments.size() == 0) {
            return;
        }

        drawPlaceholder(canvas);

        drawAxes(canvas);

        drawCurve(canvas);
    }

    private void drawAxes(Canvas canvas){

        // Labels climb from the baseline: index 0 at chartTop + chartHeight, index yNum at
        // chartTop + labelInset. With chartHeight 135, labelInset 10 and yNum 5, index 1 lands at
        // y 110.
        for (int index = 0; index <= yNum; index++) {
            if (type == 0){
                // Pace labels fall in value as they rise: index 0 shows max, index yNum shows min.
                // The value times factor is read as seconds, so max 480, min 240, yNum 4 and index
                // 1 give 420 s, split into 7 minutes and 0 seconds.
                int minutes = (int) (((max - min) * (yNum - index) / yNum + min) * factor) / 60;
                int remainingSeconds = (int) (((max - min) * (yNum - index) / yNum + min) * factor) % 60;
                String tickValue = DateUtils.zeroPadValue(minutes) + "'" + DateUtils.zeroPadValue(remainingSeconds) + "''";

                canvas.drawText(tickValue,
                        leftPadding,
                        chartTop + chartHeight - (chartHeight - labelInset) * index / yNum,
                        labelPaint);

                Log.d("dorlebex_xxx","max="+max+"\tmin="+min);
            }else {
                // Other metrics rise with index, min at the baseline and max at the top; the cast
                // drops fractions, so 72.9 shows as 72.
                String tikValue = String.valueOf((int) ((min + (max - min) * index / yNum) * factor));
                canvas.drawText(tikValue,
                        leftPadding,
                        chartTop + chartHeight - (chartHeight - labelInset) * index / yNum,
                        labelPaint);
            }

        }

        canvas.drawLine(chartLeft, chartTop + chartHeight,
                width - chartRight, chartTop + chartHeight, axisPaint);

        chartWidth = width - chartLeft - chartRight;
        for (int i = 0; i < xNum; i++) {
            // Ticks sit at the centres of xNum equal slots; with chartWidth 300 and xNum 3 they
            // fall 50, 150 and 250 px right of chartLeft.
            canvas.drawLine(chartLeft + (int) (chartWidth * (i + 0.5) / xNum),
                    chartTop + chartHeight - tickLength,
                    chartLeft + (int) (chartWidth * (i + 0.5) / xNum),
                    chartTop + chartHeight, axisPaint);

            // Each label shows the elapsed time at the end of its slot, (i + 1) times the duration
            // over xNum, passed to formatTime as seconds; 3600 s with xNum 4 gives 00:15:00 up to
            // 01:00:00.
            String xLabelText = formatTime((i + 1) * (sport.getEndTime() - sport.getStartTime()) / xNum);
            float labelWidth = tickLabelPaint.measureText(xLabelText);
            canvas.drawText(xLabelText,
                    chartLeft + chartWidth * i / xNum + (int) (chartWidth * 0.5f / xNum - labelWidth /2),
                    chartTop + chartHeight + labelOffset,
                    tickLabelPaint);
        }
    }

    private void drawPlaceholder(Canvas canvas){
        canvas.drawText(
                "",
                0, 0, labelPaint);
    }

    List<PathPoint> points;
    private void drawCurve(Canvas canvas){

        List<SportSegment> sportSegments = getSportSegmentList();
        points = new ArrayList<>();

        path = new Path();
        for (int i = 0; i < sportSegments.size(); i++) {

            float item = 0;

            switch (type){
                case 0://配速(min/1km)
                    if (sport.getSportType() == SportType.BIKE.value()
                            || sport.getSportType() == SportType.HIKE.value()) {
                        // For bike and hike, item is 60000 / deltaPace, otherwise deltaPace / 60;
                        // a deltaPace of 300 gives 200 or 5. A zero deltaPace on a bike or hike
                        // makes item infinite.
                        item = (60 * 1000.0f) / sportSegments.get(i).getDeltaPace();
                    } else {
                        item = sportSegments.get(i).getDeltaPace() / 60.0f;
                    }
                    break;

                case 1://海拔
                    // The y math below takes the altitude's distance above min, so min lands on
                    // the baseline.
                    item = sportSegments.get(i).getAltitude();
                    break;

                case 2://步频
                    item = cadenceList.get(i);
                    break;

                case 3://步幅
                    item = strideList.get(i);
                    break;

                case 4://心率
                    item = sportSegments.get(i).getHeartRate();
                    break;
            }

            // Pace is placed inverted to match its labels: item * 60 is measured down from max, so
            // max lands topMargin above the baseline and min at the top. With max 480, min 240,
            // deltaPace 420, chartHeight 135, labelInset 10 and topMargin 5, y is 135 - 31.25 - 5
            // = 98.75.
            if (type == 0){
                Log.d("dorlebex_xxxx","max="+max+"\titem="+item+"\tmin="+min);
                // The first segment is added twice at chartLeft, so points holds one more entry
                // than there are segments and the first cubic step runs between two equal points.
                if (i == 0) {
                    points.add(new PathPoint(chartLeft, chartTop + chartHeight - (max - item * 60 ) / (max-min) *(chartHeight-labelInset)-topMargin));
                }
                // x steps by span / segment count in integer math, so the last point stops one
                // step short of the right edge: a 300 px span with 4 segments gives offsets 0, 75,
                // 150 and 225.
                points.add(new PathPoint(chartLeft + (width - chartLeft - chartRight) * i / sportSegments.size(),
                        chartTop + chartHeight - (max - item * 60 ) / (max-min) *(chartHeight-labelInset)-topMargin));
            }else {
                if (i == 0) {
                    // Other metrics sit at their distance above min, so min lands topMargin above
                    // the baseline and max a further chartHeight - labelInset up.
                    points.add(new PathPoint(chartLeft, chartTop + chartHeight - (item - min) / (max-min)*(chartHeight-labelInset)-topMargin));
                }
                points.add(new PathPoint(chartLeft + (width - chartLeft - chartRight) * i / sportSegments.size(),
                        chartTop + chartHeight - (item - min) / (max-min)*(chartHeight-labelInset)-topMargin));
            }

        }
        path.moveTo(points.get(0).pointX, points.get(0).pointY);
        // Each step draws from point index-1 to point index. Neighbours past either end are
        // clamped to the end points, so a single segment draws one step.
        for (int index = 1; index <= points.size() - 1; index++) {
            int bestFormIndex = 0, bendIndex = 0, backIndex = 0;
            if (index == 0) {
                bestFormIndex = index;
                bendIndex = index;
                backIndex = index + 1;
            } else if (index == 1) {
                bestFormIndex = index - 1;
                bendIndex = index - 1;
                backIndex = Math.min(index + 1, points.size() - 1);
            } else if(index == points.size() - 1) {
                bestFormIndex = index - 2;
                bendIndex = index - 1;
                backIndex = index;
            }else{
                bestFormIndex = index - 2;
                bendIndex = index - 1;
                backIndex = index + 1;
            }

            // The point before the previous one goes in as form, the previous as bend, the current
            // as back and the next as end, so the controls follow the local direction of travel
            // and the cubic still ends on the current point.
            float[] temp = computeControlPoints(points.get(bestFormIndex).pointX,points.get(bestFormIndex).pointY,
                    points.get(bendIndex).pointX,points.get(bendIndex).pointY,
                    points.get(index).pointX,points.get(index).pointY,
                    points.get(backIndex).pointX,points.get(backIndex).pointY);
            path.cubicTo(temp[0],temp[1],temp[2],temp[3],
                    points.get(index).pointX,points.get(index).pointY);
        }
        canvas.drawPath(path,curvePaint);
        for (int index = 1; index <= points.size()-1; index++) {
        }
    }

    /**
     * Curve tension: smoothX scales the first control point and smoothY the second; 0 gives
     * straight lines and larger values bow the curve more.
     */
    float smoothX = 0.05F;
    float smoothY = 0.05F;

    /**
     * Returns {c1x, c1y, c2x, c2y} with c1 = bend + smoothX * (back - form) and c2 = back -
     * smoothY * (end - bend). With form (0,0), bend (10,0), back (20,10), end (30,10) and 0.05, c1
     * is (11, 0.5) and c2 is (19, 9.5).
     */
    public float[] computeControlPoints(float formX, float formY,
                                        float bendX, float bendY,
                                        float backX, float backY,
                                        float endX, float endY){
        float[] array = new float[4];

        float controlX1 = bendX + smoothX * (backX - formX);
        float controlY1 = bendY + smoothX * (backY - formY);
        float controlX2 = backX - smoothY * (endX - bendX);
        float controlY2 = backY - smoothY * (endY - bendY);
        array[0] = controlX1;
        array[1] = controlY1;
        array[2] = controlX2;
        array[3] = controlY2;
        return array;
    }

    /**
     * Reads the argument as seconds since the epoch and takes the local hour, minute and second;
     * adding getTimezoneOffset / 60 turns the hour back to UTC, so 5400 gives 01:30:00. The + 24
     * keeps the sum non-negative before % 24, so 24 hours or more wrap to 00.
     */
    private String formatTime(long videoTime) {
        Date time = new Date(videoTime*1000);
        int h = time.getHours();
        int m = time.getMinutes();
        int s = time.getSeconds();
        int timezone = time.getTimezoneOffset()/60;
        return   formatTwoDigits((h+24+timezone)%24) + ":" + formatTwoDigits(m) + ":" +formatTwoDigits(s);
    }

    private String formatTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    public List<Integer> getStrideList() {
        return strideList;
    }

    public void setStrideList(List<Integer> strideList) {
        this.strideList = strideList;
    }

    public List<Integer> getCadenceList() {
        return cadenceList;
    }

    public void setCadenceList(List<Integer> cadenceList) {
        this.cadenceList = cadenceList;
    }

    Path path;
    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setSportSegmentList(List<SportSegment> sportSegmentList) {
        this.sportSegments = sportSegmentList;
    }

    public List<SportSegment> getSportSegmentList() {
        return sportSegments;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setxNum(int xNum) {
        this.xNum = xNum;
    }

    public void setTotal(int total) {
    }

    public void setyNum(int yNum) {
        this.yNum = yNum;
    }

    public SportRecord getSport() {
        return sport;
    }

    public void setSport(SportRecord sport) {
        this.sport = sport;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setFactor(float factor){
        this.factor = factor;
    }

    /**
     * A curve point in canvas pixels, built by drawCurve and read back as a neighbour when control
     * points are computed.
     */
    class PathPoint {
        float pointX;
        float pointY;
        public PathPoint(float pointX, float pointY) {
            this.pointX = pointX;
            this.pointY = pointY;
        }
    }

}
