/*
 * Shows a paged list of pathology cases that can be filtered by hospital and status. It supports
 * pull-to-refresh, load-more and refresh requests sent over EventBus. Every request goes through
 * initData, which sends the current filter and page fields; the type it is given picks the handler
 * for the reply. Type 1 builds a new adapter, type 2 replaces the rows and type 3 appends them.
 * The first type 1 reply also fills the hospital spinner and installs both spinner listeners. The
 * progress HUD shown in onCreate is dismissed only in getData.
 */
package zj.health.remote.pathology;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.ProgressHUD;
import zj.health.remote.base.widget.xlist.XListView;
import zj.health.remote.pathology.Adapter.RemotePathologyAdapter;
import zj.health.remote.pathology.Model.RPlistModel;
import zj.health.remote.pathology.Model.RemotePathologyModel;

@Instrumented
public class RemotePathologyActivity extends Activity implements XListView.IXListViewListener{
    private Context context;
    public ArrayList<RPlistModel> list_case;
    private XListView list_caselist;
    private RemotePathologyAdapter adapter;
    /**
     * Each request asks for up to 20 rows per page.
     */
    private static final int page_size = 20;
    /**
     * 0 pairs with the "0" id that stands at index 0 of hospitalIds, the entry for all hospitals.
     */
    private int int_hospital_id = 0;
    /**
     * 0 means all statuses; otherwise it holds a status code from 2 to 5.
     */
    private int int_status = 0;
    /**
     * One-based page number sent as page_no; a filter change or a refresh resets it to 1.
     */
    private int page = 1;
    private NiceSpinner spinner_hospital;
    private NiceSpinner spinner_status;
    private ArrayAdapter<String> hospitalAdapter;
    private ArrayAdapter<String> statusAdapter;
    private List<String> hospitalNames;
    private List<String> statusNames;
    /**
     * Hospital ids, kept index-aligned with the names in hospitalNames. A spinner position picks its
     * id from here, so both lists must be filled in the same order and to the same length.
     */
    private List<String> hospitalIds;
    private ProgressHUD phud;
    private TextView text_grzx;
    /**
     * True until the first getData call, so hospital options are added only once; later type 1
     * replies from filter changes do not add them again.
     */
    private boolean first = true;
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, the bus keeps delivering refresh
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEvent(PathologyRefresh event){
        // Under the default thread mode of @Subscribe, this runs on the thread that posted the
        // event.
        this.onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //TRACE --star
        ActivityInfo.startTraceActivity(this.getClass().getName());
        //TRACE -END
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_pathology);
        EventBus.getDefault().register(this);
        context = this;
        spinner_hospital = (NiceSpinner) findViewById(R.id.spinner_hospital);
        spinner_status = (NiceSpinner)findViewById(R.id.spinner_status);
        list_caselist = (XListView) findViewById(R.id.list_caselist1);
        // Turns on the load-more footer, which calls onLoadMore.
        list_caselist.setPullLoadEnable(true);
        list_caselist.setXListViewListener(this);
        // getData uses hospitalNames, hospitalIds and hospitalAdapter, which are created below. The
        // response must therefore not be handled before onCreate finishes.
        initData(1);
        new ProgressHUD(this);
        // Only getData dismisses this, so it stays up until a type 1 reply arrives or getData2
        // falls through to getData.
        phud = ProgressHUD.show(this,"加载中",false,true,null);

        // Index 0 pairs the all-hospitals name with id "0"; getData appends the server's hospitals
        // after it in matching pairs.
        hospitalNames = new ArrayList<String>();
        hospitalNames.add("全部医院");
        hospitalIds = new ArrayList<String>();
        hospitalIds.add("0");
        // The order here is the code mapping: position p from 1 to 4 sends status p+1, so
        // inserting or reordering names shifts the codes.
        statusNames = new ArrayList<String>();
        statusNames.add("全部");
        statusNames.add("未审批");
        statusNames.add("待诊断");
        statusNames.add("被退回");
        statusNames.add("已诊断");

        hospitalAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, hospitalNames);
        statusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, statusNames);
        hospitalAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner_hospital.setAdapter(hospitalAdapter);
        spinner_status.setAdapter(statusAdapter);
        //TRACE -- END
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    //获取返回数据
    public void getData(RemotePathologyModel model){
        // list_case becomes the list from this reply and is the list the new adapter is built
        // with; getData2 and getData3 later change it in place.
        list_case = model.list_case;
        adapter = new RemotePathologyAdapter(RemotePathologyActivity.this,list_case);
        list_caselist.setAdapter(adapter);
        if(first){
            first = false;
            // Names and ids are appended together, so position i in the spinner picks
            // hospitalIds.get(i).
            for (int i =0 ;i<model.list_hospital.size();i++){
                hospitalNames.add(model.list_hospital.get(i).hospital_name);
                hospitalIds.add(model.list_hospital.get(i).hospital_id);
            }
            hospitalAdapter.notifyDataSetChanged();

        }
        phud.dismiss();

        // The listeners are installed here rather than in onCreate, so no selection can send a
        // request before the server's hospital ids are in hospitalIds.
        spinner_hospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view, position, RemotePathologyActivity.class);
               String hospital_id = hospitalIds.get(position);
                // Ids must be decimal text; for example, position 0 gives "0", so all hospitals
                // are requested, and non-numeric text throws NumberFormatException.
                int_hospital_id = Integer.parseInt(hospital_id);
                page = 1;
                // Type 1 builds a new adapter for the filtered first page instead of appending to
                // the old rows.
                initData(1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view, position, RemotePathologyActivity.class);
                // 列表位置1~4对应状态码2~5，0表示全部
                if(position>=1)
                    int_status = position+1;
                else
                    int_status = 0;
                page = 1;
                initData(1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    //初始化type获取数据
    private void initData(final int type) {
        // Filters and page come from the fields; type only selects the
        // handler: 1 rebuilds the adapter, 2 replaces the rows, 3 appends them. For example,
        // load-more from page 1 sends page_no "2" and appends.
        Bundle params = new Bundle();
        params.putString("token", FJZL_AppConfig.Token);
        // All values go out as text; with no filters, the first request asks for page "1" of size
        // "20" with hospital "0" and status "0".
        params.putString("hospital_id",int_hospital_id+"");
        params.putString("case_status",int_status+"");
        params.putString("page_no",page+"");
        params.putString("page_size",page_size+"");
        // makeNewObj turns the reply JSON into the model, and doThis receives that model; startNew
        // sends the bundled parameters.
        new NormalTask<RemotePathologyModel>(Constants.getPathologyUrl(),
                "api.bl.top.case.list", this, new TaskListener<RemotePathologyModel>() {
            @Override
            public RemotePathologyModel makeNewObj(JSONObject json) {
                return new RemotePathologyModel(json);
            }
            @Override
            public void doThis(RemotePathologyModel model) {
                // Any other type value drops the response.
                switch (type) {
                    case 1:
                        getData(model);
                        break;
                    case 2:
                        getData2(model);
                        break;
                    case 3:
                        getData3(model);
                        break;
                }
            }
        }).startNew(params);
    }



    public void getData2(RemotePathologyModel model){
        // The refresh header is stopped first, so it closes even when the branch below is taken.
        list_caselist.stopRefresh();
        // Before the first list has arrived (its request is out or failed), this page 1 becomes
        // that list, as list_case and adapter are only created in getData.
        if(adapter == null){
            getData(model);
            return;
        }
        // The list is emptied and refilled in place rather than replaced, and then the adapter is
        // notified, so the adapter keeps working on the same list object.
        list_case.clear();
        list_case.addAll(model.list_case);
        adapter.notifyDataSetChanged();
        // Page stays at 1, so the next load-more asks for page 2.
        page = 1;
    }
    public void getData3(RemotePathologyModel model){
        // page was already raised in onLoadMore; an empty page appends nothing, and the next
        // load-more still asks for the page after it.
        list_caselist.stopLoadMore();
        list_case.addAll(model.list_case);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The page is reset before the request, so the filters stay as they are and only the first
        // page is asked for again.
        page = 1;
        initData(2);
    }

    @Override
    public void onLoadMore() {
        // There is nothing to append to before the first list has arrived.
        if(adapter == null){
            // The footer is stopped here because no request is sent, so no reply would stop it.
            list_caselist.stopLoadMore();
            return;
        }
        // For example, moving from page 1 sends page_no "2" with the same filters.
        page ++;
        initData(3);
    }

    //TRACE --  star
    @Override
    public void finish() {
        super.finish();
        // The trace agent is told after the platform finish call.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause trace is recorded before the platform's onPause.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace starts before super.onResume and ends after it, so the platform call
        // falls inside the traced span.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // The start trace likewise brackets super.onStart, using the simple class name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop trace is recorded after the platform's onStop.
        ActivityInfo.stopActivity();
    }
    //TRACE --  END
}
