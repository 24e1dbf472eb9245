/*
 * Hosts the two-way referral screen: a ViewPager with the incoming list at page 0 and the outgoing
 * list at page 1, plus two StateButtons that act as tabs. The button for the visible page is kept
 * disabled, and each page change posts a refresh event for the list it lands on. The activity
 * stays registered on the default EventBus from onCreate to onDestroy, so a TransSwitchEvent can
 * move it to the outgoing page. ActivityInfo calls bracket the lifecycle methods for tracing.
 */
package zj.health.remote.trans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zj.health.remote.R;
import zj.health.remote.base.MyFragmentPagerAdapter;
import zj.health.remote.trans.event.TransInRefreshListEvent;
import zj.health.remote.trans.event.TransOutRefreshListEvent;
import zj.health.remote.trans.event.TransSwitchEvent;
import zj.health.remote.trans_apply.TransBasicActivity;
import zj.health.remote.trans_apply.widget.StateButton;

/*
* 双向转诊主页
* */
@Instrumented
public class TwoWayReferralActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * initTab fixes the page order: index 0 is incoming and index 1 is outgoing. onPageSelected,
     * onClick and onEvent all rely on these indexes.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();//定义一个fragment数组
    String[] mTitles;
    StateButton activity_1, activity_2;
    ViewPager mViewPager;
    MyFragmentPagerAdapter adapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep this destroyed
        // activity as a subscriber and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the last setup step of this method.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_list_twowayreferral);

        /*tab title*/
        mTitles = new String[]{"     转入     ", "     转出     "};

        /*初始化分页fragment*/
        initTab();

        /*关联id*/
        activity_1 = (StateButton) findViewById(R.id.activity_1);
        activity_2 = (StateButton) findViewById(R.id.activity_2);

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // fragments already holds both pages here, so the limit is 2 and neither list is torn down
        // while the other is shown. initTab must run before this line.
        mViewPager.setOffscreenPageLimit(fragments.size());

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, mTitles);

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position,TwoWayReferralActivity.class);
                /*position的值为0时表示转入，1表示转出*/
                if (position == 0){
                    // Refreshes only the list being shown: page 0 posts TransInRefreshListEvent
                    // and any other page posts TransOutRefreshListEvent.
                    EventBus.getDefault().post(new TransInRefreshListEvent());
                }else {
                    EventBus.getDefault().post(new TransOutRefreshListEvent());
                }

                // Disables the tab button of the current page; e.g. position 1 leaves activity_1
                // enabled and activity_2 disabled.
                activity_1.setEnabled(!(position == 0));
                activity_2.setEnabled(!(position == 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        activity_1.setOnClickListener(this);
        activity_2.setOnClickListener(this);

        // ViewPager does not call onPageSelected for the initial page 0, so the incoming tab
        // button is disabled here by hand.
        activity_1.setEnabled(false);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initTab() {
        fragments.add(new TurnInFragment());
        fragments.add(new TurnOutFragment());
    }

    /*
    去申请页面
     */
    public void toApply(View view){
        // Opens the referral application form; the view argument is not used.
        startActivity(new Intent(this, TransBasicActivity.class));
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        // Defaults to page 0 for any view other than the two tab buttons. Both buttons are
        // re-enabled first so that only the clicked one ends up disabled.
        int position = 0;
        activity_1.setEnabled(true);
        activity_2.setEnabled(true);
        switch (v.getId()) {
            case R.id.activity_1:
                /*切换到转入*/
                position = 0;
                break;
            case R.id.activity_2:
                /*切换到转出*/
                position = 1;
                break;
        }
        // When the page actually changes, setCurrentItem triggers onPageSelected, which posts the
        // refresh event and sets the same button states.
        mViewPager.setCurrentItem(position);
        v.setEnabled(false);
    }

    /**
     * Under EventBus's default thread mode this runs on the posting thread, so events must be
     * posted from the main thread, because this method changes views. It jumps to the outgoing
     * page and sets the tab buttons to match.
     */
    @Subscribe
    public void onEvent(TransSwitchEvent event) {
        activity_1.setEnabled(true);
        activity_2.setEnabled(false);
        mViewPager.setCurrentItem(1);
    }

    @Override
     public void finish()
     {
         super.finish();
         ActivityInfo.finishActivity(this.getClass().getName());
     }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing begins before super.onResume and ends after it returns.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
