/*
 * Shows a text message on the given pinpad, using a caller-supplied context.
 */
package br.com.quabenix.mobipay.lib.features.stone;

import android.content.Context;

import stone.utils.PinpadObject;

public interface StoneMposDisplay {

    void showMessage(Context context, String message, PinpadObject pinpadSynchronized);

}
