/*
 * Serializable two-level list: each brand carries an id, a name and remotes given only by rid.
 */
package com.seldeno.app.data;

import java.io.Serializable;
import java.util.List;

/**
 * Set-top box brands with their remotes.
 */
public class StbList implements Serializable {
    /**
     * Starts null, not empty.
     */
    public List<Stb> stbList;

    public static class Stb implements Serializable {
        public int bid;
        public String bname;
        public List<Remote> remotes;
    }

    public static class Remote implements Serializable {
        public int rid;
    }
}
