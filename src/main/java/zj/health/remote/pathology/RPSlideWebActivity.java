package zj.health.remote.pathology;

import android.os.Bundle;

import zj.health.remote.emr.DZBLWebActivity;

/**
 * Shows one pathology slide: the records file viewer, given the "slide_url" extra as the
 * "pacs_url" it loads.
 */
public class RPSlideWebActivity extends DZBLWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("pacs_url", getIntent().getStringExtra("slide_url"));
		super.onCreate(savedInstanceState);
	}
}
