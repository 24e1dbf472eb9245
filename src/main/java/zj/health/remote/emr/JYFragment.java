/*
 * Runs one fetch-then-display cycle each time the view is created. onViewCreated shows a
 * ProgressHUD and starts a thread on MyRunnable, which calls qqsj. qqsj downloads the body with
 * loadJson, parses it, builds the adapter and posts message 1 or 2 to myHandler, which installs
 * the adapter or shows a toast on the handler's thread. adapter, errorMsg, jylist and first are
 * written on the worker and read by the handler. The static clinic id is read only when qqsj runs,
 * so DZBLActivity must set it before this view appears.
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
import zj.health.remote.emr.Adapter.JYLISTAdapter;
import zj.health.remote.emr.Model.JYLISTModel;

/**
 * Fragment listing lab reports for the clinic id in DZBLActivity.lanrelor_clinic_id. The list is
 * fetched on a worker thread and shown in a ListView.
 */
@Instrumented
public class JYFragment extends Fragment {

    public ListView new_list;

    ProgressHUD phud;

    MyRunnable myRunnable;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment object; handleMessage touches new_list, so that must be the main thread.
     */
    MyHandler myHandler = new MyHandler();
    private String errorMsg;
    private boolean first = true;
    private JYLISTAdapter adapter;

    ArrayList<JYLISTModel> jylist;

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
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.layout_fjzl_dzbl_jy, container, false);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new_list = (ListView) getView().findViewById(R.id.listView);
        myRunnable = new MyRunnable();

        new ProgressHUD(getActivity());
        // Shown before the worker starts; qqsj dismisses it as its last step on every path that
        // does not end in an unchecked exception.
        phud = ProgressHUD.show(getActivity(), "加载中", false, false, null);
        Thread th = new Thread(myRunnable);
        th.start();
    }


    /**
     * Runs on the worker thread. ret_code "0" posts message 1; any other code stores ret_info in
     * errorMsg and posts message 2. An empty or unparsable response leaves jso null and posts
     * message 2 without an errorMsg.
     */
    private void qqsj() {

        String lanrelor_clinic_id = DZBLActivity.lanrelor_clinic_id;
        // For clinic id 123 this yields
        // <base>/Patient/GetLabReport?token=<token>&data={"ucmed_clinic_id":"123"}.
        String url = Constants.getLoginUrl(getActivity().getApplicationContext())
                + "/Patient/GetLabReport?token=" + FJZL_AppConfig.Token + "&data={\"ucmed_clinic_id\":\"" + lanrelor_clinic_id + "\"}";
        String json = loadJson(url);
        JSONObject jso = null;
        try {
            jso = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If return_data or ret_code is absent, getJSONObject or getString throws and the
            // outer catch only prints it, so no message is posted and the user sees neither a list
            // nor a toast, only the HUD closing.
            if (jso != null && jso.getJSONObject("return_data") != null
                    && jso.getJSONObject("return_data").getString("ret_code").equals("0")) {
                JSONObject ret_data = jso.optJSONObject("return_data").optJSONObject("ret_data");
                // When ret_data is missing, message 1 is still sent and the handler installs
                // whatever the adapter field holds, which is null on a first call.
                if (ret_data != null) {
                    ret_data.optString("page_count");
                    ret_data.optString("total_count");
                    // The list is parsed only on the first successful response; later calls reuse
                    // jylist as it is.
                    if (first) {
                        jylist = ParseUtil.parseList(jylist,
                                ret_data.optJSONArray("list"), JYLISTModel.class);
                        first = false;
                    }
                    adapter = new JYLISTAdapter(getActivity(), jylist);
                    ret_data.optString("data_update_time");
                }
                myHandler.sendEmptyMessage(1);
            } else {
                if (jso != null) {
                    // A failure body without ret_info throws here into the outer catch, so message
                    // 2 is not sent.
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
         * Message 1 installs the adapter built by qqsj; message 2 toasts errorMsg, or the fallback
         * text when it is null. Any other what value is ignored.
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
        // readLine drops line terminators, so lines are joined with no separator: "{\"a\":" and
        // "1}" become "{\"a\":1}", which still parses because JSON newlines are only whitespace
        // between tokens.
        StringBuilder json = new StringBuilder();
        try {
            URL oracle = new URL(url);
            URLConnection yc = HttpInstrumentation.openConnection(oracle.openConnection());
            // The reader is closed by try-with-resources even when reading fails part way.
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
        // Failures are printed and swallowed; the caller gets the partial or empty text read so
        // far and notices the problem only when parsing fails.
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
     * Start tracing uses the simple class name, while the create, pause and resume traces use the
     * fully qualified name.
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
