/*
 * Runs card payments and cancellations through the Stone SDK and turns its provider callbacks into
 * RxJava observables. The constructor starts the SDK with a weakly held activity and picks sandbox
 * or production. When no user is stored, it also activates the app for the given stone code.
 * createPayment builds a transaction for the first pinpad in the SDK list, fills it from the
 * payment model, and passes it to sendTransaction. On success, sendTransaction emits the stored
 * transaction and schedules a pinpad message. cancelPayment uses the same subject-and-callback
 * pattern for a stored transaction id.
 */
package br.com.quabenix.mobipay.lib.features.stone;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import br.com.quabenix.mobipay.lib.features.shared.PaymentType;
import br.com.quabenix.mobipay.lib.features.stone.helper.StoneErrorHelper;
import br.com.quabenix.mobipay.lib.features.stone.model.StonePaymentModel;
import br.com.quabenix.mobipay.lib.features.stone.model.StoneTransactionModel;
import br.com.quabenix.mobipay.lib.helpers.RxHelper;
import br.com.quabenix.mobipay.lib.model.TransactionModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

import stone.application.StoneStart;
import stone.application.enums.Action;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.interfaces.StoneActionCallback;
import stone.application.interfaces.StoneCallbackInterface;
import stone.database.transaction.TransactionDAO;
import stone.environment.Environment;
import stone.providers.ActiveApplicationProvider;
import stone.providers.CancellationProvider;
import stone.providers.DisplayMessageProvider;
import stone.providers.TransactionProvider;
import stone.user.UserModel;
import stone.utils.PinpadObject;
import stone.utils.Stone;
import stone.utils.StoneTransaction;

public final class StonePaymentManager implements StonePolicy.StonePaymentPolicy, StoneMposDisplay {

    private final static String TAG = "StonePaymentManager";
    /**
     * The activity is held weakly so the manager does not keep it alive. Each method reads it once
     * into a local, which is null if the activity was collected.
     */
    private WeakReference<Activity> activity;
    private boolean isDeveloperMode;
    /**
     * createPayment sets this, and the success callback of sendTransaction reads it to address the
     * closing pinpad message.
     */
    private PinpadObject pinpadSynchronized;

    public StonePaymentManager(Activity activity, String stoneCode) {
        this(activity, stoneCode, false);
    }

    public StonePaymentManager(Activity activity, String stoneCode, boolean isDeveloperMode) {
        this.activity = new WeakReference<>(activity);
        this.isDeveloperMode = isDeveloperMode;
        startSdk(stoneCode);
    }

    private void setDeveloperMode() {
        // This runs right after init and again after activation succeeds, so the environment is
        // set on both paths.
        Stone.setEnvironment(isDeveloperMode ? Environment.SANDBOX : Environment.PRODUCTION);
    }

    private void startSdk(String stoneCode) {
        final Activity activity = this.activity.get();

        // A null result starts activation below. A non-null list skips activation entirely.
        final List<UserModel> user = StoneStart.init(activity);
        setDeveloperMode();

        if (user == null) {
            final List<String> stoneCodeList = new ArrayList<>();
            // Activation takes a list, but only the single code given to the constructor is sent.
            stoneCodeList.add(stoneCode);

            final ActiveApplicationProvider provider = new ActiveApplicationProvider(activity);
            provider.setDialogMessage("Ativando o aplicativo...");
            provider.setDialogTitle("Aguarde");
            provider.setWorkInBackground(false);
            provider.setConnectionCallback(new StoneCallbackInterface() {
                @Override
                public void onSuccess() {
                    Log.i("onSuccess: ", "Aplicativo ativado");
                    setDeveloperMode();
                }

                @Override
                public void onError() {
                    Toast.makeText(activity, "Erro na ativacao do aplicativo, verifique a " +
                            "lista de erros do provider", Toast.LENGTH_SHORT).show();
                    // The provider's error list is logged in full, while the toast only points to
                    // it.
                    Log.e(TAG, "onError: " + provider.getListOfErrors().toString());
                }
            });

            provider.activate(stoneCodeList);
        }
    }

    @Override
    public Observable<StoneTransactionModel> createPayment(final StonePaymentModel payment) {
        // At least one pinpad must be in the SDK list. Index 0 is always used, so with several
        // pinpads the first one is charged.
        pinpadSynchronized = Stone.getPinpadFromListAt(0);
        final StoneTransaction stoneTransaction = new StoneTransaction(pinpadSynchronized);

        // Nothing runs until subscription. One second after subscribing, the transaction is filled
        // in and sent on the schedulers that RxHelper.defaultSchedulers applies.
        return Observable.just(stoneTransaction)
                .delay(1000, TimeUnit.MILLISECONDS)
                .compose(RxHelper.defaultSchedulers())
                .doOnNext(transaction -> makeTransaction(transaction, payment))
                .flatMap(transaction -> sendTransaction(transaction));
    }

