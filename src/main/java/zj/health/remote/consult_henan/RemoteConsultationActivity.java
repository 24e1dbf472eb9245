/*
 * Shows remote consultation cases filtered by hospital and status. onCreate builds fixed status
 * labels, attaches adapters over the shared label lists and requests GetLightHospitalList; that
 * result reaches showHospitals, which appends the hospitals, attaches both filter listeners and
 * requests GetPatientList with hospital 0 and status 7. Each filter change sends another
 * GetPatientList request built from int_hospital_id and int_status, and every response goes to
 * showCaseList, which installs a new list adapter and dismisses the progress dialog. Lifecycle
 * overrides report activity events to ActivityInfo around the superclass calls.
 */
package zj.health.remote.consult_henan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bbframework.lanrelor.bbstorage.SharedPreferencesUtil;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.ProgressHUD;
import zj.health.remote.consult_henan.Adapter.RemoteConsultationAdapter;
import zj.health.remote.consult_henan.Model.RemoteConsultationModel;
import zj.health.remote.consult_henan.Model.YCHZYYListModel;

/**
 * 远程会诊
 */
@Instrumented
public class RemoteConsultationActivity extends Activity {

    /**
     * Guards showHospitals so the hospitals are appended to the spinner only once, even if it runs
     * again.
     */
    private boolean first = true;
    public static String RoleId = "0";
    private ListView list_caselist;
    private RemoteConsultationAdapter adapter;
    //下拉列表
    private NiceSpinner spinner_hospital, spinner_status;
    //定义下拉列表需要显示的文本数据列表
    private List<String> hospitalNames, statusNames, hospitalIds;
    //定义ArrayAdapter适配器
    private ArrayAdapter<String> hospitalAdapter, statusAdapter;
    //定义下拉列表筛选的数据
    private int int_hospital_id = 0;
    /**
     * Default status 7 equals what spinner position 5 maps to and what the first request in
     * showHospitals sends; 0 is sent as an empty status string.
     */
    private int int_status = 7;
    ProgressHUD phud;
    //设置按钮跳转添加会诊申请
    private TextView huizhenshenqing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and ends at the last line of this method, so the
        // whole setup is covered.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_consultation);
        //下拉列表xml
        spinner_hospital = (NiceSpinner) findViewById(R.id.spinner_hospital);
        spinner_status = (NiceSpinner) findViewById(R.id.spinner_status);
        //列表xml
        list_caselist = (ListView) findViewById(R.id.list_caselist4);
        huizhenshenqing = (TextView) findViewById(R.id.huizhenshenqing);

        // hospitalNames (labels) and hospitalIds (ids) are parallel lists. Index 0 is all hospitals
        // with id "0", and every later index pairs a hospital name with its Id.
        hospitalNames = new ArrayList<String>();
        //全部医院的ID是0
        hospitalNames.add("全部医院");
        hospitalIds = new ArrayList<String>();
        hospitalIds.add("0");

        // Eleven labels at positions 0 to 10; the status listener turns a position into the number
        // sent to the server, so adding or reordering labels changes those numbers.
        statusNames = new ArrayList<String>();
        statusNames.add("全部");
        statusNames.add("待提交");
        statusNames.add("待修改");
        statusNames.add("已取消");
        statusNames.add("待安排");
        statusNames.add("待会诊");
        statusNames.add("待报告");
        statusNames.add("待审核");
        statusNames.add("不通过");
        statusNames.add("已完成");
        statusNames.add("已删除");

