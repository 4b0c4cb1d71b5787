// Stands in for addresswheel's JsonUtil: JSON text to an object, null when the text is not valid.
package xzh.com.addresswheel_master.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtil {
    public static <T> T parseJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
