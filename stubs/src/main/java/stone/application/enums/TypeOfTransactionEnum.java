// Stand-in for the Stone SDK, which no registry serves.
package stone.application.enums;

public enum TypeOfTransactionEnum {
    CREDIT,
    DEBIT
}
