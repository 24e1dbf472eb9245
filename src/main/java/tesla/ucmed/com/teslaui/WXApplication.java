/*
 * Starts the app's process-wide services. After AppContext's own setup it initialises
 * shared-preferences storage, points Bundle_confing.context_dir at files/output/, and hooks
 * lifecycle callbacks that keep AppManager's stack and the started-activity count. It then
 * registers the Weex modules and the "list" component under the names pages call them by, starts
 * the IM layer and its login, and finally the push and database plugins. Application.onCreate runs
 * before any activity is created, so context_dir is set before BaseActivity can render a
 * context_bundle page.
 */
package tesla.ucmed.com.teslaui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import tesla.ucmed.com.teslaui.Components.listview.recode.WXListComponent;
import tesla.ucmed.com.teslaui.Modules.BFCacheModule;
import tesla.ucmed.com.teslaui.Modules.TSLNavigationModule;
import tesla.ucmed.com.teslaui.Modules.TSLNetworkModule;
import tesla.ucmed.com.teslaui.Modules.TSLPopModal;
import tesla.ucmed.com.teslaui.Modules.TSLPresentModule;
import tesla.ucmed.com.teslaui.Modules.TimeUtilModule;
import tesla.ucmed.com.teslaui.Modules.WXListViewModule;
import tesla.ucmed.com.teslaui.Modules.commonModule;
import tesla.ucmed.com.teslaui.util.AppManager;
import tesla.ucmed.com.teslaui.util.Bundle_confing;
import zj.health.remote.base.AppContext;

/**
 * The app: AppContext (HTTP client, crash handler) plus Weex. It registers every Weex module and
 * the list component, keeps AppManager's activity stack and counts started activities in mCount
 * (0: in the background), telling TSLNavigationModule's registered callback each time it changes.
 */
public class WXApplication extends AppContext {
    /**
     * Started minus stopped activities. Going from page A to page B, B starts before A stops, so
     * the count goes 1, 2, 1 and never reaches 0. Pressing Home stops the last one and it drops to
     * 0.
     */
    public static int mCount = 0;

    @Override
    public void onCreate() {
        // Runs first so that AppContext's own setup comes before everything below.
        super.onCreate();
        com.bbframework.lanrelor.bbstorage.SharedPreferencesUtil.init(this);
        // With a files dir of "/data/.../files" this gives ".../files/output/"; the trailing slash
        // lets getContext_url_js simply append "index.js".
        Bundle_confing.context_dir = getFilesDir().getAbsolutePath() + "/output/";
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on creation rather than on start, so stopped activities stay on the stack
                // until they are destroyed.
                AppManager.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Lifecycle callbacks arrive on the main thread, so these plain increments and
                // decrements are not interleaved.
                mCount++;
                TSLNavigationModule.notifyAppCount(mCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mCount--;
                TSLNavigationModule.notifyAppCount(mCount);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.removeActivity(activity);
            }
        });
        // One try covers every registration and the IM setup: a WXException from any call skips
        // all the calls after it in this block.
        try {
            WXSDKEngine.registerModule("TSLNavigationModule", TSLNavigationModule.class);
            WXSDKEngine.registerModule("TSLPresentModule", TSLPresentModule.class);
            WXSDKEngine.registerModule("TSLNetworkModule", TSLNetworkModule.class);
            WXSDKEngine.registerModule("TSLPopModal", TSLPopModal.class);
            WXSDKEngine.registerModule("TimeUtilModule", TimeUtilModule.class);
            WXSDKEngine.registerModule("WXListViewModule", WXListViewModule.class);
            WXSDKEngine.registerModule("commonModule", commonModule.class);
            WXSDKEngine.registerComponent("list", WXListComponent.class);
            WXSDKEngine.registerModule("BFCacheModule", BFCacheModule.class);
            WXSDKEngine.registerModule("MedicalToolsModule", com.lanrelor.medicaltools.MedicalToolsModule.class);
            WXSDKEngine.registerModule("RemoteModule", zj.health.remote.RemoteModule.class);
            WXSDKEngine.registerModule("TIMModule", com.tencent.qcloud.timchat.module.TIMModule.class);
            WXSDKEngine.registerModule("TSLIMManager", com.tencent.qcloud.timchat.module.TSLIMManager.class);
            com.tencent.qcloud.timchat.tesla.Im_app.init(this);
            // A separate TIMModule object is made just for this call; it is not one of the
            // instances Weex creates for pages.
            new com.tencent.qcloud.timchat.module.TIMModule().loginOnAppCreate(this);
        } catch (WXException e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the push and database setup still happen after a
        // registration failure.
        com.lanrelor.tesla.teslapushplugin.Xg_app.init(this, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        com.lanrelor.tesla.teslasql.WCDBModule.init();
    }
}
