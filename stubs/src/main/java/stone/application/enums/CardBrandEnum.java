// Stand-in for the Stone SDK, which no registry serves: the brand of the card the pinpad reads.
package stone.application.enums;

public enum CardBrandEnum {
    VISA
}
