// Stand-in for the Stone SDK, which no registry serves: the errors a provider reports.
package stone.application.enums;

public enum ErrorsEnum {
    NO_ACTIVE_APPLICATION,
    OPERATION_CANCELLED_BY_USER,
    NEED_LOAD_TABLES,
    CANT_READ_CARD_HOLDER_INFORMATION,
    TRANSACTION_NOT_APPROVED,
    ACCEPTOR_REJECTION,
    // The stand-in's own.
    INVALID_STONE_CODE,
    PINPAD_NOT_FOUND,
    TRANSACTION_NOT_FOUND
}
