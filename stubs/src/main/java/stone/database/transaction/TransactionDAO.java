// Stand-in for the Stone SDK, which no registry serves: reads the transactions stored on the
// device.
package stone.database.transaction;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stone.utils.Stone;

public final class TransactionDAO {

    public TransactionDAO(Context context) {
        Stone.attach(context);
    }

    /**
     * 0 while none is stored.
     */
    public int getLastTransactionId() {
        return Stone.getTransactions().size();
    }

    /**
     * Ids run 1, 2, ... in the order the transactions were stored; null where there is none.
     */
    public TransactionObject findTransactionWithId(int id) {
        final List<TransactionObject> transactions = getAllTransactions();
        return id > 0 && id <= transactions.size() ? transactions.get(id - 1) : null;
    }

    public List<TransactionObject> getAllTransactions() {
        return new ArrayList<>(Stone.getTransactions());
    }
}
