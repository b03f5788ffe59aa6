/*
 * Turns an already parsed JsonNode into typed objects with one shared mapper, which skips JSON
 * fields the target class lacks.
 */
package com.talroro.arad.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JsonNode转为实体类，忽略实体类中没有的字段
 */
public class JsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * The TypeReference form keeps generic types, such as a List of entities, that a Class cannot
     * express.
     */
    public static <T> T node2pojo(JsonNode node, TypeReference<T> type) throws IOException {
        return MAPPER.readerFor(type).readValue(node);
    }

    public static <T> T node2pojo(JsonNode node, Class<T> type) throws IOException {
        // Unknown fields are skipped, but a value of the wrong type still throws.
        return MAPPER.readerFor(type).readValue(node);
    }
}
