// Stand-in for the Stone SDK, which no registry serves: cancels an approved transaction stored on
// the device. The acquirer is not rebuilt: it accepts every such cancellation.
package stone.providers;

import android.content.Context;

import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.database.transaction.TransactionObject;
import stone.user.UserModel;
import stone.utils.Stone;

public final class CancellationProvider extends BaseProvider {

    private final int transactionId;
    private final UserModel user;

    public CancellationProvider(Context context, int transactionId, UserModel user) {
        super(context);
        this.transactionId = transactionId;
        this.user = user;
    }

    @Override
    protected ErrorsEnum run() {
        if (user == null) {
            return ErrorsEnum.NO_ACTIVE_APPLICATION;
        }
        for (TransactionObject transaction : Stone.getTransactions()) {
            if (transaction.getIdFromBase() == transactionId
                    && transaction.getTransactionStatus() == TransactionStatusEnum.APPROVED) {
                transaction.setTransactionStatus(TransactionStatusEnum.CANCELLED);
                return null;
            }
        }
        return ErrorsEnum.TRANSACTION_NOT_FOUND;
    }
}
