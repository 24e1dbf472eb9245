/*
 * Lets JS drive the pull-to-refresh host view of a list component found by ref in the current
 * instance. Refs that do not resolve to a WXListComponent are ignored.
 */
package tesla.ucmed.com.teslaui.Modules;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import tesla.ucmed.com.teslaui.Components.listview.recode.WXListComponent;

/**
 * 控制listview，如刷新事件等
 */

public class WXListViewModule extends WXModule {
    @JSMethod(uiThread = true)
    public void endRefresh(String ref){
        WXComponent component= WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(),ref);
        // instanceof is false for null, so an unknown ref makes this call do nothing.
        if(component instanceof WXListComponent){
            WXListComponent listComponent = (WXListComponent)component;
            if(listComponent!=null&&listComponent.getHostView()!=null){
                // Both header refresh and footer load are ended, so one call works whichever
                // gesture started the loading.
                listComponent.getHostView().finishPullRefresh();
                listComponent.getHostView().finishPullLoad();
            }

        }
    }
    @JSMethod(uiThread = true)
    public void beginRefresh(String ref){
        WXComponent component= WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(),ref);
        if(component!=null&&component instanceof WXListComponent){
            WXListComponent listComponent = (WXListComponent)component;
            if(listComponent!=null&&listComponent.getHostView()!=null){
                // A refresh is started only when the swipe layout has a header view to show it.
                if(listComponent.getHostView().getSwipeLayout().getHeaderView()!=null){
                    listComponent.getHostView().getSwipeLayout().startRefresh();
                }
            }

        }
    }
    @JSMethod(uiThread = true)
    public void endNoMoreLoading(String ref){
        WXComponent component= WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(),ref);
        // Same lookup as endRefresh, but loading is ended through finishPullLoadFinal instead of
        // the refresh and load pair, and the host view is used without a null check.
        if(component instanceof WXListComponent){
            WXListComponent listComponent = (WXListComponent)component;
            listComponent.getHostView().finishPullLoadFinal();
        }
    }
}
