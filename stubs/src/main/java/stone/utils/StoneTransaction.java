// Stand-in for the Stone SDK, which no registry serves: a transaction to send to the pinpad.
package stone.utils;

import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.user.UserModel;

public final class StoneTransaction {

    private final PinpadObject pinpad;
    private String amount;
    private String emailClient;
    private UserModel userModel;
    private InstalmentTransactionEnum instalmentTransactionEnum;
    private TypeOfTransactionEnum typeOfTransaction;

    public StoneTransaction(PinpadObject pinpad) {
        this.pinpad = pinpad;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The amount in cents, as text.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setEmailClient(String emailClient) {
        this.emailClient = emailClient;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public InstalmentTransactionEnum getInstalmentTransactionEnum() {
        return instalmentTransactionEnum;
    }

    public void setInstalmentTransactionEnum(InstalmentTransactionEnum instalmentTransactionEnum) {
        this.instalmentTransactionEnum = instalmentTransactionEnum;
    }

    public TypeOfTransactionEnum getTypeOfTransaction() {
        return typeOfTransaction;
    }

    public void setTypeOfTransaction(TypeOfTransactionEnum typeOfTransaction) {
        this.typeOfTransaction = typeOfTransaction;
    }
}
