/*
 * Lists incoming transfer patients and filters them by two spinners, one for hospital and one for
 * status. onCreate registers with EventBus, fills the fixed status list and the one-entry hospital
 * list, and builds both adapters. onCreateView then attaches the adapters and starts the first
 * load under a progress dialog. initData sends the current filters to the list service, and
 * getData handles each reply: it replaces the list adapter, adds hospitals only on the first
 * reply, dismisses the dialog and installs spinner listeners that run initData again.
 */
package zj.health.remote.trans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.ProgressHUD;
import zj.health.remote.trans.Adapter.TWTurnInAdapter;
import zj.health.remote.trans.Model.TWTurnInModel;
import zj.health.remote.trans.event.TransInRefreshListEvent;

@Instrumented
public class TurnInFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced by a new instance on every reply in getData.
     */
    TWTurnInAdapter adapter;

    private NiceSpinner spinner_hospital;
    private NiceSpinner spinner_status;
    private ListView list_caselist;

    /**
     * hospitalNames (names) and hospitalIds (ids) are parallel lists. Index 0 is "全部医院" with id "0",
     * so a spinner position selects the id at the same index.
     */
    private ArrayAdapter<String> hospitalAdapter;
    private List<String> hospitalNames;
    private List<String> statusNames;
    private List<String> hospitalIds;

    private ArrayAdapter<String> statusAdapter;

    /**
     * True until the first reply has been handled; it guards the one-time filling of the hospital
     * list.
     */
    private boolean first = true;
    /**
     * Current hospital filter as a number; 0 means no hospital filter.
     */
    private int int_hospital_id = 0;
    /**
     * Current status filter, equal to the status spinner position.
     */
    private int int_status = 0;

    /**
     * Progress dialog shown in onCreateView and dismissed in getData.
     */
    ProgressHUD phud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this);
        // Filter state is reset on each creation, so a recreated fragment starts unfiltered and
        // fills the hospital list again.
        first = true;
        int_hospital_id = 0;
        int_status = 0;

        hospitalNames = new ArrayList<String>();
        hospitalNames.add("全部医院");

        hospitalIds = new ArrayList<String>();
        hospitalIds.add("0");

        //适配器2
        statusNames = new ArrayList<String>();
        // Eight entries at positions 0 to 7; position 0 is the unfiltered choice.
        statusNames.add("全部");
        statusNames.add("待处理");
        statusNames.add("已待床");
        statusNames.add("拒绝申请");
        statusNames.add("预收住");
        statusNames.add("办理入院");
        statusNames.add("取消入院");
        statusNames.add("已出院");

        // The adapters wrap the live lists, so entries added later appear after
        // notifyDataSetChanged.
        hospitalAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, hospitalNames);
        statusAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, statusNames);
        hospitalAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View v = inflater.inflate(R.layout.layout_fjzl_turnin, container, false);

        spinner_hospital = (NiceSpinner) v.findViewById(R.id.spinner_hospital);
        spinner_status = (NiceSpinner) v.findViewById(R.id.spinner_status);
        list_caselist = (ListView) v.findViewById(R.id.list_caselist);

        spinner_hospital.setAdapter(hospitalAdapter);
        spinner_status.setAdapter(statusAdapter);
        // The first request goes out with the default filters: no status key and no
        // out_hospital_id.
        initData();

        //首次加载
        new ProgressHUD(getActivity());
        // Shown after the request has started; getData dismisses it when the reply arrives.
        phud = ProgressHUD.show(getActivity(), "加载中", false, true, null);
        ActivityInfo.endTraceFragment(getClass().getName());
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void getData(TWTurnInModel t) {

        adapter = new TWTurnInAdapter(getActivity(), t.list);
        list_caselist.setAdapter(adapter);
        if (true == first) {
            first = false;
            // Hospitals from the first reply are appended after "全部医院", keeping names and ids at
            // matching indexes; later replies leave the list unchanged even if their hospital list
            // differs.
            for (int i = 0; i < t.list_hospital.size(); i++) {
                hospitalNames.add(t.list_hospital.get(i).hospital_name);
                hospitalIds.add(t.list_hospital.get(i).hospital_id);
            }
            hospitalAdapter.notifyDataSetChanged();
        }
        phud.dismiss();

        // Both listeners are set again on every reply, replacing the ones set before.
        spinner_hospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view, position, TurnInFragment.class);

                //选中
                String string_hospital_id = hospitalIds.get(position);
                // The id must parse as an integer or parseInt throws NumberFormatException.
                // Position 0 gives 0 and clears the filter; for example, position 2 with id "15"
                // sets 15 and reloads with out_hospital_id "15".
                int_hospital_id = Integer.parseInt(string_hospital_id);
                initData();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view, position, TurnInFragment.class);

                //选中
                int_status = position;
                // For example, choosing "拒绝申请" at position 3 sets int_status to 3, so the next
                // request carries status "3".
                initData();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void initData() {
        Bundle map = new Bundle();
        // Status 0 means "全部" and the key is left out. Otherwise the spinner position itself is
        // sent, so reordering statusNames changes the value sent.
        if (0 != int_status) map.putString("status", "" + int_status);

        // hospital_id is always this unit's own id; the chosen other hospital goes in
        // out_hospital_id instead.
        map.putString("hospital_id", FJZL_AppConfig.UnitId);

        // At 0 the key is left out, so rows from all hospitals are returned.
        if (0 != int_hospital_id) map.putString("out_hospital_id", "" + int_hospital_id);

        // A fixed page size of 1000 asks for the whole list in one page; no paging is done here.
        map.putString("page_size", "1000");
        map.putString("token", FJZL_AppConfig.Token);

        // The TWTurnInModel constructor parses the reply JSON, and doThis hands the model to
        // getData.
        new NormalTask<TWTurnInModel>(Constants.getTransUrl(), "api.turn.in.patient.list.fresh", getActivity(), new TaskListener<TWTurnInModel>() {
            @Override
            public void doThis(TWTurnInModel t) {
                getData(t);
            }

            @Override
            public TWTurnInModel makeNewObj(org.json.JSONObject t) {
                return new TWTurnInModel(t);
            }
        }).hasParams(false)
                .start(map);
    }

    @Subscribe
    public void onEvent(TransInRefreshListEvent event) {
        initData();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
