package com.seldeno.app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Candidate remote ids, best first.
 */
public class RemoteList implements Serializable {
    public List<Integer> rids = new ArrayList<Integer>();
}
