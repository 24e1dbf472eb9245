package zj.health.remote.image;

import zj.health.remote.emr.DZBLWebActivity;

/**
 * Shows one imaging slide: the records file viewer, which loads the "pacs_url" extra in its
 * WebView and keeps links in it.
 */
public class YXSlideWebActivity extends DZBLWebActivity {
}
