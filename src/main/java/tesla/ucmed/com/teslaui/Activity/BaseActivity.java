/*
 * Reads the page name and its settings from the launching intent, sets up the status bar,
 * orientation and a full-screen FrameLayout, then asks a new Weex instance to render the page.
 * renderPage picks the bundle source from Bundle_confing: a URL for web bundles, or JS text loaded
 * from a file or from assets. The rendered root view comes back through onViewCreated and goes
 * into the container. ScreenUtil.init must run before renderPage, since the render size comes from
 * its static fields, and mInstance must exist with this activity registered as its listener before
 * rendering starts.
 */
package tesla.ucmed.com.teslaui.Activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.utils.WXLogUtils;

import java.io.File;

import tesla.ucmed.com.teslaui.Modules.RenderUtil;
import tesla.ucmed.com.teslaui.util.Bundle_confing;
import tesla.ucmed.com.teslaui.util.FileUtil;
import tesla.ucmed.com.teslaui.util.ScreenUtil;
import tesla.ucmed.com.teslaui.util.SimpleCrypto;

/**
 * The Weex page container (IndexActivity, the launcher, is one). It renders the page its intent names: extras "url"
 * (the app's first page "index" when absent), "option" (the page's init data, JSON), "callbackid",
 * "immergeColor" (status bar colour) and "screenOrientation".
 */
public class BaseActivity extends BaseWeexActivity implements IWXRenderListener {
    private FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = "index";
        }
        callbackid = getIntent().getStringExtra("callbackid");
        String option = getIntent().getStringExtra("option");
        String immergeColor = getIntent().getStringExtra("immergeColor");
        if (!TextUtils.isEmpty(immergeColor)) {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; a string it cannot
            // parse throws IllegalArgumentException here.
            ImmersionBar.with(this).statusBarColorInt(Color.parseColor(immergeColor)).init();
        }
        // Any other value, including none, leaves the requested orientation unchanged.
        if ("landscape".equals(getIntent().getStringExtra("screenOrientation"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mContainer = new FrameLayout(this);
        setContentView(mContainer);
        // Must come before renderPage, which reads DisplayWidth and NoBarHeight.
        ScreenUtil.init(this);
        mInstance = new WXSDKInstance(this);
        // Registered before rendering so that onViewCreated receives the first root view.
        mInstance.registerRenderListener(this);
        // A missing option becomes "{}", so the page always gets a JSON object.
        renderPage(url, TextUtils.isEmpty(option) ? "{}" : option);
    }

    /**
     * A name gets ".js"; an http(s) or file URL is rendered as it is, any other name from where
     * Bundle_confing says.
     */
    protected void renderPage(String page, String option) {
        // For example "index" becomes "index.js", while "detail.js" stays as it is.
        if (!page.endsWith(".js")) {
            page += ".js";
        }
        int width = ScreenUtil.DisplayWidth;
        int height = ScreenUtil.NoBarHeight;
        if (page.startsWith("http") || page.startsWith("file:")) {
            RenderUtil.RenderByUrl(page, null, option, width, height, mInstance);
            return;
        }
        // A use_bundle value that matches no case renders nothing.
        switch (Bundle_confing.getUse_bundle()) {
            case "web_bundle":
                RenderUtil.RenderByUrl(Bundle_confing.getWeb_js(page), null, option, width, height, mInstance);
                break;
            case "assets_bundle":
                RenderUtil.Render(SimpleCrypto.config_dectypt(FileUtil.loadAsset(Bundle_confing.getAssets_js(page), this)),
                        null, option, width, height, mInstance);
                break;
            case "context_bundle":
                // With context_dir ".../files/output/", page "index.js" is read from
                // ".../files/output/index.js" if that file exists, else from the asset
                // "output/index.js".
                String js = new File(Bundle_confing.getContext_url_js(page)).exists()
                        ? FileUtil.loadFile(Bundle_confing.getContext_url_js(page), this)
                        : FileUtil.loadAsset(Bundle_confing.getAssets_js(page), this);
                RenderUtil.Render(SimpleCrypto.config_dectypt(js), null, option, width, height, mInstance);
                break;
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // If the instance delivers another root view, it replaces the earlier one instead of being
        // stacked on it.
        mContainer.removeAllViews();
        mContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Render errors are only logged at debug level; the container keeps whatever it shows.
        WXLogUtils.d(errCode + ": " + msg);
    }
}
