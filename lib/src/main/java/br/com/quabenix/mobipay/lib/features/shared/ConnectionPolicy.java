/*
 * Separates the reader-specific pairing checks and pairing start from the Bluetooth device
 * manager, which delegates to it.
 */
package br.com.quabenix.mobipay.lib.features.shared;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public interface ConnectionPolicy {

    boolean hasDevicePaired();
    boolean isPaired(BluetoothDevice bluetoothDevice);
    void startPairing(Context context, BluetoothDevice bluetoothDevice);
}
