package com.lanvevan.free.model.dao;

import com.alibaba.fastjson.JSON;

/**
 * Object columns (the snippet and contentDetails of a video) are stored as their JSON text.
 */
final class JsonColumns {

    private JsonColumns() {
    }

    static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
