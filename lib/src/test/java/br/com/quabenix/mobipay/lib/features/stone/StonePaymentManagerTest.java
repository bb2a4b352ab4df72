/*
 * Robolectric tests for StonePaymentManager: activating the stone code in the chosen environment,
 * taking payments on a connected pinpad, the messages for each failure, cancelling, and the
 * delayed showMessage. Each test starts with newProcess and a freshly set-up Activity. Activation
 * runs only when the main looper is idled, so tests idle before paying. Payments and writes to the
 * display finish on Rx timer threads, so results are read through TestPinpad.await and displayed,
 * which poll while running the main looper.
 */
package br.com.quabenix.mobipay.lib.features.stone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import br.com.quabenix.mobipay.lib.features.shared.PaymentType;
import br.com.quabenix.mobipay.lib.features.shared.TestPinpad;
import br.com.quabenix.mobipay.lib.features.stone.model.StonePaymentModel;
import br.com.quabenix.mobipay.lib.features.stone.model.StoneTransactionModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;

import stone.environment.Environment;
import stone.utils.PinpadObject;
import stone.utils.Stone;

@RunWith(RobolectricTestRunner.class)
public class StonePaymentManagerTest {

    /**
     * The log tag under which the text shown on the pinpad display is read.
     */
    private static final String DISPLAY = "DisplayMessageProvider";

    private Activity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestPinpad.newProcess();
        // setup() takes the activity through create, start and resume before the manager receives
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void startsTheSdkAndActivatesTheStoneCodeInTheChosenEnvironment() {
        // The third argument true selects SANDBOX. Idling runs the activation, so that a user
        // model exists at index 0.
        new StonePaymentManager(activity, "123456", true);
        TestPinpad.idle();
        assertNotNull(Stone.getUserModel(0));
        assertEquals(Environment.SANDBOX, Stone.getEnvironment());

        // The two-argument constructor selects PRODUCTION. The environment is set during
        // construction, so no idle is needed before checking it.
        new StonePaymentManager(activity, "123456");
        assertEquals(Environment.PRODUCTION, Stone.getEnvironment());
    }

    @Test
    public void aFailedActivationToastsAndLeavesPaymentsWithoutAStoneCode() {
        // A code that is not made of digits only is refused at activation, which the toast below
        // reports.
        StonePaymentManager manager = new StonePaymentManager(activity, "code");
        TestPinpad.idle();
        assertEquals("Erro na ativacao do aplicativo, verifique a lista de erros do provider",
                ShadowToast.getTextOfLatestToast());

        // The pinpad is connected, so the payment fails because no code was activated, not because
        // the pinpad is missing.
        TestPinpad.connect(activity);
        TestSubscriber<StoneTransactionModel> payment =
                TestPinpad.await(manager.createPayment(new StonePaymentModel("10.00", PaymentType.CREDIT, 1)));
        assertEquals("Nenhuma Aplicação Ativada", payment.getOnErrorEvents().get(0).getMessage());
    }

    @Test
    public void takesAPaymentOnTheConnectedPinpadThenClearsItsDisplay() {
        StonePaymentManager manager = new StonePaymentManager(activity, "123456");
        TestPinpad.idle();
        TestPinpad.connect(activity);

        // 11.50 in 3 instalments with interest; only the first emitted transaction is read.
        StoneTransactionModel transaction = TestPinpad.await(manager.createPayment(
                new StonePaymentModel("11.50", PaymentType.CREDIT, 3, true))).getOnNextEvents().get(0);

        // Expects id 1, so no earlier transaction may be stored when this test runs.
        assertEquals(1, transaction.getId());
        // The amount is kept in cents: "11.50" gives 1150.
        assertEquals(1150f, transaction.getAmount(), 0f);
        assertNotNull(transaction.getCardNumber());
        assertNotNull(transaction.getCardHolderName());
        assertEquals("VISA", transaction.getCardBrand());
        assertEquals("APPROVED", transaction.getPaymentStatus());
        assertEquals("Crédito", transaction.getPaymentType());
        assertEquals(3, transaction.getInstalment());
        // 3 instalments with interest give the label "3x com juros".
        assertEquals("3x com juros", transaction.getInstalmentMessage());
        // createdAt must have the shape dd/MM/yyyy HH:mm:ss.
        assertTrue(transaction.getCreatedAt().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));

        // After the payment the display is cleared: the logged line is the pinpad name followed by
        // an empty message.
        assertEquals("PINPAD-1: ", displayed());
    }

    @Test
    public void aPaymentWithoutAConnectedPinpadFailsWithTheDefaultMessage() {
        StonePaymentManager manager = new StonePaymentManager(activity, "123456");
        TestPinpad.idle();

        // With no pinpad connected the payment ends in an error with the default message.
        TestSubscriber<StoneTransactionModel> payment =
                TestPinpad.await(manager.createPayment(new StonePaymentModel("10.00", PaymentType.DEBIT, 1)));
        assertEquals("Ocorreu um erro", payment.getOnErrorEvents().get(0).getMessage());
    }

    @Test
    public void cancelsAPaymentByItsIdOnce() {
        StonePaymentManager manager = new StonePaymentManager(activity, "123456");
        TestPinpad.idle();
        TestPinpad.connect(activity);
        StoneTransactionModel transaction = TestPinpad.await(manager.createPayment(
                new StonePaymentModel("10.00", PaymentType.DEBIT, 1))).getOnNextEvents().get(0);

        // The first cancel emits true. Cancelling the same transaction again fails with the
        // default message, so a cancel cannot be repeated.
        TestPinpad.await(manager.cancelPayment(transaction)).assertValue(true);
        TestSubscriber<Boolean> again = TestPinpad.await(manager.cancelPayment(transaction));
        assertEquals("Ocorreu um erro", again.getOnErrorEvents().get(0).getMessage());
    }

    @Test
    public void showMessageWritesOnThePinpadTwoSecondsLater() {
        StonePaymentManager manager = new StonePaymentManager(activity, "123456");
        // The start time is taken before the call, so the measured delay includes showMessage
        // itself.
        long start = System.currentTimeMillis();

        manager.showMessage(activity, "Aproxime o cartão",
                new PinpadObject("PINPAD-1", "00:11:22:33:44:55", false));
        // showMessage returns before writing: nothing is logged right after the call.
        assertTrue(ShadowLog.getLogsForTag(DISPLAY).isEmpty());

        assertEquals("PINPAD-1: Aproxime o cartão", displayed());
        // The 1900 ms bound leaves room for the timer to fire slightly under 2 s after the call.
        assertTrue(System.currentTimeMillis() - start >= 1900);
    }

    /**
     * Waits for the pinpad display, which the SDK stand-in writes to the log.
     */
    private static String displayed() {
        // idleUntil gives up after 5 s; if nothing was logged by then, get(0) throws.
        TestPinpad.idleUntil(() -> !ShadowLog.getLogsForTag(DISPLAY).isEmpty());
        return ShadowLog.getLogsForTag(DISPLAY).get(0).msg;
    }
}
