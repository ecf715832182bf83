/*
 * Implements KKJsonProxy on one Jackson ObjectMapper that is configured in the constructor and
 * shared by every call. toJson, fromJsonByClass and fromJsonByType all reach the mapper through
 * getMapper. Each prints the stack trace of an IOException and returns null instead of throwing.
 * handleIgnoreAnnotation installs a new annotation introspector on that mapper, so each call
 * replaces the marker annotation set by the one before.
 */
package com.hzy.tvmao.utils.json;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class JacksonProxy implements KKJsonProxy {
	public static final String TAG = "JacksonProxy";
	
	private ObjectMapper mapper = new ObjectMapper();
	
	public JacksonProxy() {
		// Enums are written as their ordinal number, not their name, so the order of an enum's
		// constants becomes part of the JSON format.
		mapper.enable(SerializationFeature.WRITE_ENUMS_USING_INDEX);
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		// Unknown JSON fields are skipped rather than failing the read. A single value where a
		// collection is expected is read as a one-element array: "tags":"a" fills a list with
		// ["a"].
		mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
	}
	
	
	@Override
	public void handleIgnoreAnnotation(
			final Class<? extends Annotation> annotationClass) {
		mapper.setAnnotationIntrospector(new AnnotationIntrospector() {
			
			@Override
			public String[] findPropertiesToIgnore(Annotated arg0) {
				return super.findPropertiesToIgnore(arg0);
			}

			@Override
			public Version version() {
				return Version.unknownVersion();
			}
			
			
			@Override
			public boolean hasIgnoreMarker(AnnotatedMember m) {
				
				// A member is ignored if Jackson's own ignore check already says so, or if it
				// carries the caller's annotationClass.
				boolean b = super.hasIgnoreMarker(m);
				
				Annotation anno = m.getAnnotation(annotationClass);
				return b || anno != null;
			}

		
		});
	}

	
	private ObjectMapper getMapper(){
		return mapper;
	}
	
	
	@Override
	public String toJson(Object obj) {
		try {
			return getMapper().writeValueAsString(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public <T> T fromJsonByClass(String jsonStr, Class<T> type) {
		try {
			return getMapper().readValue(jsonStr, type);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}


	@Override
	public <T> T fromJsonByType(String jsonStr, final TypeReference<T> type) {
		try {
			// Wraps the project's TypeReference in Jackson's own by overriding getType. This
			// passes the caller's full generic type, such as List<Brand>, to Jackson instead of
			// the bare type variable T of this anonymous class.
			T t = getMapper().readValue(jsonStr, new com.fasterxml.jackson.core.type.TypeReference<T>() {

				@Override
				public int compareTo(com.fasterxml.jackson.core.type.TypeReference o) {
					return super.compareTo(o);
				}

				@Override
				public Type getType() {
					return type.getType();
				}
				
			});
			
			return t;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
