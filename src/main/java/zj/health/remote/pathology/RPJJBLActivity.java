package zj.health.remote.pathology;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import zj.health.remote.base.Constants;
import zj.health.remote.image.YXJJBLActivity;

/**
 * Rejects the pathology case given by the "case_id" extra with a typed reason, as the imaging
 * twin does; on success it posts PathologyRefresh and opens the pathology case list.
 */
public class RPJJBLActivity extends YXJJBLActivity {

	@Override
	protected String baseUrl() {
		return Constants.getPathologyUrl();
	}

	@Override
	protected String apiName() {
		return Constants.PATHOLOGY_REFUSE;
	}

	@Override
	protected void showRefreshedList() {
		EventBus.getDefault().post(new PathologyRefresh());
		startActivity(new Intent(this, RemotePathologyActivity.class));
	}
}
