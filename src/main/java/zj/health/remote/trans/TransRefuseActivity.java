/*
 * Collects a refusal reason for one transfer record and submits it. The record id arrives as an
 * intent extra and is read in doSthBeforeSetView, before initView checks it. Tapping the button
 * validates the text, then transDecision posts status "3" with the reason and the token from a
 * pool thread. When the reply message contains "成功", the activity shows that message, posts two
 * EventBus events so listening lists reload, and closes itself.
 */
package zj.health.remote.trans;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.ThreadPool.ThreadPool;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.trans.event.TransInRefreshListEvent;
import zj.health.remote.trans.event.TransRefuseSuccessEvent;
import zj.health.remote.trans_apply.MyBaseActivity;
import zj.health.remote.trans_apply.model.TransBaseModel;
import zj.health.remote.trans_apply.util.NormalUtils;
import zj.health.remote.trans_apply.util.Trace;

@Instrumented
public class TransRefuseActivity extends MyBaseActivity {

    /**
     * Intent extra key under which the caller passes the record id; it is read once into id.
     */
    public final static String EXTRA_ID = "refuseId";
    private String id;

    @Override
    protected void doSthBeforeSetView(Bundle savedInstanceState) {
        super.doSthBeforeSetView(savedInstanceState);
        // Read here rather than in initView because initView already uses id; getStringExtra
        // returns null when the extra is absent.
        id = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_refuse;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // An id of "0" counts as invalid: a message is shown and the refuse button is disabled so
        // no request can be sent, though the screen stays open.
        if (id.equals("0")) {
            Trace.show(this, "id初始化错误");
            mRefuseBtn.setEnabled(false);
        }
        mNavigationCenterTxt.setText("拒绝理由");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {

    }

    @BindView(R.id.mRefuseReasonEdt)
    EditText mRefuseReasonEdt;
    @BindView(R.id.mRefuseBtn)
    Button mRefuseBtn;

    @OnClick(R.id.mRefuseBtn)
    public void refuse() {

        // isEmpty is true for null and for zero-length text, so a blank field never reaches
        // transDecision; text made only of spaces still passes.
        if (TextUtils.isEmpty(mRefuseReasonEdt.getText())) {
            Trace.show(this, "请填写拒绝理由");
        } else {
            // Status "3" is the value this screen sends for a refusal.
            transDecision("3", mRefuseReasonEdt.getText().toString());
        }
    }

    private void transDecision(final String status, final String reason) {

        // Text containing emoji is rejected locally, before any thread or request is started.
        if (NormalUtils.hasEmoji(reason)) {
            Trace.show(this, "请不要输入emoji表情");
        } else {

            // The request is built and started on a pool thread, so the click handler returns at
            // once.
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    android.os.Bundle map = new android.os.Bundle();
                    map.putString("id", String.valueOf(id));
                    map.putString("status", status);
                    map.putString("reason", reason);
                    map.putString("token", FJZL_AppConfig.Token);

                    // makeNewObj turns the reply JSON into TransBaseModel with Gson; doThis then
                    // judges success only by whether the message text contains "成功".
                    new NormalTask<TransBaseModel>(Constants.getTransUrl(), "api.turn.in.patient.deal.fresh", TransRefuseActivity.this, new TaskListener<TransBaseModel>() {
                        @Override
                        public void doThis(TransBaseModel result) {
                            if (result.getI().contains("成功")) {
                                Trace.show(mContext, result.getI());
                                // Both events are posted before finish so subscribers such as the
                                // turn-in list reload as this screen closes; a reply without "成功"
                                // only logs the message and leaves the screen open.
                                EventBus.getDefault().post(new TransRefuseSuccessEvent());
                                EventBus.getDefault().post(new TransInRefreshListEvent());
                                finish();
                            } else {
                                Trace.e(result.getI());
                            }
                        }

                        @Override
                        public TransBaseModel makeNewObj(org.json.JSONObject fromJson) {
                            return new Gson().fromJson(JSONObjectInstrumentation.toString(fromJson), TransBaseModel.class);
                        }
                    }).hasParams(false)
                            .startNew(map);
                }
            });

        }
    }

}
