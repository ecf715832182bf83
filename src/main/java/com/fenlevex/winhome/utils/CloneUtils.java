/*
 * Copies an object deeply by writing it to an in-memory byte array with Java serialization and
 * reading a fresh object graph back from those bytes.
 */
package com.fenlevex.winhome.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies through Java serialization: every object reachable from the original must be
 * Serializable.
 */
public class CloneUtils {

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T clone(T obj) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Closing the stream before reading flushes its buffered data into bout, so toByteArray
        // sees the whole object.
        try (ObjectOutputStream out = new ObjectOutputStream(bout)) {
            out.writeObject(obj);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bout.toByteArray()))) {
            return (T) in.readObject();
        }
    }
}
