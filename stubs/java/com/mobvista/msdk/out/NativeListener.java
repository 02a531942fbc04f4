/*
 * Stand-in for the ad SDK: a native ad template, an ad type and how many ads of it.
 */
package com.mobvista.msdk.out;

public interface NativeListener {
    class Template {
        final int type;
        final int count;

        public Template(int type, int count) {
            this.type = type;
            this.count = count;
        }
    }
}
