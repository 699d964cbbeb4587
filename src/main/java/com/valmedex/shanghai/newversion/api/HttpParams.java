/*
 * Builds the JSON body for the secret-info query: the token from getParamMap plus houseId,
 * adminAddress and type, serialized with JsonUtil.
 */
package com.valmedex.shanghai.newversion.api;

import com.valmedex.shanghai.newversion.utils.JsonUtil;

import java.util.Map;

/**
 * 请求参数
 */
public class HttpParams {

    /**
     * 查看房源保密信息(如行政地址)
     */
    public static String getSecretInfoParam(String houseId, String adminAddress, String type) {
        Map<String, String> paramMap = HttpHelper.getParamMap();
        paramMap.put("houseId", houseId);
        paramMap.put("adminAddress", adminAddress);
        paramMap.put("type", type);
        return JsonUtil.toJsonString(paramMap);
    }
}
