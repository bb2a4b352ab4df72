// Stand-in for the Stone SDK, which no registry serves: the steps a transaction goes through.
package stone.application.enums;

public enum Action {
    WAITING_CARD,
    READING_CARD,
    SENDING_TRANSACTION
}
