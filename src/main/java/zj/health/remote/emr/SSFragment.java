/*
 * Runs one fetch-then-display cycle each time the view is created. onViewCreated puts up a
 * ProgressHUD and starts a thread on MyRunnable, which calls qqsj. qqsj pulls the body through
 * loadJson, parses it, creates the adapter and sends message 1 or 2 to myHandler, which installs
 * the adapter or toasts on the handler's thread. adapter, errorMsg, sslist and first are shared
 * between the worker that writes them and the handler that reads them.
 * DZBLActivity.lanrelor_clinic_id is static and read only when qqsj runs, so it must hold the
 * right clinic before this view appears.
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
import zj.health.remote.emr.Adapter.SSLISTAdapter;
import zj.health.remote.emr.Model.SSLISTModel;

/**
 * Fragment listing operation records for the clinic id in DZBLActivity.lanrelor_clinic_id. The
 * records are fetched on a worker thread and shown in a ListView.
 */
@Instrumented
public class SSFragment extends Fragment {

    public ListView new_list;

    ProgressHUD phud;

    MyRunnable myRunnable;

    /**
     * The no-argument Handler constructor binds to the Looper of whichever thread instantiates the
     * fragment; handleMessage updates new_list, so that needs to be the main thread.
     */
    MyHandler myHandler = new MyHandler();
    private String errorMsg;
    private boolean first = true;
    private SSLISTAdapter adapter;

    ArrayList<SSLISTModel> sslist;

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
        // The view is returned unattached because the fragment manager places it in container.
        View view = inflater.inflate(R.layout.layout_fjzl_dzbl_ss, container, false);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new_list = (ListView) getView().findViewById(R.id.listView);
        myRunnable = new MyRunnable();

        new ProgressHUD(getActivity());
        // Put up before the thread starts; qqsj closes it as its final step whenever it finishes
        // without an unchecked exception.
        phud = ProgressHUD.show(getActivity(), "加载中", false, false, null);
        Thread th = new Thread(myRunnable);
        th.start();
    }


    /**
     * Runs on the worker thread. ret_code "0" posts message 1; other codes keep ret_info in
     * errorMsg and post message 2. A blank or malformed body leaves jso null and sends message 2
     * without an errorMsg.
     */
    private void qqsj() {

        String lanrelor_clinic_id = DZBLActivity.lanrelor_clinic_id;
        // For clinic id 42 the address becomes
        // <base>/Patient/GetOperationRecord?token=<token>&data={"ucmed_clinic_id":"42"}.
        String url = Constants.getLoginUrl(getActivity().getApplicationContext())
                + "/Patient/GetOperationRecord?token=" + FJZL_AppConfig.Token
                + "&data={\"ucmed_clinic_id\":\"" + lanrelor_clinic_id + "\"}";
        String json = loadJson(url);
        JSONObject jso = null;
        try {
            jso = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A body lacking return_data or ret_code makes getJSONObject or getString throw; the
            // outer catch just prints it, so no message reaches myHandler and the screen shows no
            // list and no toast.
            if (jso != null && jso.getJSONObject("return_data") != null
                    && jso.getJSONObject("return_data").getString("ret_code").equals("0")) {
                JSONObject ret_data = jso.optJSONObject("return_data").optJSONObject("ret_data");

                // When ret_data is absent, message 1 still goes out and the handler installs
                // whatever adapter the field currently holds, which is null on the first call.
                if (ret_data != null) {
                    ret_data.optString("page_count");
                    ret_data.optString("total_count");
                    // Only the first successful response fills sslist; repeated calls leave it
                    // unchanged.
                    if (first) {
                        sslist = ParseUtil.parseList(sslist,
                                ret_data.optJSONArray("list"), SSLISTModel.class);
                        first = false;
                    }
                    adapter = new SSLISTAdapter(getActivity(), sslist);
                    ret_data.optString("data_update_time");
                }
                myHandler.sendEmptyMessage(1);
            } else {
                if (jso != null) {
                    // A failure body without ret_info throws here and lands in the outer catch, so
                    // message 2 is never sent.
                    errorMsg = jso.getJSONObject("return_data").getString("ret_info");
                }
                myHandler.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (phud != null)
            phud.dismiss();
    }

    public class MyRunnable implements Runnable {
        public void run() {
            qqsj();
        }
    }

    public class MyHandler extends Handler {
        /**
         * Message 1 hands the adapter built in qqsj to new_list; message 2 toasts errorMsg, or the
         * fallback text when errorMsg is null. Other what values do nothing.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    new_list.setAdapter(adapter);
                    break;
                case 2:
                    Toast.makeText(new_list.getContext(), errorMsg != null ? errorMsg : "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    public static String loadJson(String url) {
        // Each readLine result has its terminator removed, so lines are concatenated directly:
        // "{\"n\":" followed by "2}" becomes "{\"n\":2}", still valid JSON.
        StringBuilder json = new StringBuilder();
        try {
            URL oracle = new URL(url);
            URLConnection yc = HttpInstrumentation.openConnection(oracle.openConnection());
            try (BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()))) {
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
        // Also reached after a printed MalformedURLException or IOException, returning the partial
        // or empty text, which qqsj then fails to parse.
        return json.toString();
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

    /**
     * Start tracing uses getSimpleName; the create, pause and resume traces use getName.
     */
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
