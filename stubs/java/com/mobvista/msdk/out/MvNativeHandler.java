/*
 * Stand-in for the ad SDK: turns the templates into the JSON text the SDK reads under native_info.
 */
package com.mobvista.msdk.out;

import java.util.List;

public class MvNativeHandler {
    public static String getTemplateString(List<NativeListener.Template> templates) {
        StringBuilder text = new StringBuilder("[");
        for (NativeListener.Template template : templates) {
            if (text.length() > 1) {
                text.append(',');
            }
            text.append("{\"id\":").append(template.type).append(",\"ad_num\":").append(template.count).append('}');
        }
        return text.append(']').toString();
    }
}
