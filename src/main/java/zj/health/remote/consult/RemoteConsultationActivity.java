/*
 * Shows a paged list of remote consultation cases that can be filtered by hospital and by status.
 * onCreate registers with EventBus, fills the status spinner from the keys of
 * Constants.consultStatus and requests the hospital list. When that list arrives, showHospitals
 * adds the hospitals to the spinner, attaches both selection listeners and loads the first page
 * without filters. Later loads go through getData, which builds its request from the shared fields
 * page, int_hospital_id and status. Filter changes, pull-to-refresh and ConsultRefresh events all
 * reload from page 1; load-more moves to the next page and appends. showCaseList applies every
 * response and dismisses the progress dialog.
 */
package zj.health.remote.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bbframework.lanrelor.bbstorage.SharedPreferencesUtil;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.ProgressHUD;
import zj.health.remote.base.widget.xlist.XListView;
import zj.health.remote.consult.Adapter.RemoteConsultationAdapter;
import zj.health.remote.consult.Model.RemoteConsultationModel;
import zj.health.remote.consult.Model.YCHZYYListModel;

@Instrumented
public class RemoteConsultationActivity extends Activity implements XListView.IXListViewListener {
    public static String RoleId = "0";
    private TextView huizhenshenqing;
    private NiceSpinner spinner_hospital;
    private NiceSpinner spinner_status;
    private XListView list_caselist;
    /**
     * Makes sure showHospitals adds the hospitals to the spinner only once, so a second call
     * cannot add the same entries again.
     */
    private boolean first = true;
    private RemoteConsultationAdapter adapter;
    private List<String> hospitalNames;
    private List<String> statusNames;
    private List<String> hospitalIds;
    private String status;
    private ArrayAdapter<String> hospitalAdapter;
    private ArrayAdapter<String> statusAdapter;
    /**
     * Hospital id sent as "hosid". The value 0 is the "all hospitals" entry at spinner position 0.
     */
    private int int_hospital_id = 0;
    /**
     * The case list asks for 10 rows per page. The hospital list request in onCreate asks for 100
     * instead.
     */
    private static final String page_size = "10";
    /**
     * Page number, starting at 1. onRefresh and both spinner listeners set it back to 1, and
     * onLoadMore increases it before each request.
     */
    private int page = 1;
    ProgressHUD phud;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, the bus would keep this destroyed
        // activity and still send it ConsultRefresh events.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Any ConsultRefresh posted on the default bus reloads the list from page 1, just like a
     * pull-to-refresh.
     */
    @Subscribe
    public void onEvent(ConsultRefresh event) {
        onRefresh();
    }

    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_consultation);
        // Registered in onCreate and unregistered only in onDestroy, so refresh events reach this
        // screen even while it is in the background.
        EventBus.getDefault().register(this);
        spinner_hospital = (NiceSpinner) findViewById(R.id.spinner_hospital);
        spinner_status = (NiceSpinner) findViewById(R.id.spinner_status);
        list_caselist = (XListView) findViewById(R.id.list_caselist4);
        huizhenshenqing = (TextView) findViewById(R.id.huizhenshenqing);
        /**
         * 刷新相关
         */
        list_caselist.setPullLoadEnable(true);
        list_caselist.setXListViewListener(this);
        hospitalNames = new ArrayList<String>();
        // hospitalNames (labels) and hospitalIds (ids) are parallel lists. Spinner position i maps to
        // hospitalIds[i]. Index 0 is "all hospitals", with id "0".
        hospitalNames.add("全部医院");
        hospitalIds = new ArrayList<String>();
        hospitalIds.add("0");
        statusNames = new ArrayList<String>();
        // The status spinner shows the map's keys, in the map's own iteration order. The status
        // listener maps a chosen label back through the same map to the value it sends.
        for (String key : Constants.consultStatus.keySet())//遍历
            statusNames.add(key);
        Bundle data = new Bundle();
        data.putString("isConsult", "0");  //是否会诊
        // One request of 100 rows. Hospitals after the first 100 are never requested, because this
        // list has no paging.
        data.putString("page_size", "100");
        data.putString("page_no", "1");    //第几页
        data.putString("token", FJZL_AppConfig.Token);
        // The case list is not requested here. It is loaded only after this response reaches
        // showHospitals, so if this request never succeeds, the case list stays empty.
        new NormalTask<YCHZYYListModel>(Constants.getConsultUrl() + "/Doctor/GetLightHospitalList", "", this, new TaskListener<YCHZYYListModel>() {
            @Override
            public void doThis(YCHZYYListModel obj) {
                showHospitals(obj);
            }

            @Override
            public YCHZYYListModel makeNewObj(JSONObject response) {
                return new YCHZYYListModel(response);
            }
        }).startNew(data);
        phud = new ProgressHUD(this);
        // The dialog returned by show is the one kept in phud, and showCaseList dismisses it.
        // Stays on screen until the first case list response arrives.
        phud = ProgressHUD.show(RemoteConsultationActivity.this, "加载中", false, true, null);
        //通过ArrayAdapter适配器将下拉框的值显示出来
        hospitalAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hospitalNames);
        statusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusNames);
        //设置下拉框风格
        hospitalAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        //加载适配器
        spinner_hospital.setAdapter(hospitalAdapter);
        spinner_status.setAdapter(statusAdapter);
        huizhenshenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RemoteConsultationActivity.class);
                //存储tk
                SharedPreferencesUtil.put("consultUrl", Constants.getConsultUrl());
                SharedPreferencesUtil.put("loginUrl", Constants.getUrl(Constants.MAIN));
                SharedPreferencesUtil.put("unionId", FJZL_AppConfig.union_id);
                SharedPreferencesUtil.put("token", FJZL_AppConfig.Token);
                SharedPreferencesUtil.put("userId", FJZL_AppConfig.DoctorId);
                Intent in = new Intent(RemoteConsultationActivity.this, BaseActivity.class);
                in.putExtra("immergeColor", "#DADADA");
                in.putExtra("option", "{}");
                in.putExtra("url", "consult-apply");
                startActivity(in);
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * refresh true: the list is replaced and the pull-to-refresh header is stopped. refresh
     * false appends one page and stops the load-more footer. The first response creates the
     * adapter whatever refresh is.
     */
    public void showCaseList(RemoteConsultationModel model, boolean refresh) {
        // The first response builds the adapter from its own list. After that the adapter is
        // reused, and only its contents change.
        if(adapter ==null) {
            adapter = new RemoteConsultationAdapter(RemoteConsultationActivity.this, model.list);
            list_caselist.setAdapter(adapter);
        } else  {
            if (refresh){
                adapter.removeAll();
                adapter.addAll(model.list);
            }else
                adapter.addAll(model.list);
        }
        // Called on every response. Refresh and load-more never show the dialog again, so only the
        // first call hides something visible.
        phud.dismiss();
        if (refresh)
            list_caselist.stopRefresh();
        else
            list_caselist.stopLoadMore();
    }

    /**
     * Runs once, when the hospital list response arrives. It adds the hospitals, attaches the
     * filter listeners, and then requests page 1 of the case list as a refresh.
     */
    public void showHospitals(YCHZYYListModel model) {
        if (first) {
            first = false;
            // Adds each hospital's short name and id at the same index, after the "all hospitals"
            // entry. For example, the first hospital in the response ends up at spinner position
            // 1.
            for (int i = 0; model.yylblist.size() > i; i++) {
                hospitalNames.add(model.yylblist.get(i).ShortHosName);
                // Kept in step with hospitalNames so that position i resolves to the matching
                // hospital id.
                hospitalIds.add(model.yylblist.get(i).Id);
            }
            hospitalAdapter.notifyDataSetChanged();
        }
        // The listeners are attached only after the hospital entries exist, so each position they
        // receive can be looked up in hospitalIds.
        spinner_hospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view,position,RemoteConsultationActivity.class);
                // Every id in hospitalIds must be a numeric string. Otherwise parseInt throws
                // NumberFormatException when that hospital is selected.
                int_hospital_id = Integer.parseInt(hospitalIds.get(position));
                page = 1;
                getData(true);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view,position,RemoteConsultationActivity.class);
                // status stays null until a status item is chosen. Until then, getData sends a
                // null "status".
                status = Constants.consultStatus.get(statusNames.get(position));
                page = 1;
                getData(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The first load sends hosid "0" and an empty status as fixed values rather than the
        // current filter fields, so it is always unfiltered. Its result replaces the list.
        Bundle params = new Bundle();
        params.putString("token", FJZL_AppConfig.Token);
        params.putString("page_size", page_size);
        params.putString("page_no", String.valueOf(page));
        params.putString("hosid", "0");
        params.putString("status", "");
        new NormalTask<RemoteConsultationModel>(Constants.getConsultUrl() + "/Doctor/GetPatientList", "", this, new TaskListener<RemoteConsultationModel>() {
            @Override
            public void doThis(RemoteConsultationModel obj) {
                showCaseList(obj, true);
            }

            @Override
            public RemoteConsultationModel makeNewObj(JSONObject response) {
                return new RemoteConsultationModel(response);
            }
        }).startNew(params);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        // Increases page before the request. For example, going from page 1 to 2 asks for rows
        // 11–20, because page_size is 10.
        page++;
        getData(false);
    }
    /**
     * Sends the current hospital, status and page. refresh is final so the callback can apply the
     * result as a refresh or an append.
     */
    private void getData(final boolean refresh) {
        Bundle params = new Bundle();
        params.putString("token", FJZL_AppConfig.Token);
        params.putString("page_size", page_size);
        params.putString("page_no", String.valueOf(page));
        // Sends the id as a decimal string, for example 0 becomes "0" for all hospitals.
        params.putString("hosid", int_hospital_id+"");
        params.putString("status", status);
        new NormalTask<RemoteConsultationModel>(Constants.getConsultUrl() + "/Doctor/GetPatientList", "", this, new TaskListener<RemoteConsultationModel>() {
            @Override
            public void doThis(RemoteConsultationModel obj) {
                showCaseList(obj, refresh);
            }

            @Override
            public RemoteConsultationModel makeNewObj(JSONObject response) {
                return new RemoteConsultationModel(response);
            }
        }).startNew(params);
    }

    /**
     * This and the lifecycle overrides below call the ActivityInfo tracing hooks, some before and
     * some after the super call, and otherwise behave like the base Activity.
     */
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
