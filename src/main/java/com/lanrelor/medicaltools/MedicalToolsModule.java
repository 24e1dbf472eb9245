/*
 * Weex module whose launch method, callable from JavaScript, opens ToolMainActivity using the
 * context of the Weex instance that owns it.
 */
package com.lanrelor.medicaltools;

import android.content.Intent;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * 医疗工具集模块关联，用于与APP交互入口
 */

public class MedicalToolsModule extends WXModule {
    @JSMethod
    public void launch(){
        Intent insertIntent=new Intent(mWXSDKInstance.getContext(),ToolMainActivity.class);
        mWXSDKInstance.getContext().startActivity(insertIntent);
    }

}
