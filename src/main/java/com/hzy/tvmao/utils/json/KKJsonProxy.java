package com.hzy.tvmao.utils.json;

import java.lang.annotation.Annotation;

/**
 * JSON conversion used by the SDK, so the mapper behind it can be exchanged.
 */
public interface KKJsonProxy {
    /**
     * Members carrying annotationClass are left out of conversion.
     */
    void handleIgnoreAnnotation(Class<? extends Annotation> annotationClass);

    String toJson(Object obj);

    <T> T fromJsonByClass(String jsonStr, Class<T> type);

    <T> T fromJsonByType(String jsonStr, TypeReference<T> type);
}
