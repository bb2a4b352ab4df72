// Stand-in for the Stone SDK, which no registry serves: a Bluetooth pinpad, by name and address.
package stone.utils;

public final class PinpadObject {

    private final String name;
    private final String macAddress;
    private final boolean connected;

    public PinpadObject(String name, String macAddress, boolean connected) {
        this.name = name;
        this.macAddress = macAddress;
        this.connected = connected;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
