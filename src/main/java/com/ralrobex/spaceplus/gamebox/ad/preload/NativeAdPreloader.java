/*
 * Builds one native-ad template and turns it into a template string with MvNativeHandler. It then
 * passes that string, layout type 0 and a unit id to the MobVista SDK's preload.
 */
package com.ralrobex.spaceplus.gamebox.ad.preload;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdPreloader {

    public static void preload(){
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        //设置广告展示样式
        List<NativeListener.Template> list = new ArrayList<NativeListener.Template>();
        list.add(new NativeListener.Template(3, 6));
        Map<String, Object> preloadMap = new HashMap<String, Object>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("native_info", MvNativeHandler.getTemplateString(list));
        preloadMap.put("unit_id", "YOUR_UNIT_ID");
        //预加载接口调用如下。
        sdk.preload(preloadMap);
    }
}