    private StoneTransaction makeTransaction(StoneTransaction stoneTransaction, StonePaymentModel payment) {
        // The amount becomes the decimal string of getCents(), so a value of 1050 is sent as
        // "1050".
        stoneTransaction.setAmount(String.valueOf(payment.getCents()));
        stoneTransaction.setEmailClient(null);
        // As with the pinpad, the first stored user is always used.
        stoneTransaction.setUserModel(Stone.getUserModel(0));
        stoneTransaction.setInstalmentTransactionEnum(payment.getStoneInstallment());

        // Only DEBIT maps to a debit transaction. CREDIT and a null payment type both fall through
        // to credit.
        if (payment.getPaymentType() == PaymentType.DEBIT) {
            stoneTransaction.setTypeOfTransaction(TypeOfTransactionEnum.DEBIT);
        } else {
            stoneTransaction.setTypeOfTransaction(TypeOfTransactionEnum.CREDIT);
        }
        return stoneTransaction;
    }

    final Observable<StoneTransactionModel> sendTransaction(final StoneTransaction transaction) {
        // The subject is returned at once and fed later from the provider callbacks.
        PublishSubject<StoneTransactionModel> subscriber = PublishSubject.create();

        final Activity activity = this.activity.get();

        try {
            final TransactionProvider provider = new TransactionProvider(activity, transaction,
                    Stone.getPinpadFromListAt(0));

            provider.setDialogMessage("Enviando...");
            provider.setDialogTitle("Aguarde");
            provider.setWorkInBackground(false);
            provider.setConnectionCallback(new StoneActionCallback() {
                @Override
                public void onStatusChanged(Action action) {
                    Log.d("TRANSACTION_STATUS", action.name());
                }

                @Override
                public void onSuccess() {
                    TransactionDAO transactionDAO = new TransactionDAO(activity);
                    // The emitted model is read back from the SDK's local store as the row with
                    // the last transaction id.
                    int transactionId = transactionDAO.getLastTransactionId();
                    StoneTransactionModel transaction = StoneTransactionModel.from(
                            transactionDAO.findTransactionWithId(transactionId));
                    // This schedules an empty message for the pinpad two seconds later. The result
                    // is emitted now, without waiting for that message.
                    showMessage(activity, "", pinpadSynchronized);
                    subscriber.onNext(transaction);
                    subscriber.onCompleted();
                }

                @Override public void onError() {
                    Log.d("onError: ", "" + provider.getListOfErrors());
                    // StoneErrorHelper turns the provider's error list into a single message,
                    // which becomes the Exception text.
                    StoneErrorHelper errorHelper = new StoneErrorHelper(provider.getListOfErrors());
                    String error = errorHelper.showErrorMessage();
                    subscriber.onError(new Exception(error));
                }
            });
            provider.execute();
        } catch (Exception e) {
            subscriber.onError(e);
        }
        return subscriber;
    }

    @Override
    public Observable<Boolean> cancelPayment(final TransactionModel transactionModel) {
        PublishSubject<Boolean> subscriber = PublishSubject.create();
        final UserModel user = Stone.getUserModel(0);
        final Activity activity = this.activity.get();

        try {
            // getId() is narrowed to int by the cast, so only its low 32 bits reach the provider.
            final CancellationProvider cancellationProvider = new CancellationProvider(activity,
                    (int) transactionModel.getId(), user);

            cancellationProvider.setDialogMessage("Cancelando...");
            cancellationProvider.setWorkInBackground(false);

            cancellationProvider.setConnectionCallback(new StoneCallbackInterface() {

                @Override
                public void onSuccess() {
                    // Success emits true once and then completes. A failure never emits false and
                    // arrives through onError instead.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }

                @Override
                public void onError() {
                    StoneErrorHelper errorHelper = new StoneErrorHelper(cancellationProvider.getListOfErrors());
                    String error = errorHelper.showErrorMessage();
                    subscriber.onError(new Exception(error));
                }
            });

            cancellationProvider.execute();
        } catch (Exception e) {
            subscriber.onError(e);
        }

        return subscriber;
    }

    @Override
    public void showMessage(final Context context, final String message, final PinpadObject pinpad) {
        DisplayMessageProvider messageProvider = new DisplayMessageProvider(context, message, pinpad);
        // The provider is built now but executed after a two-second timer, on RxJava's default
        // timer scheduler.
        Observable.timer(2, TimeUnit.SECONDS)
                .doOnNext(next -> executeMessageProvider(messageProvider, next))
                .subscribe();
    }

    /**
     * The timer's tick value is ignored, and only execute is called.
     */
    static void executeMessageProvider(DisplayMessageProvider messageProvider, Long aLong) {
        messageProvider.execute();
    }
}
