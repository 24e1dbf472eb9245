/*
 * Shows a paged, filterable list of imaging cases fetched from the imaging server. Every request
 * goes through initData, which sends the current hospital filter, status filter and page to the
 * case-list method. Depending on its type, the reply goes to getData (rebuild the whole list),
 * getData2 (replace the rows after a pull-to-refresh) or getData3 (append the next page). page,
 * int_hospital_id and int_status are shared state read by every request, so callers set them
 * before calling initData. The first reply also fills the hospital spinner and wires both
 * spinners, and a posted ImageRefresh event reloads page one.
 */
package zj.health.remote.image;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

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
import zj.health.remote.image.Adapter.RemoteImageAdapter;
import zj.health.remote.image.Model.RemoteImageModel;
import zj.health.remote.image.Model.YXlistModel;

/**
 * The activity is its own XListView listener, so pull-to-refresh calls onRefresh and pulling past
 * the end calls onLoadMore.
 */
@Instrumented
public class RemoteImageActivity extends Activity implements XListView.IXListViewListener {
        private XListView list_caselist;
        private NiceSpinner spinner_hospital;
        private List<String> hospitalNames, statusNames, hospitalIds;
        private ArrayAdapter<String> hospitalAdapter, statusAdapter;
        private RemoteImageAdapter adapter;
        private NiceSpinner spinner_status;
        /**
         * Sent as page_no; it starts at 1, a refresh or filter change sets it back to 1, and each
         * load-more adds one.
         */
        private int page = 1;
        /**
         * Sent as page_size with every request, alongside page_no.
         */
        private final static int page_size = 20;
        /**
         * True until the first getData call, which alone copies the reply's hospital list into the
         * spinner, so later reloads don't add the hospitals again.
         */
        private boolean first = true;
        /**
         * The rows on screen; getData2 and getData3 edit this list in place.
         */
        public ArrayList<YXlistModel> list_case;
        /**
         * Hospital filter sent as hospital_id; 0 goes with the all-hospitals entry.
         */
        private int int_hospital_id = 0;
        /**
         * Status filter sent as case_status; 0 is sent for the first status entry, and the status
         * listener in getData sets the other values.
         */
        private int int_status = 0;

        /**
         * Shown in onCreate and dismissed only in getData, so refreshes and load-more run without
         * it.
         */
        ProgressHUD phud;

