// Stand-in for the host platform's JSON serialization of the login layer (kd.bos), written for this project's callers.
package kd.bos.login.actions;

import com.alibaba.fastjson.JSON;

public class SerializationUtils {
    public static String toJsonString(Object obj) {
        return JSON.toJSONString(obj);
    }
}
