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

/**
 * Wraps the default Bluetooth adapter and hands pairing questions to the given ConnectionPolicy.
 */
public final class DeviceConnectionManager {
  private final BluetoothAdapter bluetoothAdapter;
  private ConnectionPolicy connectionPolicy;
  private Context context;

  /**
   * Permissions are requested during construction, so the context must already be usable by Dexter
   * here.
   */
  public DeviceConnectionManager(Context context, ConnectionPolicy connectionPolicy) {
    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    this.context = context;
    this.connectionPolicy = connectionPolicy;

    checkPermissions();
  }

  /**
   * Repeats the whole check whenever any of the three permissions is still missing, so it keeps
   * asking until all are granted.
   */
  private void checkPermissions() {
    Dexter.initialize(context);
    Dexter.checkPermissions(new MultiplePermissionsListener() {
      @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
        Log.d("onPermissionsChecked: ", report.areAllPermissionsGranted() + "");

        if (!report.areAllPermissionsGranted()) {
          checkPermissions();
        }
      }

      @Override
      public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
          PermissionToken token) {
        Log.d("onPermissionsChecked: ", permissions + "");

        // Continuing shows the system permission dialog without a rationale screen first.
        token.continuePermissionRequest();
      }
    }, new String[] {
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    });
  }

  /**
   * Devices are pushed into a PublishSubject after a one-second wait for the adapter, so only
   * subscribers attached by then receive them.
   */
  public Observable<BluetoothDevice> pairedDevices() {
    final PublishSubject<BluetoothDevice> subscriber = PublishSubject.create();
    turnBluetoothOn().doOnNext(aBoolean -> getPairedDevices(subscriber, aBoolean)).subscribe();
    return subscriber;
  }

  private Observable<Boolean> turnBluetoothOn() {
    return Observable.create(subscriber -> {
      bluetoothAdapter.enable();

      // Give the adapter a moment to switch on before reporting its state
      Observable.timer(1000, TimeUnit.MILLISECONDS)
          .doOnNext(next -> subscriber.onNext(bluetoothAdapter.isEnabled()))
          .subscribe();
    });
  }

  public boolean hasDevicePaired() {
    return connectionPolicy.hasDevicePaired();
  }

  public void startPairing(BluetoothDevice device) {
    connectionPolicy.startPairing(context, device);
  }

  public boolean isPaired(BluetoothDevice device) {
    return connectionPolicy.isPaired(device);
  }

  final void getPairedDevices(PublishSubject subscriber, Boolean aBoolean) {
    final Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

    if (pairedDevices.size() > 0) {
      for (BluetoothDevice device : pairedDevices) {
        subscriber.onNext(device);
      }
    }

    // An empty bonded set still completes the subject, so subscribers see completion with no
    // items.
    subscriber.onCompleted();
  }
}
