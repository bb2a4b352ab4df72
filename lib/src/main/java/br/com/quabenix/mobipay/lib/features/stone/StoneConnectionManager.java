/*
 * Implements the connection policy on the Stone SDK's pinpad list. A device counts as paired when
 * the list holds a pinpad built from its name and address. startPairing connects to the chosen
 * device through a BluetoothConnectionProvider that shows a dialog message. The outcome is
 * reported only with a short toast.
 */
package br.com.quabenix.mobipay.lib.features.stone;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.Toast;

import br.com.quabenix.lib.R;

import stone.application.interfaces.StoneCallbackInterface;
import stone.providers.BluetoothConnectionProvider;
import stone.utils.PinpadObject;
import stone.utils.Stone;

public final class StoneConnectionManager implements StonePolicy.StoneConnectionPolicy {

    @Override public boolean hasDevicePaired() {
        // getPinpadListSize returns a boxed Integer, so it is null-checked before the comparison.
        // A null size and a size of zero both mean no device.
        if (Stone.getPinpadListSize() != null && Stone.getPinpadListSize() > 0) {
            return true;
        }
        return false;
    }

    @Override public boolean isPaired(BluetoothDevice bluetoothDevice) {
        // A null list size returns false without building a pinpad to look up.
        if (Stone.getPinpadListSize() != null) {
            final PinpadObject pinpad =
                    new PinpadObject(bluetoothDevice.getName(), bluetoothDevice.getAddress(), false);
            return Stone.checkPinpadAtList(pinpad);
        }
        return false;
    }

    @Override public void startPairing(Context context, BluetoothDevice bluetoothDevice) {
        PinpadObject pinpadSelected =
                new PinpadObject(bluetoothDevice.getName(), bluetoothDevice.getAddress(), false);

        BluetoothConnectionProvider bluetoothConnectionProvider =
                new BluetoothConnectionProvider(context, pinpadSelected);

        bluetoothConnectionProvider.setDialogMessage(context.getString(R.string.message_pinpad_connection));
        bluetoothConnectionProvider.setWorkInBackground(false);
        // The callbacks only show toasts, and the method returns nothing. A caller learns the
        // outcome by asking isPaired afterwards.
        bluetoothConnectionProvider.setConnectionCallback(new StoneCallbackInterface() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, R.string.message_pinpad_connected, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                Toast.makeText(context, R.string.error_message_connection, Toast.LENGTH_SHORT).show();
            }
        });
        bluetoothConnectionProvider.execute();
    }
}
