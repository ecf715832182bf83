package com.seldeno.app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Key functions with their key name and display name.
 */
public class FunctionList implements Serializable {
    public List<Function> functionList = new ArrayList<Function>();

    public static class Function implements Serializable {
        public int id;
        public String key;
        public String name;
    }
}
