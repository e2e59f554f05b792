package android.net;

/**
 * Stand-in for the TV firmware's EthernetManager (a device's service), with the members the
 * project calls; Android 15 lacks most of them. The build lays this class into the copy of
 * android-all that Robolectric loads, and the example and tests register an instance as the
 * "ethernet" system service. It keeps what it is set; whether the hardware is there, whether a
 * cable is in and the DHCP lease are plain fields that a caller or test fills.
 */
public class EthernetManager {
    public boolean available = true;
    public boolean cableConnected = true;
    public DhcpInfo dhcpInfo;
    private IpConfiguration configuration = new IpConfiguration();
    private boolean enabled = true;

    public IpConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(IpConfiguration config) {
        configuration = config;
    }

    public DhcpInfo getDhcpInfo() {
        return dhcpInfo;
    }

    /** @return true while Ethernet is enabled and a cable is in */
    public boolean getLinkState() {
        return enabled && cableConnected;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }
}
