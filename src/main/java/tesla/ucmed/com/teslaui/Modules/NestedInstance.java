package tesla.ucmed.com.teslaui.Modules;

import com.taobao.weex.WXSDKInstance;

/**
 * A Weex instance rendered inside another page (TSLPopModal's popup); it knows the instance that
 * opened it, so its module calls can be passed back there.
 */
public class NestedInstance extends WXSDKInstance {
    private final WXSDKInstance fatherInstance;

    public NestedInstance(WXSDKInstance father) {
        super(father.getContext());
        fatherInstance = father;
    }

    public WXSDKInstance getFatherInstance() {
        return fatherInstance;
    }
}
