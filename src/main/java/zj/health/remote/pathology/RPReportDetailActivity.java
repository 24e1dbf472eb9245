/*
 * Loads the committed report of one pathology case and fills this screen with it. onCreate binds
 * the views, fills or hides the estimate block from the intent extras, and starts a NormalTask
 * against the pathology report API with the case_id. It then shows a progress HUD. The task's
 * listener turns the JSON reply into an RPZDBGModel and passes it to getData. getData dismisses
 * that HUD, so it relies on onCreate having already assigned phud. The remaining overrides wrap
 * each lifecycle call in ActivityInfo trace calls.
 */
package zj.health.remote.pathology;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.ProgressHUD;
import zj.health.remote.emr.DZBLWebActivity;
import zj.health.remote.pathology.Model.RPZDBGModel;

/**
 * The committed report of the pathology case given by "case_id": time, findings and diagnosis
 * from the server, its files (opened in DZBLWebActivity) and slide pictures. With is_estimate "1"
 * the quality ratings and comments passed by the detail screen are shown too.
 */
@Instrumented
public class RPReportDetailActivity extends Activity {

	/**
	 * Filled only by getData, and only from a reply whose ret_code is "0".
	 */
	private TextView diagnosis_time, gennerally_see, diagnosis;
	/**
	 * getData appends one child per file and one per slide picture. Nothing here removes children,
	 * so a second getData call would add to the existing rows.
	 */
	private LinearLayout file_list, picture_list;
	/**
	 * Shown at the end of onCreate and dismissed as the first step of getData, whether or not the
	 * reply succeeded.
	 */
	private ProgressHUD phud;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fjzl_zdbg);
		diagnosis_time = (TextView) findViewById(R.id.diagnosis_time);
		gennerally_see = (TextView) findViewById(R.id.gennerally_see);
		diagnosis = (TextView) findViewById(R.id.diagnosis);
		file_list = (LinearLayout) findViewById(R.id.file_list);
		picture_list = (LinearLayout) findViewById(R.id.picture_list);

		Intent intent = getIntent();
		// The comparison is with the literal "1", so a missing extra or any other value hides the
		// whole layout_estimate block. Slide ratings count their codes from 2 and diagnosis
		// ratings from 1.
		if ("1".equals(intent.getStringExtra("is_estimate"))) {
			((TextView) findViewById(R.id.slide_estimate)).setText(label(R.array.image_slide_estimate, intent.getStringExtra("slide_estimate"), 2));
			((TextView) findViewById(R.id.diagnosis_estimate)).setText(label(R.array.image_diagnosis_estimate, intent.getStringExtra("diagnosis_estimate"), 1));
			((TextView) findViewById(R.id.comments)).setText(intent.getStringExtra("comments"));
		} else {
			findViewById(R.id.layout_estimate).setVisibility(View.GONE);
		}

		// The request carries only the case id; if the extra is missing, a null value goes into
		// the bundle.
		Bundle params = new Bundle();
		params.putString("case_id", intent.getStringExtra("case_id"));
		new NormalTask<RPZDBGModel>(Constants.getPathologyUrl(), Constants.PATHOLOGY_REPORT_DETAIL,
				this, new TaskListener<RPZDBGModel>() {
			@Override
			public void doThis(RPZDBGModel model) {
				getData(model);
			}

			@Override
			public RPZDBGModel makeNewObj(JSONObject json) {
				// Parses the raw reply into the model that doThis then hands to getData.
				return new RPZDBGModel(json);
			}
		}).startNew(params);
		phud = ProgressHUD.show(this, "加载中", false, true, null);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/** The label of a rating code whose first entry has code first; an unknown code shows as is. */
	private String label(int array, String code, int first) {
		// Worked examples: slide code "3" with first 2 gives index 1, so labels[1] is returned.
		// Code "0" with first 1 gives -1, so "0" itself is returned. A null, empty or non-digit
		// code also falls back to the code as given.
		String[] labels = getResources().getStringArray(array);
		int i = !TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code) ? Integer.parseInt(code) - first : -1;
		return i >= 0 && i < labels.length ? labels[i] : code;
	}

	public void getData(RPZDBGModel model) {
		phud.dismiss();
		// A ret_code that is null or anything other than "0" only shows ret_info as a toast. The
		// texts and lists stay empty.
		if (!"0".equals(model.ret_code)) {
			Toast.makeText(this, model.ret_info, Toast.LENGTH_SHORT).show();
			return;
		}
		diagnosis_time.setText(model.diagnosis_time);
		gennerally_see.setText(model.gennerally_see);
		diagnosis.setText(model.diagnosis);
		// A null list adds no rows. Each row opens DZBLWebActivity with the file's real_path as
		// "pacs_url", the same extra RPSlideWebActivity fills for slides.
		for (int i = 0; model.list != null && i < model.list.size(); i++) {
			// Copied into a final local so that each row's listener keeps its own path.
			final String path = model.list.get(i).real_path;
			TextView file = new TextView(this);
			file.setPadding(8, 16, 8, 16);
			file.setText(model.list.get(i).file_name);
			file.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, RPReportDetailActivity.class);
					startActivity(new Intent(RPReportDetailActivity.this, DZBLWebActivity.class).putExtra("pacs_url", path));
				}
			});
			file_list.addView(file);
		}
		for (int i = 0; model.slide_picture_list != null && i < model.slide_picture_list.size(); i++) {
			ImageView picture = new ImageView(this);
			// Every picture gets fixed 200 by 200 pixel layout params. Glide then loads the URL
			// into it, center-cropped.
			picture_list.addView(picture, new LinearLayout.LayoutParams(200, 200));
			Glide.with(this).load(model.slide_picture_list.get(i).url).centerCrop().into(picture);
		}
	}

	/**
	 * The finish trace is recorded after the framework has finished the activity.
	 */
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

	/**
	 * The resume trace starts before super.onResume and ends after it, matching the start and
	 * create tracing.
	 */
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
