// Stand-in for the Stone SDK, which no registry serves: a transaction stored on the device.
package stone.database.transaction;

import stone.application.enums.CardBrandEnum;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;

public final class TransactionObject {

    private final int idFromBase;
    private final String amount;
    private final TypeOfTransactionEnum typeOfTransaction;
    private final InstalmentTransactionEnum instalmentTransaction;
    private final String cardHolderName;
    private final String cardHolderNumber;
    private final CardBrandEnum cardBrand;
    private final String date;
    private final String time;
    private TransactionStatusEnum transactionStatus = TransactionStatusEnum.APPROVED;

    public TransactionObject(int idFromBase, String amount, TypeOfTransactionEnum typeOfTransaction,
            InstalmentTransactionEnum instalmentTransaction, String cardHolderName,
            String cardHolderNumber, CardBrandEnum cardBrand, String date, String time) {
        this.idFromBase = idFromBase;
        this.amount = amount;
        this.typeOfTransaction = typeOfTransaction;
        this.instalmentTransaction = instalmentTransaction;
        this.cardHolderName = cardHolderName;
        this.cardHolderNumber = cardHolderNumber;
        this.cardBrand = cardBrand;
        this.date = date;
        this.time = time;
    }

    public int getIdFromBase() {
        return idFromBase;
    }

    public String getAmount() {
        return amount;
    }

    public TypeOfTransactionEnum getTypeOfTransaction() {
        return typeOfTransaction;
    }

    public InstalmentTransactionEnum getInstalmentTransaction() {
        return instalmentTransaction;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardHolderNumber() {
        return cardHolderNumber;
    }

    public CardBrandEnum getCardBrand() {
        return cardBrand;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public TransactionStatusEnum getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(TransactionStatusEnum transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
