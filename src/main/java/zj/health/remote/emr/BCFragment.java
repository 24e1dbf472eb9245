/*
 * Shows the first tab of the record screen in one of two modes, chosen by DZBLActivity.rukou. With
 * "1" it loads attachment images through NormalTask into a horizontal RecyclerView. With "0" it
 * starts a worker thread that runs qqsj, which reads the reply with loadJson, builds an adapter
 * into a field and posts message 1 or 2 to MyHandler, which then sets that adapter or shows a
 * toast. Both modes show phud when the view is created and dismiss it when loading ends. Both read
 * static ids from DZBLActivity, so those must be set before this view is created.
 */
package zj.health.remote.emr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.util.ParseUtil;
import zj.health.remote.base.widget.ProgressHUD;
import zj.health.remote.emr.Adapter.BCLISTAdapter;
import zj.health.remote.emr.Adapter.GalleryAdapter;
import zj.health.remote.emr.Model.BCLISTModel;
import zj.health.remote.emr.Model.FJ2LISTModel;
import zj.health.remote.emr.Model.FJ2Model;

@Instrumented
public class BCFragment extends Fragment {
    /**
     * Built by qqsj on the worker thread, and handed to new_list only when MyHandler receives
     * message 1.
     */
    private BCLISTAdapter adapter;
    ArrayList<BCLISTModel> bclist;
    /**
     * Set from ret_info when the reply's ret_code is not "0". It stays null when the reply could
     * not be parsed at all, and then the toast falls back to the fixed failure text.
     */
    private String errorMsg;
    MyRunnable myRunnable;
    /**
     * Shared by both load modes, and dismissed either by getData2 or at the end of qqsj.
     */
    ProgressHUD phud;

    public GalleryAdapter galleryAdapter;

    public ListView new_list;

    ScrollView scrollView;
    RecyclerView rv;
    /**
     * Created with the no-argument Handler constructor when the fragment object is built, so
     * messages run on that thread's looper. handleMessage touches new_list, so the fragment has to
     * be built on the UI thread.
     */
    MyHandler myHandler = new MyHandler();
    /**
     * Guards the parse in qqsj. On a later run for the same instance, qqsj wraps the bclist from
     * the first run in a new adapter instead of reading the new reply's list.
     */
    private boolean first = true;


    public BCFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = inflater.inflate(R.layout.layout_fjzl_dzbl_bc, container, false);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new_list = (ListView) getView().findViewById(R.id.listView);
        scrollView = (ScrollView) getView().findViewById(R.id.scrollView);
        rv = (RecyclerView) getView().findViewById(R.id.rv);
        // A rukou other than "0" or "1" matches neither branch, so no load starts and the three
        // views keep the visibility set in the layout.
        if(DZBLActivity.rukou.equals("1")){
            new_list.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            rv.setVisibility(View.VISIBLE);

            new ProgressHUD(getActivity());
            phud = ProgressHUD.show(getActivity(), "加载中", false, false, null);
            // The attachment request sends the record id ac_id and the login token as its
            // parameters.
            Bundle params = new Bundle();
            params.putString("id", DZBLActivity.ac_id);
            params.putString("token", FJZL_AppConfig.Token);

            // The listener turns the reply JSON into an FJ2Model and passes that to getData2.
            new NormalTask<FJ2Model>(Constants
                    .getConsultUrl() + "/Doctor/GetConsultResources", "", getActivity(), new TaskListener<FJ2Model>() {
                @Override
                public void doThis(FJ2Model response) {
                    getData2(response);
                }

                @Override
                public FJ2Model makeNewObj(JSONObject object) {
                    return new FJ2Model(object);
                }
            }).startNew(params);
        }else if(DZBLActivity.rukou.equals("0")){
            new_list.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);

