/*
 * Fetches the doctor's orders for the current clinic and shows them with YZLISTAdapter.
 * onViewCreated finds the ListView, shows a ProgressHUD and starts a thread that runs qqsj. qqsj
 * builds the GetDoctorOrder URL, reads it through loadJson and parses return_data. The worker
 * leaves its result in the adapter or errorMsg field, then posts message 1 or 2, which MyHandler
 * turns into setAdapter or a toast. Those fields must be written before the message is sent,
 * because the handler reads them with no other hand-off.
 */
package zj.health.remote.emr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import zj.health.remote.base.util.ParseUtil;
import zj.health.remote.base.widget.ProgressHUD;
import zj.health.remote.emr.Adapter.YZLISTAdapter;
import zj.health.remote.emr.Model.YZLISTModel;

/**
 * Shows the order list for the clinic in DZBLActivity.lanrelor_clinic_id. It loads once on a worker
 * thread and hands the result to the UI through MyHandler.
 */
@Instrumented
public class YZFragment extends Fragment {
    MyRunnable myRunnable;
    /**
     * The no-argument Handler constructor ties it to the Looper of the thread creating the
     * fragment, so handleMessage runs there rather than on the worker.
     */
    MyHandler myHandler = new MyHandler();
    private String errorMsg;
    public ListView new_list;
    private YZLISTAdapter adapter;
    ProgressHUD phud;
    ArrayList<YZLISTModel> yzlist;
    /**
     * Guards the parse so yzlist is filled only on the first successful load of this instance.
     * Later loads reuse the existing list.
     */
    private boolean first = true;
    /**
     * Each lifecycle override wraps its super call in ActivityInfo trace calls keyed by the class
     * name, so the monitoring agent can time that step.
     */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View view= inflater.inflate(R.layout.layout_fjzl_dzbl_yz, container, false);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view just built in onCreateView, so this finds the list inside
        // layout_fjzl_dzbl_yz.
        new_list = (ListView) getView().findViewById(R.id.listView);
        myRunnable = new MyRunnable();
        new ProgressHUD(getActivity());
        phud = ProgressHUD.show(getActivity(),"加载中",false,false,null);
        // The load runs on a new thread because loadJson blocks on the network, which Android does
        // not allow on the main thread.
        Thread thread = new Thread(myRunnable);
        thread.start();
    }

    private void qqsj() {
        String lanrelor_clinic_id=DZBLActivity.lanrelor_clinic_id;
        // The token and the clinic id are concatenated into the query string as they are. data is
        // written as a one-field JSON object keyed ucmed_clinic_id.
        String url=Constants.getLoginUrl(getActivity().getApplicationContext())+"/Patient/GetDoctorOrder?token="+FJZL_AppConfig.Token+"&data={"+
                "\"ucmed_clinic_id\":\""+lanrelor_clinic_id+"\"}";
        // loadJson returns an empty string on any read error. The JSONObject constructor then
        // throws, json stays null, and message 2 is sent without an errorMsg.
        String jsonString = loadJson(url);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // getJSONObject throws JSONException when return_data is missing. That case lands in
            // the catch below, sends no message and reaches only the spinner dismissal.
            if (json!=null && json.getJSONObject("return_data") != null) {
                // Only ret_code "0" counts as success. Any other code sends message 2 with the
                // server's ret_info as errorMsg.
                if (json.getJSONObject("return_data").getString("ret_code").equals("0")) {
                    JSONObject ret_data = json.optJSONObject("return_data").optJSONObject("ret_data");
                    if (ret_data!=null){
                        String page_count = ret_data.optString("page_count");
                        String total_count = ret_data.optString("total_count");
                        // Once first is false, the previous yzlist is kept and the adapter is
                        // rebuilt around it.
                        if (first) {
                            yzlist = ParseUtil.parseList(yzlist, ret_data.optJSONArray("list"), YZLISTModel.class);
                            first=false;
                        }
                        // adapter is assigned before message 1 is sent, so MyHandler finds it
                        // already set.
                        adapter=new YZLISTAdapter(getActivity(),yzlist);
                        String data_update_time = ret_data.optString("data_update_time");
                    }

                    // Message 1 is sent even when ret_data is absent. adapter then keeps its old
                    // value, which is null on the first load, and setAdapter receives that.
                    myHandler.sendEmptyMessage(1);
                } else {
                    errorMsg=json.getJSONObject("return_data").getString("ret_info");
                    myHandler.sendEmptyMessage(2);
                }
            } else {
                myHandler.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The HUD is dismissed on every path out of the parse, including a caught JSONException.
        if(null!=phud){
            phud.dismiss();
        }
    }

    //产生json数据
    public static String loadJson(String url) {
        // Lines are appended with no separator, so a body spread over several lines is joined into
        // one string.
        StringBuilder json = new StringBuilder();
        try {
            URL urlString = new URL(url);
            // HttpInstrumentation wraps the connection for monitoring before its stream is read.
            URLConnection conn = HttpInstrumentation.openConnection((urlString.openConnection()));
            // try-with-resources closes the reader, and with it the stream, even if readLine
            // throws.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String inputLine = "";
                while ((inputLine = bufferedReader.readLine()) != null) {
                    json.append(inputLine);
                }
            }
        } catch (MalformedURLException e) {
            // Both exceptions are only printed. The method returns what it read so far, which is
            // an empty string if the failure came before the first line.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
    /**
     * What == 1 sets the list's adapter, what == 2 shows errorMsg, or a load failure without one.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    new_list.setAdapter(adapter);
                    break;
                case 2:
                    // errorMsg is set only on a non-zero ret_code, so read and parse failures show
                    // the generic text. new_list supplies the context, so the toast does not
                    // depend on getActivity.
                    Toast.makeText(new_list.getContext(), errorMsg != null ? errorMsg : "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Runs qqsj on whichever thread starts it; onViewCreated starts it on a new Thread.
     */
    public class MyRunnable implements Runnable {
        // 刷新listview
        @Override
        public void run() {
            // 做一些获取服务器新内容的操作
            qqsj();
        }
    }

    /**
     * Like the other lifecycle overrides, this surrounds the super call with ActivityInfo tracing
     * keyed by the class name.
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
