/*
 * Draws a square donut chart from a list of floats. setData turns each value into a sweep angle in
 * proportion to its share of the total. onDraw then draws the slices clockwise from 0° about the
 * view centre, the first with one vertical gradient and all later ones with another. White divider
 * lines and a white inner circle at half the radius follow. With no data it draws a grey full disc
 * with the same hole, and onMeasure forces the view square at the smaller side.
 */
package com.cyvetor.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图
 */
public class PieChart extends View {
    // 数据
    private List<Float> mPieData;
    // 存放各部分角度的数组
    private List<Float> mAngles = new ArrayList<>();

    /**
     * 控件的宽高
     */
    private int mWidth, mHeight;
    /**
     * 饼状图绘制区域
     */
    private RectF mPieRect;
    /**
     * 饼图半径
     */
    private float mRadius;

    /**
     * 饼状图中心的空白区域半径
     */
    private float mInnerRadius;

    /**
     * 饼状图画笔
     */
    private Paint mPiePaint;

    /**
     * 饼状图中间空白区域画笔
     */
    private Paint mBlankPaint;

    private Paint mLinePaint;

    /**
     * 文字图例的画笔
     */
    private Paint mLegendPaint;

    /**
     * Assigned in the instance initializer, which runs before any constructor body, so it is set
     * before init() or onDraw can use it.
     */
    private int noDataColor; //没有数据时候的颜色
    {
        noDataColor = Color.parseColor("#CCCCCC");
    }


    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PieChart(Context context) {
        // Every constructor chains to the three-argument one, so init() runs exactly once.
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mPieRect = new RectF();

        mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPiePaint.setColor(Color.RED);

        mBlankPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The 2dp stroke width is what the divider lines use; the inner circle is drawn with the
        // default fill style.
        mBlankPaint.setStrokeWidth(dip2px(2));
        mBlankPaint.setColor(Color.WHITE);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(4);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendPaint.setTextSize(30);

    }

    /**
     * 测量控件的宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call's result is replaced right away; the spec modes are ignored, and a
        // 1080x600 spec gives 600x600.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 测量宽度SIZE
        int mMeasureWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 测量高度SIZE
        int mMeasureHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 由于饼状图的显示区域为圆形，因此应当取宽度，高度中的较小值作为布局
        int mMiniSize = Math.min(mMeasureWidthSize, mMeasureHeightSize);

        setMeasuredDimension(mMiniSize, mMiniSize);
    }


    /**
     * 确定饼状图显示区域
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // The division is on ints before conversion, so an odd side of 601 gives a radius of 300.
        mRadius = Math.min(mWidth, mHeight) / 2;

        // The rect is centred on the origin because onDraw moves the origin to the view centre
        // first.
        mPieRect.left = -mRadius;
        mPieRect.top = -mRadius;
        mPieRect.right = mRadius;
        mPieRect.bottom = mRadius;

        // Half the outer radius, so a radius of 300 leaves a 150px hole, which is also where the
        // divider lines start.
        mInnerRadius = (float) (mRadius * 0.5);
    }

    /**
     * 绘制饼图各个部分
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // 将坐标系移到画布中间
        canvas.translate(mWidth / 2, mHeight / 2);

        //准备初始扫过的角度,每次绘制一块+进来一块,避免重复计算
        float currentStartAngle = 0;
        // mAngles is rebuilt only in setData, so the list passed in must not change size later, or
        // mAngles.get(i) in the loop below can throw.
        if (mPieData == null || mPieData.size() == 0) {

            mPiePaint.setColor(noDataColor);
            canvas.drawArc(mPieRect, 0, 360, true, mPiePaint);
            canvas.drawCircle(0, 0, mInnerRadius, mBlankPaint);

        } else {

            LinearGradient mShader;
            //按角度绘制饼图
            for (int i = 0; i < mPieData.size(); i++) {
                if (i == 0) {
                    // The gradient runs from the top to the bottom of the view in the moved
                    // coordinates, so its colours follow vertical position rather than the slice.
                    mShader = new LinearGradient(0, -getMeasuredHeight() / 2, 0, getMeasuredHeight() / 2,
                            new int[]{Color.parseColor("#276DF5"), Color.parseColor("#5FC1FF")},  //这个是设置颜色模式
                            null,
                            Shader.TileMode.REPEAT);
                    mPiePaint.setShader(mShader);
                } else {
                    mShader = new LinearGradient(0, -getMeasuredHeight() / 2, 0, getMeasuredHeight() / 2,
                            new int[]{Color.parseColor("#FFAF41"), Color.parseColor("#FFD431")},  //这个是设置颜色模式
                            null,
                            Shader.TileMode.REPEAT);
                    mPiePaint.setShader(mShader);
                }
                // A start angle of 0 is the 3 o'clock position and sweeps run clockwise; data [1,
                // 3] gives a slice from 0 to 90 and one from 90 to 360.
                canvas.drawArc(mPieRect, currentStartAngle, mAngles.get(i), true, mPiePaint);
                currentStartAngle += mAngles.get(i);
            }

            //前两部分都有值时绘制分割线
            if (mPieData.size() > 1 && mPieData.get(0) > 0 && mPieData.get(1) > 0) {
                float currentStartAngle2 = 0;
                for (int i = 0; i < mPieData.size(); i++) {
                    // Rotating the saved canvas lets each line be drawn along the x-axis; restore
                    // puts the rotation back before the next one.
                    canvas.save();//保存画布，画完后重新加载，避免计算 坐标系
                    canvas.rotate(currentStartAngle2);//画布坐标系旋转减少计算（效率高）
                    canvas.drawLine(mRadius / 2, 0, mRadius, 0, mBlankPaint);
                    canvas.restore();
                    currentStartAngle2 += mAngles.get(i);
                }
            }

            //绘制饼图中心的空白区域
            canvas.drawCircle(0, 0, mInnerRadius, mBlankPaint);
        }

    }

    /**
     * 向外部公开设置数据的方法
     *
     * @param data
     */
    public void setData(List<Float> data) {
        // Keeps the caller's list reference, computes the angles at once, and invalidate schedules
        // the redraw.
        mPieData = data;
        setValuesAndColors();
        invalidate();
    }

    private void setValuesAndColors() {
        mAngles.clear();
        // A null or empty list leaves mAngles empty, and onDraw then takes its grey no-data
        // branch.
        if (mPieData != null && mPieData.size() > 0) {
            float total = 0;
            float percent;
            int totleAngel = 360;
            for (int i = 0; i < mPieData.size(); i++) {
                total += mPieData.get(i);
            }
            for (int i = 0; i < mPieData.size(); i++) {
                // Each share of 360 follows from value / total, so [2, 6] gives 0.25 and 0.75,
                // that is 90 and 270; a total of 0 gives 0/0, which is NaN.
                percent = mPieData.get(i) / total;
                mAngles.add(totleAngel * percent);
            }

        }
    }

    /**
     * 密度转换
     *
     * @param dipValue
     * @return
     */
    public int dip2px(float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 2dp at density 2.75 is 5.5 +
        // 0.5, which gives 6.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
