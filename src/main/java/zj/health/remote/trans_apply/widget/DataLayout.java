/*
 * Builds a read-only form row: setup inflates layout_data into this LinearLayout, finds a left
 * TextView, a right TextView and the Deve view, then reads the DataLayout XML attributes and
 * applies text, size, color, drawables and padding once. Unlike DataInputLayout, Deve's visibility
 * comes from the daL_isNecessary flag, and both sides are TextViews, so the getters return String
 * copies. The constructors store context and attributes before setup, which depends on both, and
 * chainable setters then change single properties.
 */
package zj.health.remote.trans_apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import zj.health.remote.R;

public class DataLayout extends LinearLayout{
    LinearLayout mDataLiL;
    TextView mDataLeftTxt;
    TextView mDataRightTxt;
    TextView Deve;

    Context mContext;
    /**
     * Stays null with the one-argument constructor, so every attribute read in setup takes its
     * default.
     */
    AttributeSet mAttrs;

    public DataLayout(Context context) {
        super(context);
        this.mContext=context;
        setup();
    }

    public DataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext=context;
        this.mAttrs=attrs;

        setup();
    }

    public DataLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mContext=context;
        this.mAttrs=attrs;

        setup();
    }

    private void setup() {
        View view= LayoutInflater.from(mContext).inflate(R.layout.layout_data,this,true);

        mDataLiL=(LinearLayout)view.findViewById(R.id.mDataLiL);
        mDataLeftTxt=(TextView)view.findViewById(R.id.mDataLeftTxt);
        mDataRightTxt=(TextView)view.findViewById(R.id.mDataRightTxt);
        Deve=(TextView)view.findViewById(R.id.Deve);

        TypedArray typedArray=getContext().obtainStyledAttributes(mAttrs, R.styleable.DataLayout);
        // Defaults to false, so Deve is made INVISIBLE, keeping its space in the row, unless the
        // attribute is true.
        boolean isNecessary = typedArray.getBoolean(R.styleable.DataLayout_daL_isNecessary,false);
        int leftDrawable=typedArray.getResourceId(R.styleable.DataLayout_daL_leftDrawable, 0);
        int rightDrawable=typedArray.getResourceId(R.styleable.DataLayout_daL_rightDrawable,0);

        final String leftTxt=typedArray.getString(R.styleable.DataLayout_daL_leftText);
        final String rightTxt=typedArray.getString(R.styleable.DataLayout_daL_rightText);

        // getDimension returns pixels, so the 14 sp default is converted to match; px2sp later
        // turns the value back because setTextSize(float) reads sp.
        float leftTextSize=typedArray.getDimension(R.styleable.DataLayout_daL_leftTextSize, DisplayUtil.sp2px(mContext, 14));
        float rightTextSize=typedArray.getDimension(R.styleable.DataLayout_daL_rightTextSize,DisplayUtil.sp2px(mContext, 14));

        int leftTextColor=typedArray.getColor(R.styleable.DataLayout_daL_leftTextColor,Color.BLACK);
        int rightTextColor=typedArray.getColor(R.styleable.DataLayout_daL_rightTextColor,Color.BLACK);

        // These fallbacks of 12, 36 and 10 are raw pixels, not dp.
        float leftDrawablePadding=typedArray.getDimension(R.styleable.DataLayout_daL_leftDrawablePadding,12);
        float rightDrawablePadding=typedArray.getDimension(R.styleable.DataLayout_daL_rightDrawablePadding,12);

        float leftDrawableWidth=typedArray.getDimension(R.styleable.DataLayout_daL_leftDrawableWidth,36);
        float leftDrawableHeight=typedArray.getDimension(R.styleable.DataLayout_daL_leftDrawableHeight,36);
        float rightDrawableWidth=typedArray.getDimension(R.styleable.DataLayout_daL_rightDrawableWidth,36);
        float rightDrawableHeight=typedArray.getDimension(R.styleable.DataLayout_daL_rightDrawableHeight,36);
        float rightPaddingLeft=typedArray.getDimension(R.styleable.DataLayout_daL_rightPaddingLeft,10);
        // Recycled after every attribute is read and before any value is applied.
        typedArray.recycle();

        //是否显示必填*
        if (isNecessary)
            Deve.setVisibility(VISIBLE);
        else
            Deve.setVisibility(INVISIBLE);

        // Resource id 0 means the attribute is absent; bounds are set by hand because
        // setCompoundDrawables uses the drawable's existing bounds.
        if (leftDrawable!=0)
        {
            Drawable drawable=getResources().getDrawable(leftDrawable);
            drawable.setBounds(0,0,(int)leftDrawableWidth,(int)leftDrawableHeight);

            mDataLeftTxt.setCompoundDrawables(drawable,null,null,null);
        }

        if (rightDrawable!=0)
        {
            Drawable drawable=getResources().getDrawable(rightDrawable);
            drawable.setBounds(0,0,(int)rightDrawableWidth,(int)rightDrawableHeight);

            mDataRightTxt.setCompoundDrawables(null,null,drawable,null);
        }

        mDataLeftTxt.setText(leftTxt);
        mDataRightTxt.setText(rightTxt);

        mDataLeftTxt.setTextSize(DisplayUtil.px2sp(mContext, leftTextSize));
        mDataRightTxt.setTextSize(DisplayUtil.px2sp(mContext,rightTextSize));

        mDataLeftTxt.setTextColor(leftTextColor);
        mDataRightTxt.setTextColor(rightTextColor);

        mDataLeftTxt.setCompoundDrawablePadding((int)leftDrawablePadding);
        mDataRightTxt.setCompoundDrawablePadding((int)rightDrawablePadding);
        // Takes only the left padding from daL_rightPaddingLeft and forces top, right and bottom
        // to 0.
        mDataRightTxt.setPadding((int)rightPaddingLeft,0,0,0);
    }

    /**
     * Returns a String copy of the current text, so later changes to the view do not affect it.
     */
    public String getLeftText()
    {
        return mDataLeftTxt.getText().toString();
    }
    public DataLayout setLeftText(String text)
    {
        mDataLeftTxt.setText(text);
        return this;
    }
    /**
     * Passed straight to setTextSize, so the size is in sp here, unlike the pixel values read from
     * XML.
     */
    public DataLayout setLeftTextSize(float size)
    {
        mDataLeftTxt.setTextSize(size);
        return this;
    }
    /**
     * Expects a color resource id, resolved through the resources, not an ARGB value.
     */
    public DataLayout setLeftTextColor(@ColorRes int color)
    {
        mDataLeftTxt.setTextColor(getResources().getColor(color));
        return this;
    }
    public DataLayout setLeftDrawablePadding(int drawPad)
    {
        mDataLeftTxt.setCompoundDrawablePadding(drawPad);
        return this;
    }
    /**
     * Replaces all four compound drawables of the left text, including one set from XML, and null
     * clears a side. Drawables are drawn with their own bounds, so callers must call setBounds
     * first or they show at zero size.
     */
    public DataLayout setLeftDrawable(@Nullable Drawable left, @Nullable Drawable top,
                                      @Nullable Drawable right, @Nullable Drawable bottom)
    {
        mDataLeftTxt.setCompoundDrawables(left, top, right, bottom);
        return this;
    }

    public String getRightText()
    {
        return mDataRightTxt.getText().toString();
    }
    public DataLayout setRightText(String text)
    {
        mDataRightTxt.setText(text);
        return this;
    }
    public DataLayout setRightTextSize(float size)
    {
        mDataRightTxt.setTextSize(size);
        return this;
    }
    public DataLayout setRightTextColor(@ColorRes int color)
    {
        mDataRightTxt.setTextColor(getResources().getColor(color));
        return this;
    }
    public DataLayout setRightDrawablePadding(int drawPad)
    {
        mDataRightTxt.setCompoundDrawablePadding(drawPad);
        return this;
    }
    /**
     * Works like setLeftDrawable on the right text; the left argument puts a drawable on the left
     * side of the right text, not on the left text.
     */
    public DataLayout setRightDrawable(@Nullable Drawable left, @Nullable Drawable top,
                                      @Nullable Drawable right, @Nullable Drawable bottom)
    {
        mDataRightTxt.setCompoundDrawables(left, top, right, bottom);
        return this;
    }
}