        Bundle YCHZYYBundle = new Bundle();
        YCHZYYBundle.putString("isConsult", "0");
        YCHZYYBundle.putString("page_size", "100");
        YCHZYYBundle.putString("page_no", "1");
        YCHZYYBundle.putString("token", FJZL_AppConfig.Token);
        // The hospital list result goes to showHospitals, which fills the spinner, installs the filters
        // and sets the default selection.
        new NormalTask<YCHZYYListModel>(Constants.getConsultUrl()+"/Doctor/GetLightHospitalList", "", RemoteConsultationActivity.this, new TaskListener<YCHZYYListModel>() {

            @Override
            public void doThis(YCHZYYListModel result) {
                showHospitals(result);
            }


            @Override
            public YCHZYYListModel makeNewObj(JSONObject json) {
                return new YCHZYYListModel(json);
            }
        }).startNew(YCHZYYBundle);
        new ProgressHUD(this);
        // Stays visible until showCaseList dismisses it.
        phud = ProgressHUD.show(RemoteConsultationActivity.this, "加载中", false, true, null);
        // The adapters wrap hospitalNames and statusNames directly, so rows appended later show only
        // after notifyDataSetChanged.
        hospitalAdapter = new ArrayAdapter<String>(RemoteConsultationActivity.this, android.R.layout.simple_spinner_item, hospitalNames);
        statusAdapter = new ArrayAdapter<String>(RemoteConsultationActivity.this, android.R.layout.simple_spinner_item, statusNames);
        hospitalAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner_hospital.setAdapter(hospitalAdapter);
        spinner_status.setAdapter(statusAdapter);

