/*
 * Checks that StoneTransactionManager.listLocalTransactions completes with no items while nothing
 * is stored, and that after one debit payment it emits that transaction, mapped to a model, and
 * then completes. The payment path (activation, connect, createPayment) must run first so that
 * there is a transaction to list.
 */
package br.com.quabenix.mobipay.lib.features.stone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import br.com.quabenix.mobipay.lib.features.shared.MobipayCallback;
import br.com.quabenix.mobipay.lib.features.shared.PaymentType;
import br.com.quabenix.mobipay.lib.features.shared.TestPinpad;
import br.com.quabenix.mobipay.lib.features.stone.model.StonePaymentModel;
import br.com.quabenix.mobipay.lib.features.stone.model.StoneTransactionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class StoneTransactionManagerTest {

    @Test
    public void listsEachLocalTransactionThenCompletes() throws ReflectiveOperationException {
        TestPinpad.newProcess();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StonePaymentManager payments = new StonePaymentManager(activity, "123456");
        // Idling lets the activation finish before any payment is attempted.
        TestPinpad.idle();

        // Listed before any payment, so the stream must complete without items.
        TestSubscriber<StoneTransactionModel> none = new TestSubscriber<>();
        new StoneTransactionManager().listLocalTransactions(activity).subscribe(none);
        none.awaitTerminalEvent(3, TimeUnit.SECONDS);
        none.assertNoValues();
        none.assertCompleted();

        TestPinpad.connect(activity);
        TestPinpad.await(payments.createPayment(new StonePaymentModel("11.50", PaymentType.DEBIT, 1)));
        List<StoneTransactionModel> listed = new ArrayList<>();
        boolean[] completed = {false};
        // Subscribes through the library's MobipayCallback, so this also checks that its onNext
        // and onCompleted receive the stream's events.
        new StoneTransactionManager().listLocalTransactions(activity)
                .subscribe(new MobipayCallback<StoneTransactionModel>() {
                    @Override public void onNext(StoneTransactionModel transaction) {
                        listed.add(transaction);
                    }

                    @Override public void onCompleted() {
                        completed[0] = true;
                    }
                });
        // Completion is polled while idling the main looper, because the listing may finish after
        // subscribe has returned.
        TestPinpad.idleUntil(() -> completed[0]);

        assertEquals(1, listed.size());
        // The one stored transaction has id 1, and its DEBIT type gives the label "Débito".
        assertEquals(1, listed.get(0).getId());
        assertEquals("Débito", listed.get(0).getPaymentType());
        assertTrue(completed[0]);
    }
}
