/*
 * Base Activity for screens that show two nested Weex views: a header drawn into the header
 * container and a panel drawn into the main container at a chosen height. Subclasses call
 * setContainer and setHeaderView first, then createWeexInstance, which destroys any earlier pair
 * and builds both instances. Each instance appends its root view to its container once Weex
 * creates it. renderView picks the script source: an http URL is loaded as given, otherwise
 * Bundle_confing's mode selects a web, asset or app-storage script, the latter two passed through
 * SimpleCrypto.config_dectypt. Lifecycle callbacks report to ActivityInfo and forward destroy to
 * live instances.
 */
package com.tencent.qcloud.timchat.tesla;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;

import java.io.File;

import tesla.ucmed.com.teslaui.Modules.RenderUtil;
import tesla.ucmed.com.teslaui.util.Bundle_confing;
import tesla.ucmed.com.teslaui.util.FileUtil;
import tesla.ucmed.com.teslaui.util.ScreenUtil;
import tesla.ucmed.com.teslaui.util.SimpleCrypto;

@Instrumented
public abstract class RenderActivity extends Activity {

    private static final String TAG = "RenderActivity";

    public WXSDKInstance mHeaderNestedInstance;     //头布局的weex实例
    public WXSDKInstance mMoreNestedInstance;       //关联到更多按钮页面的weex实例
    private ViewGroup mHeaderView;                  //添加头布局的容器

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace start and end wrap super.onCreate so ActivityInfo times just that call.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Panel container; createWeexInstance reads its layout params, so setContainer must run first.
     */
    private ViewGroup mContainer;


    protected final void setContainer(ViewGroup container) {
        // The container must already carry layout params, for example from being inflated in a
        // layout, or these calls get null.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Sets 1000 pixels for now; renderView later replaces the height with panelHeight when the
        // panel is rendered.
        layoutParams.height = 1000;
        container.setLayoutParams(layoutParams);
        mContainer = container;
    }

    protected final ViewGroup getContainer() {
        return mContainer;
    }

    protected final void setHeaderView(ViewGroup header) {
        mHeaderView = header;
    }

    protected final ViewGroup getHeaderView() {
        return mHeaderView;
    }

    protected void destroyWeexInstance() {
        // The render listener is cleared before destroy so no further callbacks reach the
        // container, and the fields go back to null so onDestroy skips them.
        if (mHeaderNestedInstance != null) {
            mHeaderNestedInstance.registerRenderListener(null);
            mHeaderNestedInstance.destroy();
            mHeaderNestedInstance = null;
        }
        if (mMoreNestedInstance != null) {
            mMoreNestedInstance.registerRenderListener(null);
            mMoreNestedInstance.destroy();
            mMoreNestedInstance = null;
        }
    }

    //创建weex实例
    protected void createWeexInstance(String headerNestedUrl, String moreNestedUrl, String option, final int panelHeight) {
        //释放原来的weex实例
        destroyWeexInstance();
        //获取屏幕宽高
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // ScreenUtil is set up here because renderView asks it for the display width.
        ScreenUtil.init(this);
        //创建头布局的weex实例
        mHeaderNestedInstance = createNestedInstance(new WXSDKInstance(this), headerNestedUrl, option, -1, mHeaderView);
        //创建更多面板的weex实例
        mMoreNestedInstance = createNestedInstance(new WXSDKInstance(this), moreNestedUrl, option, panelHeight, mContainer);
    }

    //创建weex实例
    private WXSDKInstance createNestedInstance(WXSDKInstance sdkInstance, final String url, String option, final int height, final ViewGroup container) {
        //获取weex嵌套的实例
        final WXSDKInstance nestedinstance = sdkInstance.createNestedInstance(new NestedContainer() {
            // Of these hooks only getViewContainer does anything, giving Weex the target
            // container; the nested event, new-URL and reload hooks are empty.
            @Override
            public void setOnNestEventListener(OnNestedInstanceEventListener onNestedInstanceEventListener) {

            }

            @Override
            public ViewGroup getViewContainer() {
                return container;
            }

            @Override
            public void renderNewURL(String url) {

            }

            @Override
            public void reload() {

            }
        });
        nestedinstance.addOnInstanceVisibleListener(new WXSDKInstance.OnInstanceVisibleListener() {
            @Override
            public void onAppear() {
            }

            @Override
            public void onDisappear() {
            }
        });
        nestedinstance.registerRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                // The root view is appended to the container; nothing already in the container is
                // removed here.
                container.addView(view);
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

            }

            @Override
            public void onException(WXSDKInstance instance, String errCode, String msg) {
                // The Weex error code serves as the log tag and the message as the text.
                Log.d(errCode, msg);
            }
        });
        // Rendering starts only after the listeners are attached, so onViewCreated cannot fire
        // before the listener is there.
        renderView(url, option, height, container, nestedinstance);
        return nestedinstance;
    }

    private void renderView(String url, String option, final int height, final ViewGroup container, final WXSDKInstance nestedinstance) {
        // Appends .js only when missing: "home" becomes "home.js", while "home.js" stays as it is.
        if(!url.endsWith(".js")){
            url += ".js";
        }
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = ScreenUtil.getDisplayWidth(this);
        // The header is given -1, which equals LayoutParams.MATCH_PARENT; the panel gets
        // panelHeight. Width is always the full display width.
        layoutParams.height = height;
        // Any url starting with http, https included, is rendered from the network as given.
        if (url.startsWith("http")) {
            RenderUtil.RenderByUrl(url, null, option, layoutParams.width, layoutParams.height, nestedinstance);
        } else {
            // A mode other than these three renders nothing, and a null mode throws in the switch.
            switch (Bundle_confing.getUse_bundle()) {
                case "web_bundle":
                    // In web_bundle mode the path is turned into a remote script address by
                    // Bundle_confing.getWeb_js.
                    RenderUtil.RenderByUrl(Bundle_confing.getWeb_js(url), null, option, layoutParams.width, layoutParams.height, nestedinstance);
                    break;
                case "assets_bundle":
                    // The asset text goes through SimpleCrypto.config_dectypt before rendering, as
                    // does the app-storage file below.
                    RenderUtil.Render(SimpleCrypto.config_dectypt(FileUtil.loadAsset(Bundle_confing.getAssets_js(url), this)), null, option, layoutParams.width, layoutParams.height, nestedinstance);
                    break;
                case "context_bundle":
                    File file = new File(Bundle_confing.getContext_url_js(url));
                    // When the app-storage file is missing, the bundled asset at the same path is
                    // used instead.
                    if (file.exists()) {
                        RenderUtil.Render(SimpleCrypto.config_dectypt(FileUtil.loadFile(Bundle_confing.getContext_url_js(url), this)), null, option, layoutParams.width, layoutParams.height, nestedinstance);
                    } else {
                        RenderUtil.Render(SimpleCrypto.config_dectypt(FileUtil.loadAsset(Bundle_confing.getAssets_js(url), this)), null, option, layoutParams.width, layoutParams.height, nestedinstance);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The instances are null before creation and after destroyWeexInstance, hence the checks.
        if (mHeaderNestedInstance != null) {
            mHeaderNestedInstance.onActivityDestroy();
        }
        if (mMoreNestedInstance != null) {
            mMoreNestedInstance.onActivityDestroy();
        }
    }

    @Override
    public void finish() {
        // ActivityInfo is told after the framework finishes; pause reports before super, resume
        // and start wrap super, stop reports after.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
