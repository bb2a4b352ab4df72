// Stand-in for the Stone SDK, which no registry serves: connects a pinpad that the default
// Bluetooth adapter has bonded, and adds it to the SDK's pinpad list.
package stone.providers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import stone.application.enums.ErrorsEnum;
import stone.utils.PinpadObject;
import stone.utils.Stone;

public final class BluetoothConnectionProvider extends BaseProvider {

    private final PinpadObject pinpad;

    public BluetoothConnectionProvider(Context context, PinpadObject pinpad) {
        super(context);
        this.pinpad = pinpad;
    }

    @Override
    protected ErrorsEnum run() {
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (device.getAddress().equals(pinpad.getMacAddress())) {
                Stone.addPinpad(pinpad);
                return null;
            }
        }
        return ErrorsEnum.PINPAD_NOT_FOUND;
    }
}
