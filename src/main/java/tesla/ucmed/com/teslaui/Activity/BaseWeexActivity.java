package tesla.ucmed.com.teslaui.Activity;

import android.app.Activity;

import com.taobao.weex.WXSDKInstance;

/**
 * A native page showing one Weex page. callbackid ties it to the JS callback of the page that
 * pushed it (TSLNavigationModule); url is the page it shows; canAssistBack false makes the back
 * key do nothing (the page leaves by its own means).
 */
public abstract class BaseWeexActivity extends Activity {
    public String callbackid;
    public String url;
    public boolean canAssistBack = true;
    protected WXSDKInstance mInstance;

    public WXSDKInstance getWXSDKInstance() {
        return mInstance;
    }

    @Override
    public void onBackPressed() {
        if (canAssistBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
    }
}
