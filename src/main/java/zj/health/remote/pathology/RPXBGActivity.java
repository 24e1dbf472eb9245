/*
 * Collects a pathology report for one case (microscopic findings, expert opinion and a server-sent
 * verification code), then either submits it or passes it on to the quality-rating screen. The
 * case id and the is_estimate flag arrive as Intent extras, and the doctor id is read from
 * FJZL_AppConfig.DoctorId in onCreate. Before a code can be requested, the user must retype the
 * image code shown by txyzm; the server's reply to that request goes to getData2. On submit,
 * is_estimate "1" forwards the three texts to RPZLPJActivity, while "0" posts them to the commit
 * endpoint here and routes the reply to getData.
 */
package zj.health.remote.pathology;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.VerificationCodeView;
import zj.health.remote.trans_apply.util.NormalUtils;

@Instrumented
public class RPXBGActivity extends Activity{

	    /**
	     * Image code widget; getvCode returns the code it currently shows and refreshCode replaces
	     * it.
	     */
	    private VerificationCodeView txyzm;
	    /**
	     * The user's typed copy of the image code, checked against txyzm before a server code is
	     * requested.
	     */
	    private EditText txyzm_txt;
	    
	    private EditText gennerally_see;
	    private EditText diagnosis;
	    /**
	     * Holds the code sent by the server after btn_hqyzm succeeds; it is submitted as the "msg"
	     * parameter.
	     */
	    private EditText fjzl_bl_yzm;
	    private Button btn_hqyzm;
	    private Button btn_tijiao;
	    private Button btn_recognition;
	    private String case_id;
	 private String doctorid;
	 /**
	  * Read from the "is_estimate" extra: "1" routes submit to RPZLPJActivity, "0" commits from
	  * this screen.
	  */
	 private String is_estimate;//是否需要质量评价
	    
	 static final int REQUEST_AUDIO_PERMISSION = 0x320;
	 
	 
	    protected void onCreate(Bundle savedInstanceState) {
			// Opens the instrumentation trace that endTraceActivity closes as the last step of
			// onCreate.
			ActivityInfo.startTraceActivity(getClass().getName());
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.layout_fjzl_bl_xbg);
	        

	        txyzm_txt = (EditText) findViewById(R.id.txyzm_txt);
	        txyzm = (VerificationCodeView) findViewById(R.id.txyzm);
	        gennerally_see=(EditText) findViewById(R.id.gennerally_see);
	        diagnosis=(EditText) findViewById(R.id.diagnosis);
	        fjzl_bl_yzm=(EditText) findViewById(R.id.fjzl_bl_yzm);
	        btn_hqyzm = (Button) findViewById(R.id.btn_hqyzm);
	        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
	        btn_recognition = (Button) findViewById(R.id.audio_recognition);
	        	        
