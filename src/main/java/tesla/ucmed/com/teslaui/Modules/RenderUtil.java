package tesla.ucmed.com.teslaui.Modules;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

/**
 * Renders a page into a Weex instance at the given size; option is the page's init data (JSON).
 */
public class RenderUtil {
    private static final String PAGE_NAME = "TeslaUI";

    public static void RenderByUrl(String url, Map<String, Object> options, String option, int width, int height,
                                   WXSDKInstance instance) {
        instance.renderByUrl(PAGE_NAME, url, options, option, width, height, WXRenderStrategy.APPEND_ASYNC);
    }

    public static void Render(String template, Map<String, Object> options, String option, int width, int height,
                              WXSDKInstance instance) {
        instance.render(PAGE_NAME, template, options, option, width, height, WXRenderStrategy.APPEND_ASYNC);
    }
}