        @Override
        protected void onDestroy() {
                super.onDestroy();
                EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onEvent(ImageRefresh imageRefresh) {
                onRefresh();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                ActivityInfo.startTraceActivity(getClass().getName());
                super.onCreate(savedInstanceState);
                setContentView(R.layout.layout_list_image);
                EventBus.getDefault().register(this);
                spinner_hospital = (NiceSpinner) findViewById(R.id.spinner_hospital);
                spinner_status = (NiceSpinner) findViewById(R.id.spinner_status);
                list_caselist = (XListView) findViewById(R.id.list_caselist2);
                // Lets the list call onLoadMore when the user pulls past its end.
                list_caselist.setPullLoadEnable(true);
                list_caselist.setXListViewListener(this);
                // The request goes out before phud, hospitalNames and hospitalIds exist. getData uses
                // all three, so this works only if the reply arrives after onCreate returns.
                initData(1);
                new ProgressHUD(this);
                phud = ProgressHUD.show(this, "加载中", false, true, null);
                hospitalNames = new ArrayList<String>();
                hospitalNames.add("全部医院");
                // hospitalIds holds the hospital id for each entry of hospitalNames at the same index.
                // "0" pairs with the all-hospitals entry, and both lists must grow together.
                hospitalIds = new ArrayList<String>();
                hospitalIds.add("0");
                // Status entries in spinner order; the status listener turns the picked index into
                // the case_status value.
                statusNames = new ArrayList<String>();
                statusNames.add("全部");
                statusNames.add("未审批");
                statusNames.add("待诊断");
                statusNames.add("被退回");
                statusNames.add("已诊断");
                // Each ArrayAdapter wraps the given list itself, so adding to hospitalNames and
                // calling notifyDataSetChanged updates the spinner.
                hospitalAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hospitalNames);
                statusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusNames);
                hospitalAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                statusAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner_hospital.setAdapter(hospitalAdapter);
                spinner_status.setAdapter(statusAdapter);
                ActivityInfo.endTraceActivity(getClass().getName());
        }

        // type: 1 = first load, 2 = pull to refresh, 3 = load more
        private void initData(final int type) {
                Bundle params = new Bundle();
                // Every value goes as a string; the int fields are turned to text with
                // String.valueOf.
                params.putString("token", FJZL_AppConfig.Token);
                params.putString("hospital_id", String.valueOf(int_hospital_id));
                params.putString("case_status", String.valueOf(int_status));
                params.putString("page_no", String.valueOf(page));
                params.putString("page_size", String.valueOf(page_size));
                // NormalTask posts to the imaging server under the method name
                // api.pacs.top.case.list. makeNewObj turns the reply JSON into a RemoteImageModel,
                // and doThis receives that model.
                NormalTask<RemoteImageModel> task = new NormalTask<RemoteImageModel>(Constants.getImageUrl(), "api.pacs.top.case.list", this, new TaskListener<RemoteImageModel>() {
                        @Override
                        public void doThis(RemoteImageModel model) {
                                // A type outside 1 to 3 drops the reply without touching the list.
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

                        @Override
                        public RemoteImageModel makeNewObj(JSONObject jo) {
                                return new RemoteImageModel(jo);
                        }
                });
                task.startNew(params);
        }

        /**
         * Replaces the whole list: each call builds a new adapter on the reply's case list and
         * keeps that same list object in list_case.
         */
        public void getData(final RemoteImageModel model) {
                list_case = model.list_case;
                adapter = new RemoteImageAdapter(this, model.list_case);
                list_caselist.setAdapter(adapter);
                // Names and ids are added at the same index, so the hospital listener can find the
                // id from the picked position.
                if (first) {
                        first = false;
                        for (int i = 0; i < model.list_hospital.size(); i++) {
                                hospitalNames.add(model.list_hospital.get(i).hospital_name);
                                hospitalIds.add(model.list_hospital.get(i).hospital_id);
                        }
                        hospitalAdapter.notifyDataSetChanged();
                }
                phud.dismiss();
                // Listeners are set only after a reply, so the spinners start no request before
                // hospitalIds is filled. Each later getData call replaces them.
                spinner_hospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                CrashTrail.getInstance().onItemSelectedEnter(view, i, RemoteImageActivity.class);
                                // The id is parsed from its string form; a value that is not a
                                // whole number makes Integer.parseInt throw NumberFormatException.
                                String hospital_id = hospitalIds.get(i);
                                int_hospital_id = Integer.parseInt(hospital_id);
                                // A new filter starts again from page 1 and goes through the full
                                // rebuild path, type 1.
                                page = 1;
                                initData(1);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }

                });
                spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                CrashTrail.getInstance().onItemSelectedEnter(view, i, RemoteImageActivity.class);
                                // Index 0 sends 0, and any other index i sends i + 1. For example,
                                // index 2 sends case_status 3, and the last entry, index 4, sends
                                // 5.
                                if (i >= 1) {
                                        int_status = i + 1;
                                } else {
                                        int_status = 0;
                                }
                                page = 1;
                                initData(1);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                });
        }

        /**
         * Handles a pull-to-refresh reply by swapping the shown rows for page one's rows and
         * redrawing.
         */
        public void getData2(final RemoteImageModel model) {
                // The refresh animation is ended first, so it stops on both paths below.
                list_caselist.stopRefresh();
                // Before the first list has arrived (its request is out or failed), this page 1
                // becomes that list.
                if (adapter == null) {
                        getData(model);
                        return;
                }
                // list_case is the list object getData passed to the adapter, so it is emptied and
                // refilled rather than replaced.
                list_case.clear();
                list_case.addAll(model.list_case);
                adapter.notifyDataSetChanged();
                page = 1;
        }

        /**
         * onLoadMore has already raised page, so this reply is the page after the last one shown,
         * for example page 2 after the first page. Its rows are appended in place.
         */
        public void getData3(final RemoteImageModel model) {
                list_caselist.stopLoadMore();
                list_case.addAll(model.list_case);
                adapter.notifyDataSetChanged();
        }

        @Override
        public void onRefresh() {
                // page is reset before the request because initData reads it when building the
                // params.
                page = 1;
                initData(2);
        }

        @Override
        public void onLoadMore() {
                // There is nothing to append to before the first list has arrived.
                if (adapter == null) {
                        list_caselist.stopLoadMore();
                        return;
                }
                // page is raised before the request so page_no names the next page; after the
                // first load it goes from 1 to 2.
                page++;
                initData(3);
        }

        @Override
        public void finish() {
                super.finish();
                ActivityInfo.finishActivity(getClass().getName());
        }

        @Override
        public void onPause() {
                ActivityInfo.pauseActivity(getClass().getName());
                super.onPause();
        }

        @Override
        public void onResume() {
                ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
                super.onResume();
                ActivityInfo.endResumeTrace(getClass().getName());
        }

        @Override
        public void onStart() {
                ActivityInfo.onStartTrace(getClass().getSimpleName());
                super.onStart();
                ActivityInfo.endStartTrace(getClass().getSimpleName());
        }

        @Override
        public void onStop() {
                super.onStop();
                ActivityInfo.stopActivity();
        }

}
