/*
 * Draws one day's column in the step history. A vertical divider runs through the centre, and when
 * steps are non-zero a bar rises from the bottom; its height grows with steps up to a cap of
 * 15000. The bar is green when steps exceed the daily goal and red otherwise. A "middle" column
 * gets a white divider, a solid-coloured bar, and a balloon image with the grouped step count
 * above the bar. Other columns get a gray divider and a bar that fades to the card background.
 * Filler columns draw nothing. The goal is re-read from DataManager on every draw.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

public class StepHistoryItemView extends View {

    /**
     * These four gradients are rebuilt on every draw because they run from the bar's top, which
     * depends on steps and view height.
     */
    LinearGradient redGradient;
    LinearGradient redMiddleGradient;
    LinearGradient greenGradient;
    LinearGradient greenMiddleGradient;

    private Paint barPaint = new Paint();
    private Paint dividerPaint = new Paint();
    private Paint middleLinePaint = new Paint();
    private Paint textPaint = new Paint();
    /**
     * At or above this count the bar reaches its full height; computeBarTop caps any larger value
     * here.
     */
    private int stepCap = 15000;
    private boolean filler;
    private boolean middle;
    private String time;
    private int steps;
    private int goal;

    public StepHistoryItemView(Context context) {
        super(context);
    }

    public StepHistoryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StepHistoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StepHistoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isFiller() {
        return filler;
    }

    public int getGoal() {
        return goal;
    }

    public int getSteps() {
        return steps;
    }

    public String getTime() {
        return time;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d("fitlog0920recycle","onDraw\t"+canvas.toString()+"\t"+ steps);
        Log.d("fitlog1114stepsDraw","onDraw\t\t"+"time"+ time+ "\t"+"steps"+ steps+ "\t"+"isFiller"+ filler+ "\t"+"isMiddle"+ middle);

        //常量定义区
        goal = DataManager.getInstance().getDailyStepGoal();
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int measureWidth = width;
        int measureHeight = height;
        //loadBitmap
        Bitmap greenBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.img_green);
        Bitmap redBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.img_red);

        Bitmap bitmap = greenBitmap;

        //设定画笔
        this.barPaint.setAntiAlias(true); //防止绘制边缘时出现锯齿。
        this.barPaint.setStrokeWidth((float)10);
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setColor(getResources().getColor(R.color.mainGray));
        this.middleLinePaint.setAntiAlias(true);
        this.middleLinePaint.setColor(getResources().getColor(R.color.mainWhite));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(getResources().getColor(R.color.mainWhite));
        // This is 10 dp converted to pixels; at density 3 it gives 30 px.
        int textSize = (int) (getResources().getDisplayMetrics().density * 10);
        this.textPaint.setTextSize((float)textSize);

        //常量定义区
        float halfWidth = (float)(measureWidth/4);
        // This local float shadows the boolean field middle; the flag is read as this.middle
        // below.
        float middle = (float)(measureWidth/2);
        float left = middle - halfWidth;
        float stepBarTop = this.computeBarTop(this.steps, measureHeight, bitmap);
        float right = middle + halfWidth;
        float bottom = (float)measureHeight;
        //设定颜色及渐变
         redGradient = new LinearGradient(middle,stepBarTop,middle,bottom,
                getResources().getColor(R.color.mainRed)
                ,getResources().getColor(R.color.cardBg)
                ,Shader.TileMode.REPEAT);
        redMiddleGradient = new LinearGradient(middle,stepBarTop
                ,middle,bottom,
                getResources().getColor(R.color.mainRed)
                ,getResources().getColor(R.color.mainRed),
                Shader.TileMode.REPEAT);
        greenGradient = new LinearGradient(middle,stepBarTop
                ,middle,bottom,
                getResources().getColor(R.color.mainGreen)
                ,getResources().getColor(R.color.cardBg),
                Shader.TileMode.REPEAT);
        greenMiddleGradient = new LinearGradient(middle,stepBarTop
                ,middle,bottom,
                getResources().getColor(R.color.mainGreen)
                ,getResources().getColor(R.color.mainGreen),
                Shader.TileMode.REPEAT);

        // This comparison is strict like the ring's: a day exactly at the goal is red. Once a
        // shader is set, it supplies the fill, and the paint colour then only contributes its
        // alpha.
        if (this.steps > this.goal) {
            this.barPaint.setColor(getResources().getColor(R.color.mainGreen));
            if(!this.middle){
                this.barPaint.setShader(greenGradient);  //有固定的渐变
            }else {
                this.barPaint.setShader(greenMiddleGradient);
            }
        } else {
            this.barPaint.setColor(getResources().getColor(R.color.mainRed));
            if (!this.middle){
                this.barPaint.setShader(redGradient);  //一个标准渐变
            }else {
                this.barPaint.setShader(redMiddleGradient);
            }
            // The image switches to red only after the bar top has been computed.
            bitmap = redBitmap;
        }

        String stepText = FormatUtil.formatGroupedNumber(this.steps);
        Rect rect = new Rect();
        this.textPaint.getTextBounds(stepText, 0, stepText.length(), rect);


        // A filler column draws nothing at all, not even the divider.
        if (!this.isFiller()) {

            //画分界线
            if(this.middle){
                canvas.drawLine(middle, 0.0F, middle, (float)measureHeight, this.middleLinePaint);
            }else{
                canvas.drawLine(middle, 0.0F, middle, (float)measureHeight, this.dividerPaint);
            }

            //判断：文字及气球
            if (this.steps != 0) {

                if(this.middle){
                    float greenIconLeft = (float) ((measureWidth - bitmap.getWidth()) / 2);
                    // The balloon's top sits 1.1 image-heights above the bar top, and the text
                    // baseline sits 0.5 image-heights above it. With an image 40 high and a bar
                    // top of 200, the balloon spans 156–196 and the baseline is at 180, inside the
                    // balloon.
                    canvas.drawBitmap(bitmap, greenIconLeft, (float)((int) ((double)stepBarTop - (double)bitmap.getHeight() * 1.1D)), new Paint());
                    float greenTextLeft = (float) ((measureWidth - rect.width()) / 2);
                    canvas.drawText(stepText, greenTextLeft, (float)((int) ((double)stepBarTop - (double)bitmap.getHeight() * 0.5D)), this.textPaint);
                }
                // Extending the bottom by the corner radius pushes the lower rounded corners past
                // the view edge, so only the top of the bar shows rounded.
                canvas.drawRoundRect(left, stepBarTop, right, bottom + halfWidth, halfWidth, halfWidth, this.barPaint);
            }

        }
        Log.d("fitlog0919","onDraw\t" + this.steps);
    }

    public void setFiller(boolean filler) {
        this.filler = filler;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setMiddle(boolean middle) {
        this.middle = middle;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the y of the bar top. With h = measureHeight − bitmapHeight, the bar length is 0.2h
     * plus 0.8h scaled by steps/stepCap, capped at h; the top is measureHeight + bitmapHeight −
     * length. For height 300 and image 40: 0 steps gives a top at 288, 7500 steps 184, and 15000
     * or more 80. At the cap the top is two image-heights down, which leaves room for the balloon
     * above it.
     */
    private float computeBarTop(int stepCount, int measureHeight, Bitmap bitmap) {
        int bitmapHeight = bitmap.getHeight();
        int extraBalloonHeight = (int)((double)(measureHeight - bitmapHeight) * 0.8D);
        int minHeight = (int)((double)(measureHeight - bitmapHeight) * 0.2D);
        // 柱子长度的第一基本计算方式即：stepCount/stepCap，设定最大值15000，下一步是走到他的百分之八十的高度，然后剩余部分就可以加上方所剩余的气球的部分很自然的就是百分之二十
        // 开始表示为height-最大值，然后按百分比增长
        return (float)(measureHeight + bitmapHeight - (stepCount <= this.stepCap ? minHeight + (double)extraBalloonHeight * (double)stepCount * 1.0D / (double)this.stepCap : minHeight + extraBalloonHeight));
    }
}
