/*
 * Weex module holding a small arithmetic call and several ways of showing a MaterialCalendarView.
 * add answers through a callback, show opens the calendar in an AlertDialog, and show1 lays a
 * calendar layout over the activity's content area. The animation helpers load enter and exit
 * animations from PickerViewAnimateUtil for the stored gravity. The static dialog fragment builds
 * its own calendar dialog with a few subtitles.
 */
package tesla.ucmed.com.teslaui.Modules;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.utils.PickerViewAnimateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import tesla.ucmed.com.teslaui.R;

/**
 * Inner Module for Weex
 */
public class commonModule extends WXModule {

    @JSMethod(uiThread = false)
    public void add(int i, JSCallback jsCallback) {
        // The result map has one key: for i = 4 the callback gets {"oo": 5}, and Integer.MAX_VALUE
        // wraps to Integer.MIN_VALUE.
        Map<String,Object> resp=new HashMap<String, Object>();
        resp.put("oo",i+1);
        jsCallback.invoke(resp);
    }

    @JSMethod(uiThread = true)
    public void show(Context context) {
        // JS cannot pass a Context: the page's own is used.
        context = context != null ? context : mWXSDKInstance.getContext();
        // A null listener on the OK button means tapping it just dismisses the dialog.
        new AlertDialog.Builder(context)
                .setView(new MaterialCalendarView(context))
                .setPositiveButton(android.R.string.ok, null)
                .create().show();

    }


    /**
     * These fields hold the views of the latest show1 overlay; inAnim and outAnim are filled only
     * when initAnim runs.
     */
    private RelativeLayout alertLayout;
    private View alertView;
    private ViewGroup contentView;
    private ViewGroup rootView;
    private Animation outAnim;
    private Animation inAnim;

    /**
     * 将日历视图居中叠加到当前页面的内容区域上
     */
    @JSMethod(uiThread = true)
    public void show1() {
        // With a null parent the root's XML layout params are dropped, and the view gets an opaque
        // white background.
        View view = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.activity_calendar, null);
        view.setBackgroundColor(Color.WHITE);
        alertView =view;

        final LayoutInflater layoutInflater = LayoutInflater.from(mWXSDKInstance.getContext());
        // android.R.id.content is the activity's content frame, and reaching it requires the
        // instance context to be an Activity.
        contentView = ((Activity)mWXSDKInstance.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);


        // Passing contentView without attaching only shapes the inflated layout params; the view
        // is added by hand later.
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.layout_basepickerview, contentView, false);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        alertLayout = new RelativeLayout(mWXSDKInstance.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        alertLayout.setLayoutParams(params);
        // Centers the calendar inside the full-size layer.
        alertLayout.setGravity(Gravity.CENTER);
        alertLayout.addView(alertView);


        rootView.addView(alertLayout);

        // Added as the last child of the content frame, the overlay is drawn above the existing
        // page content.
        contentView.addView(rootView);

    }

    /**
     * BOTTOM is the gravity that getInAnimation and getOutAnimation pass to PickerViewAnimateUtil.
     */
    private int gravity = Gravity.BOTTOM;
    protected void initAnim() {
        // Both animations are loaded together, so outAnim is set whenever inAnim is, and later
        // calls reuse them.
        if (inAnim == null) {
            inAnim = getInAnimation();
            outAnim = getOutAnimation();
        }
    }

    public Animation getInAnimation() {
        // true picks the enter animation resource and false the exit one.
        int res = PickerViewAnimateUtil.getAnimationResource(gravity, true);
        return AnimationUtils.loadAnimation(mWXSDKInstance.getContext(), res);
    }

    public Animation getOutAnimation() {
        int res = PickerViewAnimateUtil.getAnimationResource(gravity, false);
        return AnimationUtils.loadAnimation(mWXSDKInstance.getContext(), res);
    }

    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();

    /**
     * Static, so the framework can recreate it from its class name, e.g. after a rotation.
     */
    public static class SimpleCalendarDialogFragment extends DialogFragment implements OnDateSelectedListener {
        private TextView textView;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // getActivity must be non-null here, which holds while the framework is creating the
            // fragment's dialog.
            LayoutInflater inflater = getActivity().getLayoutInflater();

            View dialog = inflater.inflate(R.layout.dialog_calendar, null);
            MaterialCalendarView widget = dialog.findViewById(R.id.calendarView);
            // The fragment itself receives date selections from the widget.
            widget.setOnDateChangedListener(this);

            // The keys are date strings in year-month-day form, and the map is handed to the
            // widget's setSubTitles.
            Map<String,String> subTitles = new HashMap<>();
            subTitles.put("2017-10-26","1111");
            subTitles.put("2017-10-11","副标题");
            widget.setSubTitles(subTitles);
            return new AlertDialog.Builder(getActivity()).setView(dialog).setPositiveButton(android.R.string.ok, null).create();
        }

        @Override
        public void onDateSelected(
                @NonNull MaterialCalendarView widget,
                @NonNull CalendarDay date,
                boolean selected) {
        }
    }
}
