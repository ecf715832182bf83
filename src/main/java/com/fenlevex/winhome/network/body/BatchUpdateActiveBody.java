/*
 * Carries a data type plus ids to remove and ids to add. Both lists start null.
 */
package com.fenlevex.winhome.network.body;

import java.util.List;

public class BatchUpdateActiveBody {
    public String dataTypeEnum;
    public List<String> dataIdRemoveList;
    public List<String> dataIdAddList;
}
