/*
 * Helpers shared by the library's Robolectric tests. bond adds devices to the shadow default
 * adapter, connect runs a full pairing through DeviceConnectionManager, and idle, idleUntil and
 * await drive the main looper so that posted callbacks run. newProcess resets Dexter's static
 * state and belongs in each test's setUp. All state lives in Robolectric's shadows and in static
 * fields, so each helper acts on the environment of the current test.
 */
package br.com.quabenix.mobipay.lib.features.shared;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import br.com.quabenix.mobipay.lib.features.stone.StoneConnectionManager;

import com.karumi.dexter.Dexter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * Plays the user's side of Bluetooth and runs what the library posts to the main thread.
 */
public final class TestPinpad {

    /**
     * Bonds a device with this name and address to the default adapter, beside those already
     * bonded.
     */
    public static BluetoothDevice bond(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Copies the bonded set so that earlier bonds are kept; BluetoothDevice equality goes by
        // address, so bonding the same address twice leaves one entry.
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        return device;
    }

    /**
     * Bonds a pinpad and connects it through the library, as an app does before a payment.
     */
    public static BluetoothDevice connect(Context context) {
        BluetoothDevice device = bond("PINPAD-1", "00:11:22:33:44:55");
        // Always the same name and address, so a second call bonds the same device again instead
        // of adding a second one.
        new DeviceConnectionManager(context, new StoneConnectionManager()).startPairing(device);
        idle();
        return device;
    }

    /**
     * Subscribes and waits until the first item or the error arrives.
     */
    public static <T> TestSubscriber<T> await(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // Stops at the first item or the first error, not at completion, so later items are not
        // waited for. If neither comes within 5 s the subscriber is returned anyway, and a
        // caller's get(0) then throws IndexOutOfBoundsException.
        idleUntil(() -> !subscriber.getOnNextEvents().isEmpty()
                || !subscriber.getOnErrorEvents().isEmpty());
        return subscriber;
    }

    /**
     * Dexter keeps its request in a static field for the life of the process; each test is a new
     * process for it.
     */
    public static void newProcess() throws ReflectiveOperationException {
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object passed to set is null.
        instance.set(null, null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rx timers run on real threads: waits for them while running the main thread, up to 5 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline is counted from the call. When it passes, the method returns quietly
        // without failing; the caller's next assertion reports the problem.
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before the first sleep, so one that already holds returns at
        // once without idling.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idles after each sleep, so that work posted to the main thread from Rx threads runs
            // before the next check.
            idle();
        }
    }
}
