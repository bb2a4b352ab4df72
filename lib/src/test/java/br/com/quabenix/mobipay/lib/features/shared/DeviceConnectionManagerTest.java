/*
 * Robolectric tests for DeviceConnectionManager. They cover how it asks for permissions through
 * Dexter, how pairedDevices switches Bluetooth on and emits bonded devices, how isPaired and
 * hasDevicePaired read the pinpads connected through the SDK, and the toast startPairing shows.
 * setUp clears Dexter's static state first, and every test idles the main looper through
 * TestPinpad after each step, because the manager's work and Dexter's callbacks are posted there
 * rather than run inline.
 */
package br.com.quabenix.mobipay.lib.features.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;

import br.com.quabenix.mobipay.lib.features.stone.StoneConnectionManager;
import br.com.quabenix.mobipay.lib.features.stone.StonePaymentManager;

import com.karumi.dexter.DexterActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class DeviceConnectionManagerTest {

    /**
     * The permissions the manager is expected to request. answerPermissionDialog compares them as
     * a set, so their order does not matter, and it builds one answer for each of them.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Robolectric's shadow of this application records each activity started on it, and the tests
     * read those starts back one by one.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Clears Dexter's static instance so that a request left over from an earlier test cannot
        // carry into this one.
        TestPinpad.newProcess();
    }

    @Test
    public void asksForThePermissionsAgainWhileAnyIsDenied() {
        // Building the manager is enough to start Dexter's activity; the instance itself is not
        // kept.
        new DeviceConnectionManager(application, new StoneConnectionManager());

        // A denial that is not permanent (rationale still shown) must make Dexter start its
        // activity a second time.
        answerPermissionDialog(PackageManager.PERMISSION_DENIED, false);
        Intent askedAgain = shadowOf(application).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), askedAgain.getComponent().getClassName());

        // With every permission granted, running the second DexterActivity must not lead to any
        // further explicit start.
        shadowOf(application).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(DexterActivity.class, askedAgain).create();
        TestPinpad.idle();
        assertNotAskedAgain();
    }

    @Test
    public void stopsAskingOnceAPermissionIsPermanentlyDenied() {
        new DeviceConnectionManager(application, new StoneConnectionManager());

        // A permanent denial (no rationale, as when "never ask again" was ticked) must end the
        // requests, so nothing with a component may follow.
        answerPermissionDialog(PackageManager.PERMISSION_DENIED, true);
        assertNotAskedAgain();
    }

    @Test
    public void pairedDevicesTurnsBluetoothOnThenEmitsEachBondedDevice() {
        DeviceConnectionManager manager =
                new DeviceConnectionManager(application, new StoneConnectionManager());
        // While nothing is bonded, the stream completes with no items, but only after it has
        // switched the default adapter on, which is checked just below.
        TestSubscriber<BluetoothDevice> none = new TestSubscriber<>();
        manager.pairedDevices().subscribe(none);
        none.awaitTerminalEvent(3, TimeUnit.SECONDS);
        none.assertNoValues();
        none.assertCompleted();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // Once one device is bonded, the next subscription emits exactly that device and then
        // completes.
        BluetoothDevice device = TestPinpad.bond("PINPAD-1", "00:11:22:33:44:55");
        TestSubscriber<BluetoothDevice> bonded = new TestSubscriber<>();
        manager.pairedDevices().subscribe(bonded);
        bonded.awaitTerminalEvent(3, TimeUnit.SECONDS);
        bonded.assertValue(device);
        bonded.assertCompleted();

        // Switching the adapter off after this subscription is made must end the subscription with
        // IllegalStateException and no devices.
        TestSubscriber<BluetoothDevice> starting = new TestSubscriber<>();
        manager.pairedDevices().subscribe(starting);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        starting.awaitTerminalEvent(3, TimeUnit.SECONDS);
        starting.assertNoValues();
        starting.assertError(IllegalStateException.class);
    }

    @Test
    public void isPairedAnswersFromTheSdkPinpadListByNameAndAddress() {
        // Built only for its effect on the SDK's state before the connection manager is created;
        // the instance is not used afterwards.
        new StonePaymentManager(Robolectric.buildActivity(Activity.class).get(), "123");
        DeviceConnectionManager manager =
                new DeviceConnectionManager(application, new StoneConnectionManager());
        BluetoothDevice device = TestPinpad.bond("PINPAD-1", "00:11:22:33:44:55");
        // A device bonded only over Bluetooth does not count as paired; both checks stay false
        // until startPairing has connected it through the SDK.
        assertFalse(manager.hasDevicePaired());
        assertFalse(manager.isPaired(device));

        manager.startPairing(device);
        TestPinpad.idle();

        assertTrue(manager.hasDevicePaired());
        assertTrue(manager.isPaired(device));
        // Same address "00:11:22:33:44:55" but the name PINPAD-2 gives false, so isPaired must
        // match the name as well as the address.
        assertFalse(manager.isPaired(TestPinpad.bond("PINPAD-2", "00:11:22:33:44:55")));
    }

    @Test
    public void startPairingConnectsABondedPinpadAndToastsTheResult() {
        DeviceConnectionManager manager =
                new DeviceConnectionManager(application, new StoneConnectionManager());

        // After the main looper has run, a bonded pinpad connects: the success toast and the first
        // log line under the BluetoothConnectionProvider tag are checked.
        manager.startPairing(TestPinpad.bond("PINPAD-1", "00:11:22:33:44:55"));
        TestPinpad.idle();
        assertEquals("Pinpad conectado", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("BluetoothConnectionProvider").get(0).msg
                .endsWith("Conectando ao pinpad..."));

        // This address was never bonded, so the connection fails and the error toast replaces the
        // earlier one.
        manager.startPairing(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB"));
        TestPinpad.idle();
        assertEquals("Erro ao conectar ao pinpad", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Passes on an empty queue and on intents without a component; any explicit activity start,
     * such as Dexter's, fails it.
     */
    private void assertNotAskedAgain() {
        // getNextStartedActivity removes each intent it returns, so the loop drains every start
        // recorded so far.
        for (Intent started; (started = shadowOf(application).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    /**
     * Plays the user on the permission dialog that Dexter's activity opens; a permanent denial is
     * one where "never ask again" was ticked.
     */
    private void answerPermissionDialog(int answer, boolean permanently) {
        // The rationale flag is the opposite of permanently: false is how Android signals that
        // "never ask again" was chosen.
        for (String permission : PERMISSIONS) {
            shadowOf(application.getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, !permanently);
        }
        // Takes the next started intent, which should be the one Dexter used to open its activity.
        Intent intent = shadowOf(application).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).create().get();
        TestPinpad.idle();
        // Compared as sets, so the order in which Dexter asks does not matter and neither do
        // repeats.
        assertEquals(new HashSet<>(Arrays.asList(PERMISSIONS)), new HashSet<>(
                Arrays.asList(shadowOf(dexter).getLastRequestedPermission().requestedPermissions)));
        // Every permission gets the same answer; the request code 0 is passed as it stands.
        int[] answers = new int[PERMISSIONS.length];
        Arrays.fill(answers, answer);
        dexter.onRequestPermissionsResult(0, PERMISSIONS, answers);
        // Runs the work the answer posts, so the manager has reacted before the caller makes its
        // assertions.
        TestPinpad.idle();
    }
}
