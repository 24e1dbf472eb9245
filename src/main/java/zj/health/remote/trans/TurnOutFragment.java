/*
 * Lists outgoing transfer patients and filters them by a hospital spinner and a status spinner.
 * onCreate registers with EventBus and prepares both filter lists and their adapters. onCreateView
 * attaches the adapters, sends the first request and shows a progress dialog. Each reply reaches
 * getData, which swaps in a new list adapter, adds the hospitals returned with the first reply,
 * dismisses the dialog and sets spinner listeners that reload through initData. A
 * TransOutRefreshListEvent also reloads the list until onDestroy unregisters the fragment.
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
import zj.health.remote.trans.Adapter.TWTurnOutAdapter;
import zj.health.remote.trans.Model.TWTurnOutModel;
import zj.health.remote.trans.event.TransOutRefreshListEvent;

@Instrumented
public class TurnOutFragment extends Fragment implements View.OnClickListener {
    /**
     * A new adapter is made for every reply rather than updating this one.
     */
    TWTurnOutAdapter adapter;

    private NiceSpinner spinner_hospital;
    private NiceSpinner spinner_status;
    private ListView list_caselist;

    private ArrayAdapter<String> hospitalAdapter;
    private List<String> hospitalNames;
    private List<String> statusNames;
    private List<String> hospitalIds;

    private ArrayAdapter<String> statusAdapter;

    /**
     * Cleared after the first reply so hospitals are appended only once.
     */
    private boolean first = true;
    /**
     * Numeric id of the chosen hospital; 0 sends no in_hospital_id.
     */
    private int int_hospital_id = 0;
    /**
     * Status spinner position, sent as the status value when non-zero.
     */
    private int int_status = 0;

    /**
     * Set in onCreateView and dismissed by getData on each reply.
     */
    ProgressHUD phud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so refresh events can trigger reloads.
        EventBus.getDefault().register(this);
        // Filters start cleared, so every new instance loads the unfiltered list first.
        first = true;
        int_hospital_id = 0;
        int_status = 0;

        //适配器1
        hospitalNames = new ArrayList<String>();
        hospitalNames.add("全部医院");

        // Parallel to hospitalNames: position 0 has id "0" for all hospitals. Each later id sits at
        // the same index as its name.
        hospitalIds = new ArrayList<String>();
        hospitalIds.add("0");

        //适配器2
        statusNames = new ArrayList<String>();
        statusNames.add("全部");
        // Four entries at positions 0 to 3; choosing "申请未获得同意" sends status "3".
        statusNames.add("申请已发送");
        statusNames.add("申请获得同意");
        statusNames.add("申请未获得同意");

        // Both adapters wrap the lists directly, so appending to hospitalNames plus
        // notifyDataSetChanged updates the spinner.
        hospitalAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, hospitalNames);
        statusAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, statusNames);
        hospitalAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View v = inflater.inflate(R.layout.layout_fjzl_turnout, container, false);

        spinner_hospital = (NiceSpinner) v.findViewById(R.id.spinner_hospital);
        spinner_status = (NiceSpinner) v.findViewById(R.id.spinner_status);
        list_caselist = (ListView) v.findViewById(R.id.list_caselist);

        spinner_hospital.setAdapter(hospitalAdapter);
        spinner_status.setAdapter(statusAdapter);
        // The first request carries neither status nor in_hospital_id.
        initData();

        //首次加载
        new ProgressHUD(getActivity());
        // The dialog appears after the request has started and stays until getData runs.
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


    public void getData(TWTurnOutModel t) {

        adapter = new TWTurnOutAdapter(getActivity(), t.list);
        list_caselist.setAdapter(adapter);
        if (true == first) {
            first = false;
            // Only the first reply fills the hospital filter; each name and id pair is added at
            // the same index, after the "全部医院" entry.
            for (int i = 0; i < t.list_hospital.size(); i++) {
                hospitalNames.add(t.list_hospital.get(i).hospital_name);
                hospitalIds.add(t.list_hospital.get(i).hospital_id);
            }
            hospitalAdapter.notifyDataSetChanged();
        }
        phud.dismiss();

        // Both listeners are set again on each reply, replacing the earlier ones.
        spinner_hospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view, position, TurnOutFragment.class);

                //选中
                String string_hospital_id = hospitalIds.get(position);
                // parseInt throws NumberFormatException on a non-numeric id; position 0 yields 0
                // and removes the hospital filter.
                int_hospital_id = Integer.parseInt(string_hospital_id);
                initData();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view, position, TurnOutFragment.class);

                //选中
                int_status = position;
                // For example, picking "申请获得同意" at position 2 sets int_status to 2 and reloads
                // with status "2".
                initData();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void initData() {
        Bundle map = new Bundle();
        // Position 0 ("全部") omits the status key. Any other position is sent as the status value,
        // so the order of statusNames matters.
        if (0 != int_status) map.putString("status", "" + int_status);

        // The own unit's id always goes in hospital_id, while the chosen counterpart hospital goes
        // in in_hospital_id.
        map.putString("hospital_id", FJZL_AppConfig.UnitId);

        if (0 != int_hospital_id) map.putString("in_hospital_id", "" + int_hospital_id);

        // 1000 rows per page, fetched in a single request without paging.
        map.putString("page_size", "1000");
        map.putString("token", FJZL_AppConfig.Token);

        // The TWTurnOutModel constructor parses the reply, and doThis forwards the model to
        // getData.
        new NormalTask<TWTurnOutModel>(Constants.getTransUrl(), "api.turn.out.patient.list.fresh", getActivity(), new TaskListener<TWTurnOutModel>() {
            @Override
            public void doThis(TWTurnOutModel t) {
                getData(t);
            }

            @Override
            public TWTurnOutModel makeNewObj(org.json.JSONObject t) {
                return new TWTurnOutModel(t);
            }
        }).hasParams(false)
                .start(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TransOutRefreshListEvent event) {
        // Reloads with whatever filters are currently selected.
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
}