	        Intent intent=getIntent();
	        case_id=intent.getStringExtra("case_id");
	        is_estimate=intent.getStringExtra("is_estimate");
	        // Only "0" changes the button label, because only then does this screen submit the
	        // report itself; otherwise the layout's label stays.
	        if(is_estimate.equals("0")){
	        	//不需要质量评价
	        	btn_tijiao.setText("提交");
	        }
	        // Read once when the screen is created, so a later change to DoctorId is not seen
	        // here.
	        doctorid=FJZL_AppConfig.DoctorId;
	        txyzm.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	CrashTrail.getInstance().onClickEventEnter(v, RPXBGActivity.class);
	                // Clears the typed answer so it is not compared against the new code that
	                // refreshCode draws.
	                txyzm_txt.setText("");
	                txyzm.refreshCode();
	            }
	        });
	        // 获取验证码
	        btn_hqyzm.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	CrashTrail.getInstance().onClickEventEnter(v, RPXBGActivity.class);
	                // 验证输入框
	                String txyzmStr = txyzm_txt.getText().toString().trim()
	                        .toLowerCase();
	                // Both sides are lowercased, so the check ignores case; the typed value is
	                // also trimmed, so " aB3d " matches a shown "Ab3D".
	                String vCodeStr = txyzm.getvCode().toLowerCase();
	                if (!TextUtils.isEmpty(txyzmStr)
	                        && txyzmStr.equals(vCodeStr)) {
	                	Bundle params=new Bundle();
	                	// Type "1" is sent with the case and doctor ids to api.bl.top.get.code.
	                	params.putString("type", "1");
	                	params.putString("case_id", case_id);
	                	params.putString("doctor_id", doctorid);
	                	NormalTask<String> task=new NormalTask<String>(
								Constants.getPathologyUrl(),"api.bl.top.get.code",
								RPXBGActivity.this,new TaskListener<String>(){
	                        @Override
	                        public void doThis(String retCode) {
								getData2(retCode);
	                        }
	                        @Override
	                        public String makeNewObj(JSONObject jsonObject) {
	                            // optInt yields the integer ret_code, or 0 when the key is missing
	                            // or not numeric; concatenation turns it into a string such as "0"
	                            // for getData2.
	                            return "" + jsonObject.optInt("ret_code");
	                        }
	                    });
	                	task.startNew(params);
	                } else {
	                    Toast.makeText(RPXBGActivity.this, "请填写正确的图片验证码", Toast.LENGTH_SHORT).show();
	                }
	            }
	        });
	        
	        
	        
	        btn_tijiao.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	CrashTrail.getInstance().onClickEventEnter(v, RPXBGActivity.class);
	            	// The texts are not trimmed, so a field holding only spaces passes the empty
	            	// checks below.
	            	String gennerally_see_text=gennerally_see.getText().toString();
	            	String diagnosis_text=diagnosis.getText().toString();
	            	String yzm=fjzl_bl_yzm.getText().toString();
	            	
	            	
	            	// Checks run in order code, findings, opinion; the first empty field shows its
	            	// toast and stops the submit.
	            	if(yzm==null||yzm.equals("")){
	            		Toast.makeText(RPXBGActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
	            		return;
	            	}
	            	if(gennerally_see_text==null||gennerally_see_text.equals("")){
	            		Toast.makeText(RPXBGActivity.this, "请填写镜下所见", Toast.LENGTH_SHORT).show();
	            		return;
	            	}
	            	if(diagnosis_text==null||diagnosis_text.equals("")){
	            		Toast.makeText(RPXBGActivity.this, "请填写专家意见", Toast.LENGTH_SHORT).show();
	            		return;
	            	}
	            	
					// No emoji check is done on this path; RPZLPJActivity checks all the forwarded
					// texts before it commits.
					if(is_estimate.equals("1")){
						//需要质量评价
						Intent intent=new Intent();
						intent.setClass(RPXBGActivity.this, RPZLPJActivity.class);
						intent.putExtra("case_id", case_id);
						intent.putExtra("gennerally_see", gennerally_see_text);
						intent.putExtra("diagnosis", diagnosis_text);
						intent.putExtra("fjzl_bl_yzm", yzm);
						startActivity(intent);
						// Finishing removes this form from the back stack, so Back from the rating
						// screen does not return to it.
						finish();
					}
					else if(is_estimate.equals("0")){
						//不需要质量评价
						//提交的时候判断是否有emoji表情
						String text=gennerally_see_text+diagnosis_text+yzm;
						if(NormalUtils.hasEmoji(text)){
					    	Toast.makeText(RPXBGActivity.this, "请不要输入emoji表情", Toast.LENGTH_SHORT).show();
					    	return;
						}
						else{
							Bundle params=new Bundle();
		                	params.putString("case_id", case_id);
		                	params.putString("doctor_id", doctorid);
		                	params.putString("gennerally_see", gennerally_see_text);
		                	params.putString("diagnosis", diagnosis_text);
		                	params.putString("msg", yzm);
		                	// file_id is always 0 on this path.
		                	params.putInt("file_id", 0);
		                	NormalTask<String> task=new NormalTask<String>(
									Constants.getPathologyUrl(),"api.bl.top.case.report.commit",
									RPXBGActivity.this,new TaskListener<String>(){
		                        @Override
		                        public void doThis(String retCode) {
									getData(retCode);
		                        }
		                        @Override
		                        public String makeNewObj(JSONObject jsonObject) {
		                            return "" + jsonObject.optInt("ret_code");
		                        }
		                    });
		                	task.startNew(params);
						}
						
					}
	            }
	        });
	 

	        ActivityInfo.endTraceActivity(getClass().getName());
	    }
	        
	 /**
	  * retCode is the ret_code string from makeNewObj. On "0" this posts PathologyRefresh, opens the
	  * case list and closes this screen. Any other value keeps the form for a retry.
	  */
	 public void getData(String retCode){
			if(retCode.equals("0")){
				Toast.makeText(RPXBGActivity.this, "报告提交成功", Toast.LENGTH_SHORT).show();
				// The refresh event is posted before the list screen opens and this one finishes,
				// so subscribers can reload the case list.
				EventBus.getDefault().post(new PathologyRefresh());
				Intent intent=new Intent(RPXBGActivity.this,RemotePathologyActivity.class);
				startActivity(intent);
				finish();
			}
			else{
				Toast.makeText(RPXBGActivity.this, "报告提交失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
	    /**
	     * Reply handler for the code request; it only shows a toast and leaves the form as it is,
	     * so the user can request again.
	     */
	    public void getData2(String retCode){
			if(retCode.equals("0")){
				Toast.makeText(RPXBGActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(RPXBGActivity.this, "验证码发送失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
		/**
		 * Reports the finish to ActivityInfo after the framework call; reached from getData and
		 * from the forward to RPZLPJActivity.
		 */
		public void finish() {
			super.finish();
			ActivityInfo.finishActivity(getClass().getName());
		}
		/**
		 * Each lifecycle override reports to ActivityInfo around the matching super call so the
		 * instrumentation can time it.
		 */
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
