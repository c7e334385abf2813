/*
 * The constructor copies its four arguments under fixed keys into one static map shared by every
 * instance. Each new instance therefore replaces the values that the previous one stored.
 */
package com.garnoren.recruitment.Model;

import java.util.HashMap;
import java.util.Map;

public class ImageRequest {

    private String method;
    private String userId;
    private String login_name;
    private String userHeadImgBase;

    /**
     * Static, so there is one map for the whole process, and later constructions overwrite the
     * same four keys.
     */
    public static Map<String, String> map = new HashMap<>();

    public ImageRequest(String method, String userId, String login_name, String userHeadImgBase) {
        map.put("method", method);
        map.put("userId", userId);
        map.put("login_name", login_name);
        map.put("userHeadImgBase", userHeadImgBase);

    }
}
