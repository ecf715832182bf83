/*
 * Captures a full generic type at runtime. A caller subclasses it anonymously, as in new
 * TypeReference<List<String>>(){}, and the protected constructor reads the type argument from that
 * subclass's generic superclass. The canonical type, its raw class and its hash are all fixed at
 * construction. Equality compares the stored types through TypeUtil.typesEqual, not object
 * identity.
 */
package com.hzy.tvmao.utils.json;

import com.hzy.tvmao.utils.reflect.TypeUtil;
import com.hzy.tvmao.utils.reflect.TypeWrapper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeReference<T> {

	final Type type;
	final Class<? super T> rawType;
	final int hashCode;

	protected TypeReference() {
		type = getSuperclassTypeParameter(getClass());
		rawType = (Class<? super T>) TypeUtil.getRawType(type);
		// The hash is computed once from the final type field, so it stays consistent with equals,
		// which compares that same type.
		hashCode = type.hashCode();
	}

	TypeReference(Type type) {
		this.type = TypeUtil.canonicalize(TypeWrapper.wrap(type));
		this.rawType = (Class<? super T>) TypeUtil
				.getRawType(this.type);
		this.hashCode = this.type.hashCode();
	}

	static Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		// A subclass declared without a type argument has a plain Class as its superclass, so
		// there is no argument to read and construction fails.
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		return TypeUtil
				.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

	public final Type getType() {
		return type;
	}

	public final Class<? super T> getRawType() {
		return rawType;
	}

	@Override
	public final int hashCode() {
		return this.hashCode;
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof TypeReference
				&& TypeUtil.typesEqual(type,
						((TypeReference<?>) o).type);
	}

	@Override
	public final String toString() {
		return TypeUtil.typeToString(type);
	}

}
