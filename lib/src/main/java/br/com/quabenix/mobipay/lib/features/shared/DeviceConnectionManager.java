/*
 * Lists bonded Bluetooth devices through the default adapter and passes pairing questions to a
 * ConnectionPolicy given at construction. Construction also asks for phone-state and storage
 * permissions through Dexter. It asks again while any of them is still missing and none is
 * permanently denied. pairedDevices turns the adapter on and waits one second. It then hands the
 * enabled flag to getPairedDevices, which pushes the bonded devices or an error into a
 * PublishSubject returned to the caller.
 */
package br.com.quabenix.mobipay.lib.features.shared;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class DeviceConnectionManager {

    private Context context;

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, and every adapter call below
     * uses it directly.
     */
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private ConnectionPolicy connectionPolicy;

    public DeviceConnectionManager(Context context, ConnectionPolicy connectionPolicy) {
        this.context = context;
        this.connectionPolicy = connectionPolicy;
        // The permission request starts from the constructor, so creating this object may show
        // system permission dialogs.
        checkPermissions();
    }

    private void checkPermissions() {
        Dexter.initialize(context);

        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                Log.d("onPermissionsChecked: ",""+report.areAllPermissionsGranted());
                // It asks again only when some permission is still missing and none is permanently
                // denied. A permanent denial ends the repeat.
                if (!report.areAllPermissionsGranted() && !report.isAnyPermissionPermanentlyDenied()) {
                    checkPermissions();
                }
            }

            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                Log.d("onPermissionsChecked: ",""+permissions);
                // The request continues without showing any rationale to the user.
                token.continuePermissionRequest();
            }
        }, new String[] {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        });
    }

    /**
     * Emits every bonded device, then completes. With no bonded devices, it only completes.
     * If Bluetooth is still off a second later, it signals an error instead.
     */
    public Observable<BluetoothDevice> pairedDevices() {
        // A PublishSubject replays nothing, so only subscribers attached before the one-second
        // check fires receive the devices or the error.
        PublishSubject<BluetoothDevice> subscriber = PublishSubject.create();
        turnBluetoothOn()
                .doOnNext(isEnabled -> getPairedDevices(subscriber, isEnabled))
                .subscribe();
        return subscriber;
    }

    final void getPairedDevices(PublishSubject subscriber, Boolean isEnabled) {
        if (!isEnabled) {
            subscriber.onError(new IllegalStateException("Bluetooth desligado"));
            // Returning here keeps onCompleted from following onError, which an Rx observer must
            // not receive.
            return;
        }
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                subscriber.onNext(device);
            }
        }
        subscriber.onCompleted();
    }

    private Observable<Boolean> turnBluetoothOn() {
        return Observable.create(subscriber -> {
            // enable() only starts the switch, so the state is read after a one-second timer
            // rather than at once.
            bluetoothAdapter.enable();
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .doOnNext(next -> {
                        subscriber.onNext(bluetoothAdapter.isEnabled());
                    })
                    .subscribe();
        });
    }

    /**
     * This and the next two methods forward unchanged to the policy passed at construction.
     */
    public boolean hasDevicePaired() {
        return connectionPolicy.hasDevicePaired();
    }

    public void startPairing(BluetoothDevice device) {
        connectionPolicy.startPairing(context, device);
    }

    public boolean isPaired(BluetoothDevice device) {
        return connectionPolicy.isPaired(device);
    }
}
