/*
 * Builds an editable form row: setup inflates layout_data_input into this LinearLayout, reads the
 * DataInputLayout XML attributes for a left label, a right EditText and their drawables, sizes,
 * colors and padding, and applies them once. All three constructors store the context and
 * attributes before calling setup, which depends on both. After construction the chainable setters
 * change single properties and getRightText reads the live input. The Deve view is made visible
 * only when the hint equals 必填.
 */
package zj.health.remote.trans_apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zj.health.remote.R;

public class DataInputLayout extends LinearLayout{
    LinearLayout mDataInputLiL;
    TextView mDataInputLeftTxt;
    EditText mDataInputRightEdt;
    TextView Deve;

    Context mContext;
    /**
     * Stays null with the one-argument constructor; obtainStyledAttributes then supplies no XML
     * values, so every attribute falls back to the defaults given in setup.
     */
    AttributeSet mAttrs;

    public DataInputLayout(Context context) {
        super(context);
        this.mContext=context;
        setup();
    }

    public DataInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext=context;
        this.mAttrs=attrs;
        setup();
    }

    public DataInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mContext=context;
        this.mAttrs=attrs;
        setup();
    }

    private void setup() {
        // Because the layout is attached to this, the returned view is this layout itself, and the
        // lookups below find the inflated children inside it.
        View view= LayoutInflater.from(mContext).inflate(R.layout.layout_data_input,this,true);

        TypedArray typedArray=getContext().obtainStyledAttributes(mAttrs, R.styleable.DataInputLayout);
        final String leftTxt=typedArray.getString(R.styleable.DataInputLayout_daI_leftText);
        final String rightTxt=typedArray.getString(R.styleable.DataInputLayout_daI_rightText);
        final String rightHint=typedArray.getString(R.styleable.DataInputLayout_daI_rightHint);

        int leftDrawable=typedArray.getResourceId(R.styleable.DataInputLayout_daI_leftDrawable, 0);
        int rightDrawable=typedArray.getResourceId(R.styleable.DataInputLayout_daI_rightDrawable, 0);

        // getDimension returns pixels, so the 14 sp default is converted to pixels to match; the
        // value later goes through px2sp because setTextSize(float) reads its argument as sp.
        float leftTextSize=typedArray.getDimension(R.styleable.DataInputLayout_daI_leftTextSize, DisplayUtil.sp2px(mContext, 14));
        float rightTextSize=typedArray.getDimension(R.styleable.DataInputLayout_daI_rightTextSize, DisplayUtil.sp2px(mContext, 14));

        int rightLines=typedArray.getInt(R.styleable.DataInputLayout_daI_rightLines, 1);

        // These defaults of 12 and 36 are used as raw pixels, not dp, so they look smaller on
        // denser screens.
        float rightPadding=typedArray.getDimension(R.styleable.DataInputLayout_daI_rightPadding,12);
        float rightDrawablePadding=typedArray.getDimension(R.styleable.DataInputLayout_daI_rightDrawablePadding,12);

        int leftTextColor=typedArray.getColor(R.styleable.DataInputLayout_daI_leftTextColor, Color.BLACK);
        int rightTextColor=typedArray.getColor(R.styleable.DataInputLayout_daI_rightTextColor,Color.BLACK);
        // Falls back to plain text input when no input type attribute is given.
        int rightInputType=typedArray.getInteger(R.styleable.DataInputLayout_daI_rightInputType, InputType.TYPE_CLASS_TEXT);

        float leftDrawableWidth=typedArray.getDimension(R.styleable.DataInputLayout_daI_leftDrawableWidth,36);
        float leftDrawableHeight=typedArray.getDimension(R.styleable.DataInputLayout_daI_leftDrawableHeight, 36);
        float rightDrawableWidth=typedArray.getDimension(R.styleable.DataInputLayout_daI_rightDrawableWidth,36);
        float rightDrawableHeight=typedArray.getDimension(R.styleable.DataInputLayout_daI_rightDrawableHeight, 36);

        // Recycled only after every attribute is read; the array must not be read after this call.
        typedArray.recycle();

        mDataInputLiL= (LinearLayout) view.findViewById(R.id.mDataInputLiL);
        mDataInputLeftTxt= (TextView) view.findViewById(R.id.mDataInputLeftTxt);
        mDataInputRightEdt= (EditText) view.findViewById(R.id.mDataInputRightEdt);
        Deve=(TextView)view.findViewById(R.id.Deve);

        // A resource id of 0 means the attribute was absent, so no drawable is set.
        if (leftDrawable!=0)
        {
            Drawable drawable=getResources().getDrawable(leftDrawable);
            // setBounds is required because setCompoundDrawables draws with the bounds already on
            // the drawable; without it the icon has zero size.
            drawable.setBounds(0,0, (int) leftDrawableWidth, (int) leftDrawableHeight);

            mDataInputLeftTxt.setCompoundDrawables(drawable,null,null,null);
        }

        if (rightDrawable!=0)
        {
            Drawable drawable=getResources().getDrawable(rightDrawable);
            drawable.setBounds(0,0, (int) rightDrawableWidth, (int) rightDrawableHeight);

            mDataInputRightEdt.setCompoundDrawables(null,null,drawable,null);
        }

        mDataInputLeftTxt.setText(leftTxt);
        mDataInputLeftTxt.setTextSize(DisplayUtil.px2sp(mContext, leftTextSize));
        mDataInputLeftTxt.setTextColor(leftTextColor);

        mDataInputRightEdt.setText(rightTxt);
        mDataInputRightEdt.setTextSize(DisplayUtil.px2sp(mContext, rightTextSize));
        mDataInputRightEdt.setLines(rightLines);
        // Only the left padding comes from attributes; this call also sets top, right and bottom
        // to 0, overriding any padding from the inflated layout.
        mDataInputRightEdt.setPadding((int)rightPadding,0,0,0);
        mDataInputRightEdt.setCompoundDrawablePadding((int)rightDrawablePadding);
        mDataInputRightEdt.setTextColor(rightTextColor);
        mDataInputRightEdt.setHint(rightHint);
        mDataInputRightEdt.setInputType(rightInputType);
        // Runs once against the hint set here, so a later setRightHint neither shows nor hides
        // Deve, and this class never hides Deve.
        if ("必填".equals(mDataInputRightEdt.getHint())){
            Deve.setVisibility(VISIBLE);
        }
    }
    public DataInputLayout setLeftText(String leftText)
    {
        mDataInputLeftTxt.setText(leftText);
        return this;
    }
    /**
     * Unlike the XML path, the size goes straight to setTextSize and is read as sp, not pixels;
     * setRightTextSize behaves the same way.
     */
    public DataInputLayout setLeftTextSize(float dimen)
    {
        mDataInputLeftTxt.setTextSize(dimen);
        return this;
    }
    /**
     * Takes a color resource id, not a color value, and resolves it through the resources.
     */
    public DataInputLayout setLeftTextColor(@ColorRes int color)
    {
        mDataInputLeftTxt.setTextColor(getResources().getColor(color));
        return this;
    }

    /**
     * Returns the EditText's own Editable rather than a String, so later typing changes what the
     * caller holds; call toString to keep a snapshot.
     */
    public Editable getRightText()
    {
        return mDataInputRightEdt.getText();
    }
    public DataInputLayout setRightText(String rightText)
    {
        mDataInputRightEdt.setText(rightText);
        return this;
    }
    public DataInputLayout setRightInputType(int type)
    {
        mDataInputRightEdt.setInputType(type);
        return this;
    }
    public DataInputLayout setRightTextColor(@ColorRes int color)
    {
        mDataInputRightEdt.setTextColor(getResources().getColor(color));
        return this;
    }
    public DataInputLayout setRightHint(String hintText)
    {
        mDataInputRightEdt.setHint(hintText);
        return this;
    }
    public DataInputLayout setRightLines(int line)
    {
        mDataInputRightEdt.setLines(line);
        return this;
    }
    public DataInputLayout setRightTextSize(float dimen)
    {
        mDataInputRightEdt.setTextSize(dimen);
        return this;
    }
    public DataInputLayout setRightDrawablePadding(int padding)
    {
        mDataInputRightEdt.setCompoundDrawablePadding(padding);
        return this;
    }
    /**
     * Replaces any filters already on the EditText instead of adding to them.
     */
    public DataInputLayout setRightInputFilter(InputFilter[] filter)
    {
        mDataInputRightEdt.setFilters(filter);
        return this;
    }
    public DataInputLayout setRightPadding(int left,int top,int right,int bottom)
    {
        mDataInputRightEdt.setPadding(left, top, right, bottom);
        return this;
    }
}
