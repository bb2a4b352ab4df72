// Stand-in for the Stone SDK, which no registry serves: cancels an approved transaction stored on
// the device. The acquirer is not rebuilt: it accepts every such cancellation.
package stone.providers;

import android.content.Context;

import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;
import stone.user.UserModel;

public final class CancellationProvider extends BaseProvider {

    private final TransactionDAO transactionDAO;
    private final int transactionId;
    private final UserModel user;

    public CancellationProvider(Context context, int transactionId, UserModel user) {
        super(context);
        this.transactionDAO = new TransactionDAO(context);
        this.transactionId = transactionId;
        this.user = user;
    }

    @Override
    protected ErrorsEnum run() {
        if (user == null) {
            return ErrorsEnum.NO_ACTIVE_APPLICATION;
        }
        final TransactionObject transaction = transactionDAO.findTransactionWithId(transactionId);
        if (transaction == null
                || transaction.getTransactionStatus() != TransactionStatusEnum.APPROVED) {
            return ErrorsEnum.TRANSACTION_NOT_FOUND;
        }
        transaction.setTransactionStatus(TransactionStatusEnum.CANCELLED);
        return null;
    }
}
