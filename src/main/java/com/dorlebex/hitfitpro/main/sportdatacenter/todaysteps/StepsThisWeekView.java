/*
 * Draws a one-week step chart, Sunday to Saturday, in seven equal columns with a vertical grid
 * line through each. onDraw works out the dates of the current week and reads each day's total
 * from StepHistoryStore. It scales every total against the week's largest one. Each day before
 * today gets a dot, and today gets a labelled balloon on a stem with a bar below it; later days
 * stay blank. A mark uses the reached colour when that day's total is above todayStep and the
 * missed colour otherwise. setTodayStep changes that threshold and asks for a redraw, and all
 * sizes are recomputed from the canvas on every pass.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.core.data.StepHistoryStore;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class StepsThisWeekView extends View {

    Path balloonPath;
    Paint linePaint,
            dotPaint, //折线处的点
            stemPaint,//气球的梗
            gridPaint,//分割线
            balloonPaint,//气球的矩形
            baseBarPaint,//底部的圆角矩形
            textPaint; //文字；
    float dotRadius,//折线点的半径
            balloonPadding,
            barWidth,//底部圆角矩形宽度的一半
            stemLength,
            stemHalfWidth,//气球梗的宽度的一半
            stemHeight,
            balloonWidth, //气球宽度的一半
            balloonCornerRadius, //气球矩形的圆角值
            bottomRadius, //底部圆角矩形的圆角值
            balloonTop, //气球矩形的顶端位置
            dotTop;//折线点中心的纵坐标
    /**
     * These hold colour resource ids, not colour values, and each one is resolved with getColor at
     * the moment a mark is painted.
     */
    int colorReached, colorMissed;
    /**
     * A day's total must be strictly above this value to count as reached. It starts at 0, so
     * until setTodayStep is called any positive total counts as reached.
     */
    int todayStep = 0;


    public StepsThisWeekView(Context context) {
        super(context);
        initPaints();
    }

    public StepsThisWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public StepsThisWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

    }

    public StepsThisWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * Every paint is created from scratch, so calling this again drops any colour set during the
     * previous draw. Sizes and text size are left to onDraw because they depend on the canvas.
     */
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setStrokeWidth(5f);
        linePaint.setStyle(Paint.Style.STROKE);

        balloonPaint = new Paint();
        balloonPaint.setAntiAlias(true);

        balloonPaint.setAntiAlias(true);

        stemPaint = new Paint();
        stemPaint.setAntiAlias(true);
        stemPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        colorReached = R.color.mainGreen;
        colorMissed = R.color.mainRed;
        textPaint.setColor(getResources().getColor(R.color.mainWhite));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(getResources().getColor(R.color.mainGray));

        baseBarPaint = new Paint();
        baseBarPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(5f);
        dotPaint.setStrokeWidth(20f);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Calendar numbers Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for
        // Saturday. That is the same order as data and dotStepArr.
        int todayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;//周日为0


        int dotStep;
        int[] dotStepArr;
        String dateStringSun, dateStringMon, dateStringTue, dateStringWed, dateStringThu, dateStringFri, dateStringSat;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar mainCal = new GregorianCalendar();
        mainCal.setFirstDayOfWeek(Calendar.SUNDAY);
        mainCal.setTime(new Date());

        // With Sunday as the first day of the week, setting DAY_OF_WEEK moves within the week that
        // holds today, so the seven strings are this Sunday through this Saturday. On a Wednesday,
        // for example, the Sunday string is three days back.
        mainCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        dateStringSun = simpleDateFormat.format(mainCal.getTime());
        mainCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        dateStringMon = simpleDateFormat.format(mainCal.getTime());
        mainCal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        dateStringTue = simpleDateFormat.format(mainCal.getTime());
        mainCal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        dateStringWed = simpleDateFormat.format(mainCal.getTime());
        mainCal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        dateStringThu = simpleDateFormat.format(mainCal.getTime());
        mainCal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        dateStringFri = simpleDateFormat.format(mainCal.getTime());
        mainCal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        dateStringSat = simpleDateFormat.format(mainCal.getTime());

        StepHistoryStore mStepHistoryStore = new StepHistoryStore();
        // The width is split into 14 slots and marks sit on the odd ones, which are the centres of
        // seven equal columns. At width 700, cellWidthDot is 50 and the centres fall at 50, 150 …
        // 650.
        dotStep = 14;
        dotStepArr = new int[]{1, 3, 5, 7, 9, 11, 13};
        // Index 0 is Sunday, so data[i - 1] in the loop below lines up with todayOfWeek.
        int[] data = new int[]{mStepHistoryStore.getDaySummary(dateStringSun).getTotalSteps(),
                mStepHistoryStore.getDaySummary(dateStringMon).getTotalSteps(),
                mStepHistoryStore.getDaySummary(dateStringTue).getTotalSteps(),
                mStepHistoryStore.getDaySummary(dateStringWed).getTotalSteps(),
                mStepHistoryStore.getDaySummary(dateStringThu).getTotalSteps(),
                mStepHistoryStore.getDaySummary(dateStringFri).getTotalSteps(),
                mStepHistoryStore.getDaySummary(dateStringSat).getTotalSteps()};

        // The week's largest total becomes the top of the vertical scale, and a day with this
        // total is drawn at the highest position.
        int maxData = findMax(data);
        initPaints();//重新初始化画笔

        //基础数据
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        int paddingBottom = height / 4;
        float cellWidth = width / 8f;
        float cellWidthDot = width / ((float) dotStep);

        // Mark sizes come from an eighth of the width, while positions use cellWidthDot. At width
        // 700, cellWidth is 87.5, so dotRadius is about 10.9, the balloon half-width is 35, the
        // padding and stem sizes are 17.5 and the corner radius is about 5.8.
        dotRadius = cellWidth / 8;
        // This uses integer division, so any width below 30 gives a text size of 0.
        textPaint.setTextSize(width / 30);//文字大小随控件的宽度改变
        balloonWidth = cellWidth / 2 * 0.8f;
        balloonPadding = balloonWidth / 2;
        balloonCornerRadius = balloonWidth / 6;
        stemHalfWidth = balloonWidth / 2;
        stemLength = stemHalfWidth;
        // stemHeight equals stemLength, so textTop below is 2*17.5+17.5+17.5 = 70 at width 700.
        // lineHeight is the height left for the dots after textTop and a bottom margin of barWidth
        // plus 20dp.
        stemHeight = stemLength;
        barWidth = dotRadius;
        bottomRadius = barWidth;


        //气球及其梗所占的高度
        int textTop = (int) (2 * balloonPadding + stemLength + stemHeight);

        //折线点可用的高度
        int lineHeight = height - textTop - ((int) (barWidth + DensityUtil.dip2px(20f, HitFitApplication.getInstance())));


        //绘制分割线
        for (int i = 0; i < 7; i++) {
            // Grid lines run the full height through each column centre. They are drawn before the
            // empty-week return, so they still appear when every total is 0.
            canvas.drawLine(cellWidthDot * dotStepArr[i], 0, cellWidthDot * dotStepArr[i], height, gridPaint);
        }

        // The scaling below divides by maxData, so a week with no steps stops here with only the
        // grid drawn.
        if (maxData == 0){
            return;
        }

        //在不同的日期绘制不同样式的气球
        for (int i = 1; i <= 7; i++) {
            if (i < todayOfWeek + 1) {//由于日期数是从1开始算的，所以这里+1
                //今天之前的日期画点
                if (maxData > 0) {
                    // Height falls linearly as the total grows. With lineHeight 200, textTop 70
                    // and a maximum of 10000, a 5000-step day lands at 170, the maximum day at 70
                    // and a zero day at 270.
                    dotTop = (int) ((lineHeight) * (1 - (((double) data[i - 1]) * 1) / maxData)) + textTop;
                    Log.d("dorlebex0917","dot\t" + (1- (((double) data[i - 1]) * 1)/ maxData));
                } else {
                    dotTop = lineHeight + textTop;
                }
                // The comparison is strict, so a total exactly equal to todayStep gets the missed
                // colour.
                if (data[i - 1] > todayStep) {
                    dotPaint.setColor(getResources().getColor(colorReached));
                } else {
                    dotPaint.setColor(getResources().getColor(colorMissed));
                }
                // A round rect whose corner radius is half its side draws a filled circle of
                // radius dotRadius centred on the column.
                canvas.drawRoundRect(cellWidthDot * (dotStepArr[i - 1]) - dotRadius, dotTop - dotRadius,
                        cellWidthDot * (dotStepArr[i - 1]) + dotRadius, dotTop + dotRadius,
                        dotRadius, dotRadius, dotPaint);
            }
            // Only today's column reaches this branch, and the loop draws nothing for days after
            // today.
            if (i == todayOfWeek + 1) {//由于日期数是从1开始算的，所以这里+1
                //今天画气球和底部圆角矩形
                if (maxData > 0) {
                    // This uses the same scale as dotTop but without adding textTop. The balloon's
                    // top therefore sits textTop above where today's dot would be, which leaves
                    // exactly enough room for the balloon and stem above that point.
                    balloonTop = (int) ((lineHeight) * (1 - ((double) data[i - 1] * 1) / maxData));
                    Log.d("dorlebex0917","balloon\t" + (1- ((double) data[i - 1] * 1) / maxData));


                } else {
                    balloonTop = lineHeight;

                }
                //画三角形（气球的梗）

                balloonPath = new Path();
                // The stem is a triangle whose base spans 2*stemHalfWidth along the balloon's
                // bottom edge and whose tip hangs stemLength lower, at the column centre.
                balloonPath.moveTo(cellWidthDot * dotStepArr[i - 1] - stemHalfWidth, balloonTop + balloonPadding * 2);
                balloonPath.lineTo(cellWidthDot * dotStepArr[i - 1] + stemHalfWidth, balloonTop + balloonPadding * 2);
                balloonPath.lineTo(cellWidthDot * dotStepArr[i - 1], balloonTop + balloonPadding * 2 + stemLength);
                balloonPath.close();

                if (data[i - 1] > todayStep) {
                    balloonPaint.setColor(getResources().getColor(colorReached));
                    stemPaint.setColor(getResources().getColor(colorReached));
                    baseBarPaint.setColor(getResources().getColor(colorReached));
                } else {
                    balloonPaint.setColor(getResources().getColor(colorMissed));
                    stemPaint.setColor(getResources().getColor(colorMissed));
                    baseBarPaint.setColor(getResources().getColor(colorMissed));
                }

                //画圆角矩形

                canvas.drawRoundRect(cellWidthDot * dotStepArr[i - 1] - balloonWidth, balloonTop, cellWidthDot * dotStepArr[i - 1] + balloonWidth, balloonTop + balloonPadding * 2, balloonCornerRadius, balloonCornerRadius, balloonPaint);
                //画文字
                String text = data[i - 1] + "";
                // The text is measured so that it can be centred horizontally on the column. Its
                // baseline is set half the bounds height below the balloon's middle line,
                // balloonTop + balloonPadding.
                Rect rect = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), rect);
                canvas.drawText(text, cellWidthDot * dotStepArr[i - 1] - rect.width() / 2, balloonTop + balloonPadding + rect.height() / 2, textPaint);

                canvas.drawPath(balloonPath, stemPaint);

                // The bar's top is balloonTop + textTop - dotRadius, the top edge of where today's
                // dot would sit. Its bottom runs bottomRadius past the canvas, so only the upper
                // corners show as rounded.
                canvas.drawRoundRect(cellWidthDot * dotStepArr[i - 1] - barWidth,
                        balloonTop + 2 * balloonPadding + stemLength + stemHeight - dotRadius,
                        cellWidthDot * dotStepArr[i - 1] + barWidth,
                        height + bottomRadius,
                        bottomRadius, bottomRadius, baseBarPaint);

            }

        }

    }

    /**
     * invalidate schedules onDraw to repaint with the new threshold. It must be called on the UI
     * thread, which the activity ensures by delivering the value through a main-looper Handler.
     */
    public void setTodayStep(int todayStep) {
        this.todayStep = todayStep;
        invalidate();
    }

    //获取数组中最大值
    private int findMax(int[] array) {
        // Starting from the first element means negative totals are handled too, but an empty
        // array would throw. Here the array always holds seven days.
        int max = array[0];
        int min = array[0];
        System.out.print("这个数组为：");
        for (int i = 0; i < array.length; i++) {

            if (max < array[i]) {
                max = array[i];
            }
            if (min > array[i]) {
                min = array[i];
            }
        }
        return max;
    }

}
