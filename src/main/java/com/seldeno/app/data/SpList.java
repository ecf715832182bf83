/*
 * Serializable list of operators, each with an id, a numeric type and a name; the list starts
 * empty.
 */
package com.seldeno.app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * TV service providers (operators) of a city.
 */
public class SpList implements Serializable {
    public List<Sp> spList = new ArrayList<Sp>();

    public static class Sp implements Serializable {
        public int spId;
        public int type;
        public String spName;
    }
}
