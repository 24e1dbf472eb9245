/*
 * Lists examination reports for the clinic id held in DZBLActivity.lanrelor_clinic_id.
 * onViewCreated shows phud and starts a thread that runs qqsj. qqsj fetches the reply through
 * loadJson, builds a BLLISTAdapter into a field and posts message 1 or 2 to MyHandler, whose
 * handleMessage sets that adapter on new_list or shows a toast. On success the message is sent
 * only after the adapter field is written, so the handler sees the new adapter. phud is dismissed
 * at the end of qqsj once the reply has been handled.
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
import zj.health.remote.emr.Adapter.BLLISTAdapter;
import zj.health.remote.emr.Model.BLLISTModel;

@Instrumented
public class BLFragment extends Fragment {
    /**
     * Written by qqsj on the worker thread, and set on new_list when message 1 arrives.
     */
    private BLLISTAdapter adapter;
    ArrayList<BLLISTModel> bllist;
    /**
     * Holds ret_info from an error reply. It stays null when the reply never parsed, and then
     * message 2 shows the fixed failure text.
     */
    private String errorMsg;
    MyRunnable myRunnable;
    ProgressHUD phud;

    public ListView new_list;
    /**
     * Built with the no-argument Handler constructor along with the fragment, so it delivers on
     * that thread's looper, which must be the UI thread because handleMessage touches new_list.
     */
    MyHandler myHandler = new MyHandler();
    /**
     * qqsj parses the list into bllist only on its first run for this instance.
     */
    private boolean first = true;


    public BLFragment() {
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
        View view = inflater.inflate(R.layout.layout_fjzl_dzbl_bl, container, false);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is looked up before the thread starts, because the handler sets the adapter on
        // it once qqsj finishes.
        new_list = (ListView) getView().findViewById(R.id.listView);
        myRunnable = new MyRunnable();
        new ProgressHUD(getActivity());
        phud = ProgressHUD.show(getActivity(), "加载中", false, false, null);
        Thread th = new Thread(myRunnable);
        th.start();
    }
    //病理
    private void qqsj() {
        String lanrelor_clinic_id = DZBLActivity.lanrelor_clinic_id;

        // The clinic id goes into the data JSON as is, so id 123 gives
        // data={"ucmed_clinic_id":"123"}.
        String url = Constants.getLoginUrl(getActivity().getApplicationContext()) + "/Patient/GetExamReport?token=" + FJZL_AppConfig.Token + "&data={\"ucmed_clinic_id\":\"" + lanrelor_clinic_id + "\"}";
        // A failed request yields an empty string, and new JSONObject("") throws. jso then stays
        // null and the else branch sends message 2 with errorMsg unchanged.
        String jsonStr = loadJson(url);
        JSONObject jso = null;
        try {
            jso = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A missing return_data or ret_code makes getJSONObject or getString throw. The catch
            // only logs it, so no message is sent, but phud is still dismissed after the try.
            if (jso != null && jso.getJSONObject("return_data") != null && jso.getJSONObject("return_data").getString("ret_code").equals("0")) {
                JSONObject ret_data = jso.optJSONObject("return_data").optJSONObject("ret_data");

                // Without ret_data no adapter is built, and message 1 sets the adapter left from
                // an earlier run, or null on the first one.
                if (ret_data != null) {
                    String page_count = ret_data.optString("page_count");
                    String total_count = ret_data.optString("total_count");
                    if (first) {
                        bllist = ParseUtil.parseList(bllist, ret_data.optJSONArray("list"), BLLISTModel.class);
                        first = false;
                    }
                    adapter = new BLLISTAdapter(getActivity(), bllist);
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
     * Joins the body's lines with no separator and returns them. Errors are only logged, so a
     * failed connection returns an empty string.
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
     * Message 1 sets the list adapter, message 2 shows errorMsg, or a load failure without one.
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
     * Wraps qqsj so it runs on the thread started in onViewCreated.
     */
    public class MyRunnable implements Runnable {

        @Override
        public void run() {
            qqsj();
        }
    }

    /**
     * Lifecycle overrides report the class name to ActivityInfo around the superclass calls.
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
