/*
 * Serializes any object to JSON with a newly built default Gson and returns null for null input.
 */
package com.ralrobex.spaceplus.net.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonHelper {

    private static Gson GSON = new GsonBuilder().serializeNulls().create();

 public static String toJson(Object obj) {
     if (obj == null) {
         return null;
     }
     Gson gson = new Gson();
     return gson.toJson(obj);
    }
}
