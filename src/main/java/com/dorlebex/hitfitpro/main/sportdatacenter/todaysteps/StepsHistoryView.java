/*
 * Draws a seven-column weekly chart, one column per day, Sunday first. Each column gets a gray
 * grid line. Each day up to today also gets a rounded bar whose top rises with that day's share of
 * the week's largest count. Today's column alone gets a rounded balloon with the count and a
 * downward arrow. Column spacing comes from the display width split into eighths, not from this
 * view's width. Step values come from an array built inside onDraw. initPaints runs at
 * construction and again at the start of every draw, so paint state never carries over between
 * draws.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.igetfit.R;

import java.util.Calendar;

public class StepsHistoryView extends View {

    Paint axisPaint; //轴画笔
    Paint balloonPaint; //气球画笔
    Paint arrowPaint; //小三角画笔
    Paint labelPaint; //标签画笔
    Paint gridPaint; //网格画笔
    Paint barPaint; //柱形画笔
    Paint pointerPaint; //指针画笔

    Path balloonPath;

    /**
     * The size fields are recomputed from the display width on every draw.
     */
    float balloonHalfWidth;
    float bubbleRadius;

    float bubbleCornerRadius; //气球圆角
    float arrowHalfWidth; //三角形宽度
    float arrowHeight; //三角形高度

    float gapHeight;  //间距
    float barWidth;// 周线宽
    float barRadius;
    float barCornerRadius;
    float balloonY;




    public StepsHistoryView(Context context) {
        super(context);
        initPaints();
    }

    public StepsHistoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public StepsHistoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Recreates every paint, which drops any colour or shader left on them by the previous draw.
     */
    private void initPaints(){
        this.axisPaint = new Paint();
        this.axisPaint.setStrokeWidth(5);
        this.axisPaint.setStyle(Paint.Style.STROKE);
        this.balloonPaint = new Paint();
        this.balloonPaint.setAntiAlias(true);
        this.balloonPaint.setAntiAlias(true);
        this.arrowPaint = new Paint();
        this.arrowPaint.setAntiAlias(true);
        this.arrowPaint.setStyle(Paint.Style.FILL);
        this.labelPaint = new Paint();
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setColor(getResources().getColor(R.color.mainWhite));
        this.gridPaint = new Paint();
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setColor(getResources().getColor(R.color.mainGray));
        this.barPaint = new Paint();
        this.barPaint.setAntiAlias(true);

        this.pointerPaint = new Paint();
        this.pointerPaint.setAntiAlias(true);
        this.pointerPaint.setStyle(Paint.Style.FILL);
        this.pointerPaint.setStrokeWidth(5);
        this.pointerPaint.setStrokeWidth(20);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = canvas.getHeight();
        int width = canvas.getWidth();
        WindowManager manager = (WindowManager)
                HitFitApplication.getInstance()
                        .getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        // A 1080-pixel display gives weekWidth 135, so columns sit at x = 135 … 945 with half a
        // column spare at each edge.
        float weekWidth =  (screenWidth) / 8f;//屏幕宽度分成八份，画一周七天
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so currentDay is 0 on Sunday and 6 on
        // Saturday. On a Wednesday it is 3, so columns 1–4 are drawn.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;

        //最大值
        int stepsList[] = {0,0,0,0,0,0,0};
        int max = findMax(stepsList);

        //画笔
        initPaints();

        // With weekWidth 135 this gives barWidth 16.875, balloonHalfWidth 54, bubbleRadius 27,
        // bubbleCornerRadius 9, and 27 for the arrow half-width, arrow height and gap.
        this.barWidth = weekWidth/8f;
        int labelTextSize  = screenWidth/30;
        this.labelPaint.setTextSize(labelTextSize);
        this.balloonHalfWidth  = weekWidth /2f * 0.8f;
        this.bubbleRadius = balloonHalfWidth / 2f;
        this.bubbleCornerRadius = balloonHalfWidth / 6f;
        this.arrowHalfWidth = balloonHalfWidth / 2f;
        this.arrowHeight = arrowHalfWidth;
        this.gapHeight = arrowHeight;
        this.barRadius = barWidth;
        this.barCornerRadius = barRadius;

        //分割长度
        int distance = (int) (bubbleRadius * 2 + arrowHeight + gapHeight + barRadius);
        int availableHeight = height - distance;
        //画柱子
        for (int i =1;i<=7;i ++){
            float x = i * weekWidth;
            // Grid lines start one arrow-height above distance (97 in the example) and run to the
            // bottom.
            float availableY = distance- arrowHeight;
            //画网格柱
            canvas.drawLine(x,availableY,x,height,gridPaint);
            if(i <= currentDay+1){
                // balloonY is the day's distance below the top of the scale: max 10000, a day of
                // 5000 and availableHeight 500 give 250.
                balloonY = (int)((1- (max == 0 ? 0 : (double) stepsList[i-1] / max)) * availableHeight);
                Log.d("fitlog0917","balloon\t"+(1- (double) stepsList[i-1] / max));
                //画气球
                balloonPath = new Path();
                // The triangle sits just under the bubble and points down at the column line.
                balloonPath.moveTo(x- arrowHalfWidth, balloonY +bubbleRadius*2);
                balloonPath.lineTo(x + arrowHalfWidth, balloonY +bubbleRadius*2);
                balloonPath.lineTo(x,balloonY+bubbleRadius*2+arrowHeight);
                balloonPath.close();
                // Days over 100 steps get green with a gradient from the bar top to the bottom.
                // Other days get red, and the shader is cleared so a gradient from an earlier
                // column is not reused.
                if(stepsList[i-1] > 100){
                    this.balloonPaint.setColor(getResources().getColor(R.color.mainGreen));
                    this.arrowPaint.setColor(getResources().getColor(R.color.mainGreen));
                    this.barPaint.setColor(getResources().getColor(R.color.mainGreen));
                    LinearGradient barShader = new LinearGradient(x, this.balloonY + this.bubbleRadius*2 + this.arrowHeight + this.gapHeight,
                            x, (float)height, -16711936, -16777216, Shader.TileMode.MIRROR);
                    this.barPaint.setShader(barShader);
                }else{
                    balloonPaint.setColor(getResources().getColor(R.color.mainRed));
                    this.arrowPaint.setColor(getResources().getColor(R.color.mainRed));
                    this.barPaint.setColor(getResources().getColor(R.color.mainRed));
                    this.barPaint.setShader(null);
                }
                //画气球
                if(i == currentDay+1){
                    canvas.drawRoundRect(x- this.balloonHalfWidth, balloonY, x + this.balloonHalfWidth, balloonY +this.bubbleRadius*2,this.bubbleCornerRadius,this.bubbleCornerRadius, this.balloonPaint);
                    // The label starts half a text size inside the balloon's left edge, with its
                    // baseline half a text size below the bubble's centre.
                    canvas.drawText(""+stepsList[i-1], x- this.balloonHalfWidth +this.labelPaint.getTextSize()/2f,balloonY +this.bubbleRadius + this.labelPaint.getTextSize()/2f,labelPaint);
                    //画三角形
                    canvas.drawPath(balloonPath,arrowPaint);
                }

                //画柱形
                canvas.drawRoundRect(x- this.barRadius, balloonY +this.bubbleRadius*2+this.arrowHeight+this.gapHeight, x+ this.barRadius, height, this.barCornerRadius, this.barCornerRadius, this.barPaint);
            }

        }

    }
    /**
     * Returns the largest value in the array; an empty array throws at arrays[0].
     */
    private int findMax(int[] arrays){
        int max =arrays[0];
        int min = arrays[0];
        System.out.print("这个数组为：");
        for (int i = 0; i < arrays.length; i++) {
            if (max < arrays[i]) {//当max小于数组中的i位置的值时
                max = arrays[i]; //把数组中的i位置的值赋予max，否则max还是其本身
            }
            if (min > arrays[i]) {
                min = arrays[i];
            }
        }
        return max;
    }
}
