/*
 * Adds shared setup to BaseActivity. Before the layout is set, it picks the status color and
 * stores this activity as mActivity and mContext. After the layout is set, it looks up the title
 * text and the back icon, and wires the icon to close the screen. findViewById returns null for
 * ids the layout lacks, so either view field may stay null.
 */
package zj.health.remote.trans_apply;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvilio.agent.android.harvest.crash.CrashTrail;

import zj.health.remote.R;

public abstract class MyBaseActivity extends BaseActivity {
    protected Activity mActivity;
    protected Context mContext;
    // 中间标题
    protected TextView mNavigationCenterTxt;
    // 左侧图标
    protected ImageView mNavigationLeftImg;


    /**
     * Handles no message: every call returns false.
     */
    @Override
    protected boolean initCallback(Message msg) {
        return false;
    }

    @Override
    protected void doSthAfterSetView() {
        super.doSthAfterSetView();

        // Runs after super.doSthAfterSetView, so the layout is already in place when these ids are
        // looked up.
        mNavigationCenterTxt = (TextView) findViewById(R.id.mNavigationCenterTxt);
        mNavigationLeftImg = (ImageView) findViewById(R.id.mNavigationLeftImg);

        if (mNavigationLeftImg != null) {
            mNavigationLeftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The class passed to CrashTrail is always MyBaseActivity.class, not the
                    // running subclass; finish() then closes the activity.
                    CrashTrail.getInstance().onClickEventEnter(v, MyBaseActivity.class);
                    finish();
                }
            });
        }

    }

    @Override
    protected void doSthBeforeSetView(Bundle savedInstanceState) {
        super.doSthBeforeSetView(savedInstanceState);
        // immergeColor is inherited and set after the super call, so this value replaces whatever
        // the parent assigned.
        this.immergeColor = R.color.grayDADADA;
        mActivity = this;
        mContext = this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item triggers onBackPressed and then finish; returning true keeps the
        // event from reaching super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and immediately shows a single-choice list with a white background and black title
     * and items. The shown dialog goes into the inherited dialog field, overwriting any earlier
     * value.
     */
    protected void singleChooseDialogMaker(Context context, String title, CharSequence[] items, MaterialDialog.ListCallback callback) {
        dialog = new MaterialDialog.Builder(context).
                title(title).
                backgroundColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.black))
                .items(items)
                .itemsColor(getResources().getColor(R.color.black))
                .itemsCallback(callback)
                .show();
    }

}
