/*
 * Second step of report submission when a quality rating is required. It receives the case id,
 * findings, opinion and verification code from RPXBGActivity as Intent extras, lets the user pick
 * a slide rating and a diagnosis rating from two spinners, and takes free-text comments. On click,
 * the selected spinner labels are mapped back to numeric codes by exact string comparison, and
 * everything is posted to api.bl.top.case.report.commit. A "0" ret_code leads getData to refresh
 * and reopen the case list.
 */
package zj.health.remote.pathology;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.trans_apply.util.NormalUtils;

@Instrumented
public class RPZLPJActivity extends Activity{
	private Button btn_tijiao;
	private EditText edt_comments;
	private Spinner spinner_slide_estimate;
	private Spinner spinner_diagnosis_estimate;
    /**
     * Label order sets the spinner order; the click handler maps labels by exact text, so a
     * renamed label here must also change there.
     */
    private List<String> slideRatings;
    private List<String> diagnosisRatings; 
    private ArrayAdapter<String> slideRatingAdapter;  
    private ArrayAdapter<String> diagnosisRatingAdapter;
    private String case_id;
    private String gennerally_see;
    private String diagnosis;
    private String fjzl_bl_yzm;
    private String doctorid;
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_bl_xbgg);
        spinner_slide_estimate=(Spinner) findViewById(R.id.spinner_slide_estimate);
        spinner_diagnosis_estimate=(Spinner) findViewById(R.id.spinner_diagnosis_estimate);
        edt_comments=(EditText) findViewById(R.id.comments);
	    btn_tijiao=(Button) findViewById(R.id.btn_tijiao);
	    
	    
	     //数据  
        slideRatings = new ArrayList<String>();  
        slideRatings.add("质量基本合格");  
        slideRatings.add("质量合格");  
        slideRatings.add("质量优秀");  
        slideRatings.add("质量不合格(设备)");
        slideRatings.add("质量不合格(制片)");
        diagnosisRatings=new ArrayList<String>();
        diagnosisRatings.add("没有诊断");  
        diagnosisRatings.add("诊断不正确");  
        diagnosisRatings.add("诊断基本正确");  
        diagnosisRatings.add("诊断完全正确");
        diagnosisRatings.add("诊断不明确");        
        // Both adapters share the spinner item layout, and each draws its dropdown rows with
        // simple_dropdown_item_1line.
        slideRatingAdapter= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, slideRatings);  
        diagnosisRatingAdapter= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, diagnosisRatings);  
        //设置下拉列表的样式  
        slideRatingAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        diagnosisRatingAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        //为Spinner添加数据  
        spinner_slide_estimate.setAdapter(slideRatingAdapter);
        spinner_diagnosis_estimate.setAdapter(diagnosisRatingAdapter);
        
        Intent intent=getIntent();
        case_id=intent.getStringExtra("case_id");
        gennerally_see=intent.getStringExtra("gennerally_see");
        diagnosis=intent.getStringExtra("diagnosis");
        // The forwarded texts are sent unchanged; this screen only adds the ratings and comments.
        fjzl_bl_yzm=intent.getStringExtra("fjzl_bl_yzm");
        doctorid=FJZL_AppConfig.DoctorId;
	    btn_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, RPZLPJActivity.class);
				// getSelectedItem returns one of the label strings from the adapter's list, so a
				// cast to String holds.
				String slide_estimate=(String) spinner_slide_estimate.getSelectedItem();
				String diagnosis_estimate=(String) spinner_diagnosis_estimate.getSelectedItem();
				String slide_estimate_code=null;
				String diagnosis_estimate_code=null;
				String msg=null;
				// Slide code is list position plus 2, e.g. "质量合格" at index 1 gives "3"; no label
				// maps to "1".
				if (slide_estimate.equals("质量基本合格")) {
					slide_estimate_code = "2";
				} else if (slide_estimate.equals("质量合格")) {
					slide_estimate_code = "3";
				} else if (slide_estimate.equals("质量优秀")) {
					slide_estimate_code = "4";
				} else if (slide_estimate.equals("质量不合格(设备)")) {
					slide_estimate_code = "5";
				} else if (slide_estimate.equals("质量不合格(制片)")) {
					slide_estimate_code = "6";
				}
				
				// Diagnosis code is list position plus 1, e.g. "诊断不明确" at index 4 gives "5".
				if (diagnosis_estimate.equals("没有诊断")) {
					diagnosis_estimate_code = "1";
				} else if (diagnosis_estimate.equals("诊断不正确")) {
					diagnosis_estimate_code = "2";
				} else if (diagnosis_estimate.equals("诊断基本正确")) {
					diagnosis_estimate_code = "3";
				} else if (diagnosis_estimate.equals("诊断完全正确")) {
					diagnosis_estimate_code = "4";
				} else if (diagnosis_estimate.equals("诊断不明确")) {
					diagnosis_estimate_code = "5";
				}
				msg=edt_comments.getText().toString();
				//提交的时候判断是否有emoji表情
				String text=msg+gennerally_see+diagnosis+fjzl_bl_yzm;
				if(NormalUtils.hasEmoji(text)){
			    	Toast.makeText(RPZLPJActivity.this, "请不要输入emoji表情", Toast.LENGTH_SHORT).show();
			    	return;
				}
				else{
					Bundle params=new Bundle();
                	params.putString("case_id", case_id);
                	params.putString("doctor_id", doctorid);
                	params.putString("gennerally_see", gennerally_see);
                	params.putString("diagnosis", diagnosis);
                	// "msg" carries the verification code, while the typed comments go in
                	// "comments".
                	params.putString("msg", fjzl_bl_yzm);
                	// Same fields as the direct commit in RPXBGActivity, plus the two rating codes
                	// and the comments.
                	params.putInt("file_id", 0);
                	params.putString("slide_estimate", slide_estimate_code);
                	params.putString("diagnosis_estimate", diagnosis_estimate_code);
                	params.putString("comments", msg);
                	NormalTask<String> task=new NormalTask<String>(
							Constants.getPathologyUrl(),"api.bl.top.case.report.commit",
							RPZLPJActivity.this,new TaskListener<String>(){
                        @Override
                        public void doThis(String retCode) {
							getData(retCode);
                        }
                        @Override
                        public String makeNewObj(JSONObject jsonObject) {
                            // optInt gives 0 when ret_code is missing or not numeric, and getData
                            // treats "0" as success.
                            return "" + jsonObject.optInt("ret_code");
                        }
                    });
                	task.startNew(params);
				}
			}
		});
		    ActivityInfo.endTraceActivity(getClass().getName());

	}


	 /**
	  * On "0" it shows a toast, posts PathologyRefresh, opens RemotePathologyActivity and
	  * finishes; any other value keeps the ratings for a retry.
	  */
	 public void getData(String retCode){
			if(retCode.equals("0")){
				Toast.makeText(RPZLPJActivity.this, "报告提交成功", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new PathologyRefresh());
				Intent intent=new Intent(RPZLPJActivity.this,RemotePathologyActivity.class);
				startActivity(intent);
				finish();
			}
			else{
				Toast.makeText(RPZLPJActivity.this, "报告提交失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
	    public void getData2(String retCode){
			if(retCode.equals("0")){
				Toast.makeText(RPZLPJActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(RPZLPJActivity.this, "验证码发送失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
	
/**
 * Reports the finish to ActivityInfo after the framework call; lifecycle overrides below do the
 * same around their super calls.
 */
public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}
	
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
		
	}
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
