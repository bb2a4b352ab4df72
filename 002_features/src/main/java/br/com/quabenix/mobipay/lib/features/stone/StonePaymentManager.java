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
import stone.application.enums.TypeOfTransactionEnum;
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

/**
 * Runs payments and cancellations through the Stone SDK providers and holds the activity weakly so
 * it can be collected after it finishes.
 */
public final class StonePaymentManager implements StonePolicy.StonePaymentPolicy, StoneMposDisplay {

  private WeakReference<Activity> activity;
  private boolean isDeveloperMode;
  private PinpadObject pinpadSyncronized;

  public StonePaymentManager(Activity activity, String stoneCode) {
    this(activity, stoneCode, false);
  }

  /**
   * developerMode switches to the sandbox environment, but only after activation succeeds or when
   * users already exist.
   */
  public StonePaymentManager(Activity activity, String stoneCode, boolean developerMode) {
    this.activity = new WeakReference<>(activity);
    this.isDeveloperMode = developerMode;

    startSdk(stoneCode);
  }

  private void setDeveloperMode() {
    if (isDeveloperMode) {
      Stone.setEnvironment(Environment.SANDBOX);
    }
  }

  private void startSdk(String stoneCode) {
    final Activity activity = this.activity.get();

    // A null user list means no stone code has been activated yet, so activation runs first.
    List<UserModel> user = StoneStart.init(activity);

    if (user == null) {
      List<String> stoneCodeList = new ArrayList<>();
      stoneCodeList.add(stoneCode);

      ActiveApplicationProvider activeApplicationProvider =
          new ActiveApplicationProvider(activity, stoneCodeList);
      activeApplicationProvider.setDialogMessage("Ativando o aplicativo...");
      activeApplicationProvider.setDialogTitle("Aguarde");
      activeApplicationProvider.setActivity(activity);
      activeApplicationProvider.setWorkInBackground(false);

      activeApplicationProvider.setConnectionCallback(new StoneCallbackInterface() {
        @Override public void onSuccess() {
          Log.i("onSuccess: ", "Aplicativo ativado");
          // Sandbox is set only on successful activation. On error the environment is left
          // unchanged.
          setDeveloperMode();
        }

        @Override public void onError() {
          Toast.makeText(activity, "Erro na ativacao do aplicativo, verifique a lista de erros do " +
              "provider", Toast.LENGTH_SHORT).show();
        }
      });

      activeApplicationProvider.execute();
    } else {
      setDeveloperMode();
    }
  }

  /**
   * Always uses the first pinpad in the SDK list and keeps it in pinpadSyncronized for the display
   * message after success.
   */
  @Override public Observable<StoneTransactionModel> createPayment(StonePaymentModel payment) {

    pinpadSyncronized = Stone.getPinpadFromListAt(0);
    StoneTransaction stoneTransaction = new StoneTransaction(pinpadSyncronized);

    // makeTransaction fills in the same StoneTransaction object. doOnNext drops its return value,
    // so the filled object itself goes to sendTransaction.
    return Observable.just(stoneTransaction)
        .delay(1000, TimeUnit.MILLISECONDS)
        .compose(RxHelper.defaultSchedulers())
        .doOnNext(stoneTransaction1 -> makeTransaction(stoneTransaction1, payment))
        .flatMap(this::sendTransaction);
  }

  private StoneTransaction makeTransaction(StoneTransaction stoneTransaction,
      StonePaymentModel payment) {
    // The amount is sent as the cent count in text, e.g. 1050 cents becomes "1050".
    stoneTransaction.setAmount(String.valueOf(payment.getCents()));
    stoneTransaction.setEmailClient(null);
    stoneTransaction.setRequestId(null);
    stoneTransaction.setUserModel(Stone.getUserModel(0));
    stoneTransaction.setInstalmentTransactionEnum(payment.getStoneInstallment());

    // Every type other than DEBIT is sent as CREDIT.
    if (payment.getPaymentType() == PaymentType.DEBIT) {
      stoneTransaction.setTypeOfTransaction(TypeOfTransactionEnum.DEBIT);
    } else {
      stoneTransaction.setTypeOfTransaction(TypeOfTransactionEnum.CREDIT);
    }

    return stoneTransaction;
  }

  /**
   * The result arrives only through onNext or onError from the provider callbacks. Exceptions
   * while building or starting the provider go to the subject instead of being thrown.
   */
  final Observable<StoneTransactionModel> sendTransaction(StoneTransaction transaction) {
    final PublishSubject<StoneTransactionModel> subscriber = PublishSubject.create();
    final Activity activity = this.activity.get();

    try {
      final TransactionProvider provider =
          new TransactionProvider(activity, transaction, Stone.getPinpadFromListAt(0));
      provider.setDialogMessage("Enviando..");
      provider.setDialogTitle("Aguarde");
      provider.setWorkInBackground(false);

      provider.setConnectionCallback(new StoneCallbackInterface() {
        @Override public void onSuccess() {
          TransactionDAO transactionDAO = new TransactionDAO(activity);
          // The stored transaction is read back as the latest id in the local transaction table.
          int transactionId = transactionDAO.getLastTransactionId();
          StoneTransactionModel transaction =
              StoneTransactionModel.from(transactionDAO.findTransactionWithId(transactionId));

          // Sends an empty message to the pinpad display, which showMessage runs after two
          // seconds.
          showMessage(activity, "", pinpadSyncronized);
          subscriber.onNext(transaction);
        }

        @Override public void onError() {
          Log.d("onError: ", provider.getListOfErrors() + "");
          String error = new StoneErrorHelper(provider.getListOfErrors()).showErrorMessage();

          subscriber.onError(new Exception(error));
        }
      });

      provider.execute();
    } catch (Exception e) {
      subscriber.onError(e);
    }

    return subscriber;
  }

  @Override public Observable<Boolean> cancelPayment(TransactionModel transaction) {
    PublishSubject<Boolean> subscriber = PublishSubject.create();
    UserModel user = Stone.getUserModel(0);
    Activity activity = this.activity.get();

    try {
      // The id is narrowed to int for the cancellation provider.
      final CancellationProvider cancellationProvider =
          new CancellationProvider(activity, (int) transaction.getId(), user);
      cancellationProvider.setDialogMessage("Cancelando..");
      cancellationProvider.setWorkInBackground(false);

      cancellationProvider.setConnectionCallback(new StoneCallbackInterface() {
        @Override public void onSuccess() {
          subscriber.onNext(true);
        }

        @Override public void onError() {
          String error =
              new StoneErrorHelper(cancellationProvider.getListOfErrors()).showErrorMessage();
          subscriber.onError(new Exception(error));
        }
      });

      cancellationProvider.execute();
    } catch (Exception e) {
      subscriber.onError(e);
    }

    return subscriber;
  }

  @Override public void showMessage(Context context, String message, PinpadObject pinpadObject) {
    DisplayMessageProvider messageProvider =
        new DisplayMessageProvider(context, message, pinpadObject);

    // The two-second wait comes before the provider runs on the pinpad.
    Observable.timer(2, TimeUnit.SECONDS)
        .doOnNext(aLong -> executeMessageProvider(messageProvider, aLong))
        .subscribe();
  }

  /**
   * The timer tick is not used. This is static so the timer action can call it with just the
   * provider.
   */
  static void executeMessageProvider(DisplayMessageProvider messageProvider, Long aLong) {
    messageProvider.execute();
  }
}
