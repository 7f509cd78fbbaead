/*
 * Draws solid divider lines between RecyclerView children for a vertical or horizontal list. The
 * constructor converts the thickness and the four insets from dp to pixels and picks the paint
 * colour. getItemOffsets reserves that thickness below each item (vertical) or to its right
 * (horizontal), and onDraw paints a rectangle into that gap for each attached child. Only the
 * vertical path reads isBottomDividingLine, and the gap is reserved for every item either way.
 */
package com.brirerel.jetpack.base.recycleui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.base.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 绘制分割线的Paint
     */
    private Paint mPaint;

    /**
     * Item divider size
     */
    private int mItemSize = 1;
    /**
     * offsetLeft is the left inset and offsetRight the right inset, in pixels. offsetTop and
     * offsetBottom apply only to horizontal lines.
     */
    int offsetLeft;
    int offsetRight;
    int offsetTop;
    int offsetBottom;

    /**
     * 底部分割线是否显示
     */
    private boolean isBottomDividingLine = true;

    /**
     * 默认的分割线的方向
     */
    private int mOrientation = OrientationHelper.VERTICAL;


    /**
     * 构造方法
     * Context 上下文
     * mOrientation 分割线方向
     * dp单位是分割线宽度
     * Rect 偏移量
     */
    public DividerItemDecoration(Context context, @RecyclerView.Orientation int orientation,float mItemSize, Rect rect, String pdcolour, boolean isBottomDividingLine) {

        // Each inset is read as dp, scaled by the screen density, then truncated to int: at
        // density 2.75, rect.left 5 gives 13.75, stored as 13. A null rect throws
        // NullPointerException here, before the orientation is checked.
        offsetLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,rect.left,context.getResources().getDisplayMetrics());
        offsetRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,rect.right,context.getResources().getDisplayMetrics());
        offsetTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,rect.top,context.getResources().getDisplayMetrics());
        offsetBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,rect.bottom,context.getResources().getDisplayMetrics());

        this.isBottomDividingLine = isBottomDividingLine;
        //设置方向
        if (orientation != OrientationHelper.VERTICAL && orientation != OrientationHelper.HORIZONTAL) {
            // Any value other than the two LinearLayout orientations is rejected, after the insets
            // have already been computed.
            throw new IllegalArgumentException("请传入正确的参数");
        }
        mOrientation = orientation;
        //获得分割线的宽度,在ItemOffsets中进行使用
        this.mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,mItemSize,context.getResources().getDisplayMetrics());

        // The thickness computed just above is truncated the same way: 1 dp at density 2.0 becomes
        // 2 px, but 0.3 dp at density 2.0 becomes 0, and then no gap or line appears.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if(!TextUtils.isEmpty(pdcolour)){
            // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything else; a null or empty string uses the
            // colorDivider resource instead.
            mPaint.setColor(Color.parseColor(pdcolour));
        }else{
            mPaint.setColor(context.getResources().getColor(R.color.colorDivider));
        }

        // FILL makes drawRect paint solid bars whose size comes only from the rectangles computed
        // in the draw methods.
        mPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * 绘制Item的decoration,在Item下面绘制
     * Canvas c 系统会提前准备的画布,在上面画
     * RecyclerView parent RecyclerView 它
     * RecyclerView.State state RecyclerView的一个状态
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //垂直方向绘制分割线
        if (mOrientation == OrientationHelper.VERTICAL) {
            // The left and right insets are passed in here, while drawHorizontal reads its top and
            // bottom insets from the fields.
            drawVertical(c, parent,offsetLeft,offsetRight);
        }//水平方向绘制分割线
        else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制水平分割线
     * Canvas c 画布
     * RecyclerView parent 父布局
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {

        //Top
        final int top = parent.getPaddingTop() + offsetTop;
        //Bottom
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() - offsetBottom;
        //分割线的数量,就是parent.getChildCount,有多少个item就有多少条分割线
        final int childCount = parent.getChildCount();
        //绘制的时候循环遍历
        for (int i = 0; i < childCount; i++) {
            //获得子view,用于确保分割线的位置,即不能覆盖view
            final View child = parent.getChildAt(i);
            //获得表布局参数
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //Left
            final int left = child.getRight() + params.rightMargin;
            //Right
            final int right = left + mItemSize;

            // Each line spans the padded height minus the top and bottom insets and sits just past
            // the child's right margin, inside the gap that getItemOffsets reserved.
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }


    /**
     * Lines span the padded width minus both insets: a parent 1080 px wide with no padding and 16
     * px insets draws from x 16 to x 1064.
     */
    private void drawVertical(Canvas c, RecyclerView parent,int offsetLeft,int offsetRight) {
        //Left
        final int left = parent.getPaddingLeft()+offsetLeft;
        //Right
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight()-offsetRight;
        //分割线的数量,就是parent.getChildCount,有多少个item就有多少条分割线
        final int childCount = parent.getChildCount();

        // getChildCount counts only attached children, so when the bottom line is hidden it is the
        // last visible child, not the last adapter item, that loses its line.
        if(isBottomDividingLine){
            //绘制的时候循环遍历
            for (int i = 0; i < childCount; i++) {
                //获得子view,用于确保分割线的位置,即不能覆盖view
                final View child = parent.getChildAt(i);
                //获得表布局参数
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                //top
                final int top = child.getBottom() + params.bottomMargin;
                //bottom
                final int bottom = top + mItemSize;

                // The bar fills the gap under the child: a child bottom of 300 with no margin and
                // mItemSize 2 paints y 300 to 302.
                c.drawRect(left,top,right,bottom,mPaint);
            }
        }else{
            //绘制的时候循环遍历，去掉最底部分割线
            for (int i = 0; i < childCount-1; i++) {
                //获得子view,用于确保分割线的位置,即不能覆盖view
                final View child = parent.getChildAt(i);
                //获得表布局参数
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                //top
                final int top = child.getBottom() + params.bottomMargin;
                //bottom
                final int bottom = top + mItemSize;

                // With 5 attached children this draws 4 lines, while the gap under the fifth stays
                // reserved by getItemOffsets.
                c.drawRect(left,top,right,bottom,mPaint);
            }
        }

    }

    /**
     * 由于Divider也有长宽高,每一个Item需要向下或者向右偏移
     *
     * Rect 偏移量
     * View view 画布
     * RecyclerView parent RecyclerView
     * RecyclerView.State state RecyclerView状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //我们只实现了水平和垂直方向上排列的LinearLayoutManager
        if (mOrientation == OrientationHelper.VERTICAL) {
            //只需要下移
            outRect.set(0, 0, 0, mItemSize);
        } else {
            //只需要右移
            outRect.set(0, 0, mItemSize, 0);
        }
    }

}
