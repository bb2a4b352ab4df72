// Stand-in for the Stone SDK, which no registry serves: the status of a stored transaction.
package stone.application.enums;

public enum TransactionStatusEnum {
    APPROVED,
    CANCELLED
}
