/*
 * Three callbacks for SmartManager listeners; only OnSmartEndEdit takes a Smart argument.
 */
package com.fenlevex.winhome.smart;

import com.fenlevex.winhome.data.model.Smart;

public interface ISmartListener {
    void OnSmartModified();
    void OnSmartEndEdit(Smart smart);
    void OnSmartEditing();
}
