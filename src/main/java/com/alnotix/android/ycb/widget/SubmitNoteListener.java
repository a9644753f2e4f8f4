/*
 * Callback that submits a text note for the shipment with the given id.
 */
package com.alnotix.android.ycb.widget;

public interface SubmitNoteListener {

    void submitNote(Long shipmentId, String note);

}
