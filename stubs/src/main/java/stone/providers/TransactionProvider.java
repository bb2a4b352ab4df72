// Stand-in for the Stone SDK, which no registry serves: runs a transaction on a connected
// pinpad. The pinpad and the acquirer are not rebuilt: the pinpad reads one test card and the
// acquirer approves any whole amount of cents above zero.
package stone.providers;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stone.application.enums.Action;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.ErrorsEnum;
import stone.application.interfaces.StoneActionCallback;
import stone.database.transaction.TransactionObject;
import stone.utils.PinpadObject;
import stone.utils.Stone;
import stone.utils.StoneTransaction;

public final class TransactionProvider extends BaseProvider {

    private static final String CARD_HOLDER_NAME = "CLIENTE TESTE";
    private static final String CARD_HOLDER_NUMBER = "************0010";

    private final StoneTransaction transaction;
    private final PinpadObject pinpad;

    public TransactionProvider(Context context, StoneTransaction transaction, PinpadObject pinpad) {
        super(context);
        this.transaction = transaction;
        this.pinpad = pinpad;
    }

    @Override
    protected ErrorsEnum run() {
        if (transaction.getUserModel() == null) {
            return ErrorsEnum.NO_ACTIVE_APPLICATION;
        }
        if (pinpad == null || !Stone.checkPinpadAtList(pinpad)) {
            return ErrorsEnum.PINPAD_NOT_FOUND;
        }
        try {
            if (Long.parseLong(transaction.getAmount()) <= 0) {
                return ErrorsEnum.TRANSACTION_NOT_APPROVED;
            }
        } catch (NumberFormatException e) {
            return ErrorsEnum.TRANSACTION_NOT_APPROVED;
        }
        statusChanged(Action.WAITING_CARD);
        statusChanged(Action.READING_CARD);
        statusChanged(Action.SENDING_TRANSACTION);

        final Date now = new Date();
        final List<TransactionObject> transactions = Stone.getTransactions();
        synchronized (transactions) {
            transactions.add(new TransactionObject(transactions.size() + 1,
                    transaction.getAmount(), transaction.getTypeOfTransaction(),
                    transaction.getInstalmentTransactionEnum(), CARD_HOLDER_NAME,
                    CARD_HOLDER_NUMBER, CardBrandEnum.VISA,
                    new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now),
                    new SimpleDateFormat("HH:mm:ss", Locale.US).format(now)));
        }
        return null;
    }

    private void statusChanged(Action action) {
        if (callback instanceof StoneActionCallback) {
            ((StoneActionCallback) callback).onStatusChanged(action);
        }
    }
}