        //设置按钮跳转添加会诊申请
        huizhenshenqing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RemoteConsultationActivity.class);
                SharedPreferencesUtil.put("consultUrl", Constants.getConsultUrl());
                SharedPreferencesUtil.put("loginUrl", Constants.getUrl(Constants.MAIN));
                SharedPreferencesUtil.put("unionId", FJZL_AppConfig.union_id);
                SharedPreferencesUtil.put("token", FJZL_AppConfig.Token);
                startActivity(new Intent(RemoteConsultationActivity.this, BaseActivity.class)
                        .putExtra("immergeColor", "#DADADA")
                        .putExtra("option", "{}")
                        .putExtra("url", "consult-apply"));
            }
        });
        // Hidden right after its listener is attached, so the listener runs only if something
        // makes the view visible again.
        huizhenshenqing.setVisibility(View.GONE);


        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Builds a new adapter over model.list on every call, so each response replaces the whole list
     * instead of merging into it. phud.dismiss runs for every response, not only the first.
     */
    public void showCaseList(final RemoteConsultationModel model, boolean refresh) {

        adapter = new RemoteConsultationAdapter(RemoteConsultationActivity.this, model.list);
        list_caselist.setAdapter(adapter);
        phud.dismiss();
    }

    /**
     * Runs when the hospital list arrives; model.yylblist must be non-null. Listeners are attached
     * on every call, each replacing the previous one, while the spinner rows are appended only on
     * the first call.
     */
    public void showHospitals(final YCHZYYListModel model) {

        //下拉列表第一层查询
        if (first) {
            first = false;
            //将医院名称和编号加入下拉数据

            for (int i = 0; i < model.yylblist.size(); i++) {
                hospitalNames.add(model.yylblist.get(i).ShortHosName);
                hospitalIds.add(model.yylblist.get(i).Id);
            }
            hospitalAdapter.notifyDataSetChanged();
        }
        //为下拉框设置监听事件
        spinner_hospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view, position, RemoteConsultationActivity.class);
                // position indexes hospitalIds, which stays aligned with hospitalNames. A non-numeric
                // Id makes parseInt throw NumberFormatException.
                int_hospital_id = Integer.parseInt(hospitalIds.get(position));

                Bundle YCHZBundle;
                // The request combines the new hospital with the last chosen int_status; status 0
                // goes out as an empty string and any other value as its decimal text.
                if (int_status == 0) {
                    YCHZBundle = new Bundle();
                    YCHZBundle.putString("token", FJZL_AppConfig.Token);
                    YCHZBundle.putString("page_size", "1000");
                    YCHZBundle.putString("page_no", "1");
                    YCHZBundle.putString("hosid", int_hospital_id + "");
                    YCHZBundle.putString("status", "");
                } else {
                    YCHZBundle = new Bundle();
                    YCHZBundle.putString("token", FJZL_AppConfig.Token);
                    YCHZBundle.putString("page_size", "1000");
                    YCHZBundle.putString("page_no", "1");
                    YCHZBundle.putString("hosid", int_hospital_id + "");
                    YCHZBundle.putString("status", int_status + "");
                }

                // Every response, including one from an earlier selection that arrives late, calls
                // showCaseList, so the list shows whichever response came back last.
                new NormalTask<RemoteConsultationModel>(Constants.getConsultUrl()+"/Doctor/GetPatientList", "", RemoteConsultationActivity.this, new TaskListener<RemoteConsultationModel>() {

                    @Override
                    public void doThis(RemoteConsultationModel result) {
                        showCaseList(result, true);
                    }


                    @Override
                    public RemoteConsultationModel makeNewObj(JSONObject json) {
                        return new RemoteConsultationModel(json);
                    }
                }).startNew(YCHZBundle);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view, position, RemoteConsultationActivity.class);
                // 第4项之后的状态编号比下拉位置大2
                if (position > 3) {
                    // Example: position 4 gives 6 and position 10 gives 12, while positions 0 to 3
                    // pass through unchanged, so status numbers 4 and 5 are never sent.
                    int_status = position + 2;
                } else {
                    int_status = position;
                }
                Bundle YCHZBundle;
                // Builds the request from the new int_status and the last chosen int_hospital_id.
                if (int_status == 0) {
                    YCHZBundle = new Bundle();
                    YCHZBundle.putString("token", FJZL_AppConfig.Token);
                    YCHZBundle.putString("page_size", "1000");
                    YCHZBundle.putString("page_no", "1");
                    YCHZBundle.putString("hosid", int_hospital_id + "");
                    YCHZBundle.putString("status", "");
                } else {
                    YCHZBundle = new Bundle();
                    YCHZBundle.putString("token", FJZL_AppConfig.Token);
                    YCHZBundle.putString("page_size", "1000");
                    YCHZBundle.putString("page_no", "1");
                    YCHZBundle.putString("hosid", int_hospital_id + "");
                    YCHZBundle.putString("status", int_status + "");
                }

                // As with the hospital filter, the last response to arrive decides what the list
                // shows.
                new NormalTask<RemoteConsultationModel>(Constants.getConsultUrl()+"/Doctor/GetPatientList", "", RemoteConsultationActivity.this, new TaskListener<RemoteConsultationModel>() {

                    @Override
                    public void doThis(RemoteConsultationModel result) {
                        showCaseList(result, true);
                    }


                    @Override
                    public RemoteConsultationModel makeNewObj(JSONObject json) {
                        return new RemoteConsultationModel(json);
                    }
                }).startNew(YCHZBundle);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        //默认选中第5项待会诊
        spinner_status.setSelectedIndex(5);
        // Initial request with hosid 0 and status 7, matching the field defaults; status 7 is what
        // position 5 maps to (5 > 3, so 5 + 2).
        Bundle YCHZBundle = new Bundle();
        YCHZBundle.putString("token", FJZL_AppConfig.Token);
        YCHZBundle.putString("page_size", "1000");
        YCHZBundle.putString("page_no", "1");
        YCHZBundle.putString("hosid", "0");
        YCHZBundle.putString("status", "7");

        new NormalTask<RemoteConsultationModel>(Constants.getConsultUrl()+"/Doctor/GetPatientList", "", RemoteConsultationActivity.this, new TaskListener<RemoteConsultationModel>() {

            @Override
            public void doThis(RemoteConsultationModel result) {
                showCaseList(result, true);

            }


            @Override
            public RemoteConsultationModel makeNewObj(JSONObject json) {
                return new RemoteConsultationModel(json);
            }
        }).startNew(YCHZBundle);

    }

    @Override
    public void finish() {
        // super.finish runs before ActivityInfo.finishActivity records the finish.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // ActivityInfo is told about the pause before the superclass handles it.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is traced around super.onResume: started before it, ended after it.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing wraps super.onStart and uses the simple class name, unlike pause, resume
        // and finish, which pass the full name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Stop is reported after super.onStop, with no class name.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