            // qqsj does blocking network I/O, so it runs on a new thread, and its result reaches
            // the list through myHandler.
            myRunnable = new MyRunnable();
            new ProgressHUD(getActivity());
            phud = ProgressHUD.show(getActivity(), "加载中", false, false, null);
            Thread th = new Thread(myRunnable);
            th.start();
        }

    }

    /**
     * Copies every entry of response.list into a new list, shows the entries left to right through
     * GalleryAdapter, and then dismisses phud. An empty list gives an empty gallery.
     */
    public void getData2(FJ2Model response){
        ArrayList<FJ2LISTModel> tupianliebiao = new ArrayList<FJ2LISTModel>();
        for(int i=0;i<response.list.size();i++){
            tupianliebiao.add(response.list.get(i));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        galleryAdapter = new GalleryAdapter(getActivity(), tupianliebiao);

        rv.setAdapter(galleryAdapter);
        if (phud != null) {
            phud.dismiss();
        }

    }
    //病程
    private void qqsj() {
        String lanrelor_clinic_id = DZBLActivity.lanrelor_clinic_id;

        // The data parameter is a JSON object with the clinic id written into the query as is, so
        // clinic id 123 gives data={"ucmed_clinic_id":"123"}.
        String url = Constants.getLoginUrl(getActivity().getApplicationContext()) + "/Patient/GetProgressNote?token=" + FJZL_AppConfig.Token + "&data={\"ucmed_clinic_id\":\"" + lanrelor_clinic_id + "\"}";
        // loadJson returns an empty string when the request fails, and new JSONObject("") throws.
        // jso then stays null, and the else branch sends message 2 without setting errorMsg.
        String jsonStr = loadJson(url);
        JSONObject jso = null;
        try {
            jso = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // getJSONObject and getString throw when return_data or ret_code is missing. The catch
            // below only logs it, so no message is sent and the list gets no adapter, but phud is
            // still dismissed because that step comes after the try.
            if (jso != null && jso.getJSONObject("return_data") != null && jso.getJSONObject("return_data").getString("ret_code").equals("0")) {
                JSONObject ret_data = jso.optJSONObject("return_data").optJSONObject("ret_data");

                // When ret_data is absent this block is skipped, and message 1 sets whatever
                // adapter the field already holds, which is null on a first run.
                if (ret_data != null) {
                    String page_count = ret_data.optString("page_count");
                    String total_count = ret_data.optString("total_count");
                    if (first) {
                        bclist = ParseUtil.parseList(bclist, ret_data.optJSONArray("list"), BCLISTModel.class);
                        first = false;
                    }
                    adapter = new BCLISTAdapter(getActivity(), bclist);
                    String update_time = ret_data.optString("data_update_time");

                }
                myHandler.sendEmptyMessage(1);
            } else {
                if (jso != null) {
                    errorMsg = jso.getJSONObject("return_data").getString("ret_info");
                }
                myHandler.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (phud != null) {
            phud.dismiss();
        }
    }

    /**
     * Reads the whole response body line by line and joins the lines with no separator. For
     * example, the two lines {"a": and 1} become {"a":1}. A malformed URL or an I/O error is only
     * logged, and the text read so far is returned, which is empty if the connection failed before
     * reading.
     */
    public static String loadJson(String url) {
        StringBuilder json = new StringBuilder();
        try {
            URL urlObject = new URL(url);
            URLConnection uc = HttpInstrumentation.openConnection(urlObject.openConnection());
            try (BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()))) {
                String inputLine = null;
                while ((inputLine = in.readLine()) != null) {
                    json.append(inputLine);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
    /**
     * Message 1 sets the list's adapter, message 2 shows errorMsg, or a load failure without one.
     * Any other code falls into default.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    new_list.setAdapter(adapter);
                    break;
                case 2:
                    Toast.makeText(new_list.getContext(), errorMsg != null ? errorMsg : "加载失败", Toast.LENGTH_SHORT).show();
                    break;

                default:

                    break;
            }
        }
    }

    /**
     * Lets qqsj run on the thread started in onViewCreated, off the UI thread.
     */
    public class MyRunnable implements Runnable {

        @Override
        public void run() {
            qqsj();
        }
    }
    /**
     * Each lifecycle override reports the fragment's class name to ActivityInfo around the
     * superclass call.
     */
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
