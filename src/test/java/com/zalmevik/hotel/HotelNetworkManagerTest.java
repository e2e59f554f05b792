/*
 * Checks HotelNetworkManager against Robolectric's Wi-Fi and connectivity shadows and a registered
 * EthernetManager whose fields the tests change directly. Helpers build the state: scan results,
 * packed DhcpInfo addresses, the active network type, a connected WifiInfo, and saved
 * configurations made with the manager's own helpers. Many getters choose Wi-Fi or Ethernet values
 * by the active type, so tests call activate or connectedTo before reading addresses.
 * ForgettingWifiManager makes forget act at once, so the forget paths show in the configured list.
 */
package com.zalmevik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.EthernetManager;
import android.net.IpConfiguration;
import android.net.NetworkInfo;
import android.net.StaticIpConfiguration;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotelNetworkManagerTest.ForgettingWifiManager.class)
public class HotelNetworkManagerTest {
    private Application context;
    private WifiManager wifiManager;
    private ShadowWifiManager wifi;
    private EthernetManager ethernet;
    private HotelNetworkManager manager;

    /** Android 15's forget reaches no service here; this one removes the network as Wi-Fi would. */
    @Implements(WifiManager.class)
    public static class ForgettingWifiManager extends ShadowWifiManager {
        /**
         * The network is removed at once and the listener is never called.
         */
        @Implementation
        protected void forget(int netId, WifiManager.ActionListener listener) {
            removeNetwork(netId);
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ethernet = new EthernetManager();
        ShadowContextImpl contextImpl = Shadow.extract(context.getBaseContext());
        // Registered on the base context so the manager's lookup of "ethernet" returns this
        // instance, whose fields tests set.
        contextImpl.setSystemService("ethernet", ethernet);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi = shadowOf(wifiManager);
        manager = new HotelNetworkManager(context);
    }

    /**
     * Packs four octets with the first in the lowest byte, the order DhcpInfo fields use:
     * address(10,0,0,5) is 10 | 5<<24 = 83886090.
     */
    private static int address(int a, int b, int c, int d) {
        return a | b << 8 | c << 16 | d << 24;
    }

    private static ScanResult scan(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    /**
     * Sets the network type ConnectivityManager reports as active, which decides whether several
     * getters read Wi-Fi or Ethernet values.
     */
    private void activate(int type) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
    }

    /**
     * Makes Wi-Fi both connected to the SSID and the active type, which the connected-network
     * getters check.
     */
    private WifiInfo connectedTo(String ssid, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        wifi.setConnectionInfo(info);
        activate(ConnectivityManager.TYPE_WIFI);
        return info;
    }

    /**
     * Built with the manager's own SSID and key-management helpers, so lookups by SSID and
     * security match it; returns the id addNetwork assigns.
     */
    private int saveNetwork(String ssid, String security) {
        WifiConfiguration config = new WifiConfiguration();
        HotelNetworkManager.setConfigSsid(config, ssid);
        HotelNetworkManager.setConfigKeyManagementBySecurity(config, security);
        return wifiManager.addNetwork(config);
    }

    @Test
    public void wifiSwitchAndNetType() {
        // Switch state 1 is WifiManager's disabled state, and the persisted property becomes "0";
        // NETTYPE_WIFI below gives 3 and "1".
        assertTrue(manager.setNetType(HotelNetworkManager.NETTYPE_AUTO_ETNERNET));
        assertFalse(manager.isWifiEnable());
        assertEquals(1, manager.getWifiSwitchState());
        assertEquals("0", SystemProperties.get("persist.sys.wifi.state"));
        assertEquals(HotelNetworkManager.NETTYPE_AUTO_ETNERNET, manager.getNetType());

        assertTrue(manager.setNetType(HotelNetworkManager.NETTYPE_WIFI));
        assertTrue(manager.isWifiEnable());
        assertEquals(3, manager.getWifiSwitchState());
        assertEquals("1", SystemProperties.get("persist.sys.wifi.state"));
        assertEquals(HotelNetworkManager.NETTYPE_WIFI, manager.getNetType());
        manager.shutDownWifi();
        // With Wi-Fi off, a valid manual connect makes getNetType report NETTYPE_MANUEL_ETHERNET.
        assertTrue(manager.manualConnectEthernet("192.168.1.20", "255.255.255.0", "192.168.1.1", "8.8.8.8"));
        assertEquals(HotelNetworkManager.NETTYPE_MANUEL_ETHERNET, manager.getNetType());
        ethernet.cableConnected = false;
        // The stored type is reported only while a cable is connected; without one the result is
        // NETTYPE_CLOSE.
        assertEquals(HotelNetworkManager.NETTYPE_CLOSE, manager.getNetType());
        // PPPoE is refused with false.
        assertFalse(manager.setNetType(HotelNetworkManager.NETTYPE_PPPoE));
    }

    @Test
    public void availableNetworksOnePerSsidAndSecurityAndSortedWithConnectedFirst() {
        assertTrue(manager.scanWifiAccessPoints());
        // With no scan results both lists come back as null, not as empty lists.
        assertNull(manager.getAvailableNetworks());
        assertNull(manager.getSortedWifi());

        // Five results: two WPA2 Lobby, one open Lobby, one open Room and one with an empty SSID.
        wifi.setScanResults(Arrays.asList(scan("Lobby", "[WPA2-PSK-CCMP]", -40), scan("", "[ESS]", -30),
                scan("Room", "[ESS]", -80), scan("Lobby", "[WPA2-PSK-CCMP]", -70), scan("Lobby", "[ESS]", -60)));
        List<ScanResult> networks = manager.getAvailableNetworks();
        // The empty SSID is dropped and the two secured Lobby entries collapse into one, leaving
        // 3. The sum of -40 shows that the stronger one is kept.
        assertEquals(3, networks.size());
        assertEquals(-40, networks.stream().filter(r -> r.SSID.equals("Lobby") && r.capabilities.contains("PSK"))
                .mapToInt(r -> r.level).sum());

        // A level of -40 maps to 3, whatever the SSID.
        assertEquals(3, HotelNetworkManager.getSignalLevel(scan("Lobby", "", -40)));
        connectedTo("Room", 1);
        // The connected Room sorts first, though its -80 is the weakest signal.
        assertEquals("Room", manager.getSortedWifi().get(0).SSID);
    }

    @Test
    public void securityRules() {
        // WEP wins over PSK and EAP, and PSK wins over EAP; a result with none of them is None.
        assertEquals("WEP", HotelNetworkManager.getWifiSecurity(scan("a", "[WEP][PSK][EAP]", 0)));
        assertEquals("WPA_PSK", HotelNetworkManager.getWifiSecurity(scan("a", "[WPA-PSK][EAP]", 0)));
        assertEquals("WPA_EAP", HotelNetworkManager.getWifiSecurity(scan("a", "[WPA-EAP]", 0)));
        assertEquals("None", HotelNetworkManager.getWifiSecurity(scan("a", "[ESS]", 0)));
        // The string form follows the same precedence.
        assertEquals("WPA_PSK", HotelNetworkManager.getWifiSecurity("PSK EAP"));
        assertEquals("None", HotelNetworkManager.getWifiSecurity("open"));
        // The numeric types are WEP 2, PSK 3, EAP 4 and none 1; "WEP PSK" gives 2 because WEP
        // wins.
        assertEquals(2, manager.getWifiSecurityType("WEP PSK"));
        assertEquals(3, manager.getWifiSecurityType("WPA2-PSK"));
        assertEquals(4, manager.getWifiSecurityType("EAP"));
        assertEquals(1, manager.getWifiSecurityType(""));

        WifiConfiguration config = new WifiConfiguration();
        // A null configuration gives the empty string, and a fresh one gives None.
        assertEquals("", HotelNetworkManager.getWifiSecurity((WifiConfiguration) null));
        assertEquals("None", HotelNetworkManager.getWifiSecurity(config));
        HotelNetworkManager.setConfigKeyManagementBySecurity(config, "WPA_EAP");
        assertEquals("WPA_EAP", HotelNetworkManager.getWifiSecurity(config));
        // Setting a security replaces the previous one: WEP clears WPA_EAP and sets key management
        // NONE with shared authentication.
        HotelNetworkManager.setConfigKeyManagementBySecurity(config, "WEP");
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(config.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.SHARED));
        assertFalse(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP));
        // A WEP key of 10 hex digits is stored bare, while text such as secret is wrapped in
        // double quotes.
        manager.setWifiConfigurationPassword(config, "WEP", "0123456789");
        assertEquals("0123456789", config.wepKeys[0]);
        assertEquals("WEP", HotelNetworkManager.getWifiSecurity(config));
        manager.setWifiConfigurationPassword(config, "WEP", "secret");
        assertEquals("\"secret\"", config.wepKeys[0]);
        HotelNetworkManager.setConfigKeyManagementBySecurity(config, "WPA_PSK");
        // The PSK is quoted even though these ten characters are all hex.
        manager.setWifiConfigurationPassword(config, "WPA_PSK", "abcdef0123");
        assertEquals("\"abcdef0123\"", config.preSharedKey);
        assertEquals("WPA_PSK", HotelNetworkManager.getWifiSecurity(config));
        // An unknown security name leaves no key-management bit set.
        HotelNetworkManager.setConfigKeyManagementBySecurity(config, "other");
        assertTrue(config.allowedKeyManagement.isEmpty());

        // This hex-only SSID is kept as is, while a plain name like Lobby is quoted.
        HotelNetworkManager.setConfigSsid(config, "00aabbccddee");
        assertEquals("00aabbccddee", config.SSID);
        HotelNetworkManager.setConfigSsid(config, "Lobby");
        assertEquals("\"Lobby\"", config.SSID);
    }

    @Test
    public void connectBySsidScanResultIdAndConfiguration() {
        // An unsaved network connects from SSID, password and security; the connection info then
        // shows the quoted SSID and network id -1.
        manager.connectWifi("Lobby", "password1", "WPA_PSK");
        assertEquals("\"Lobby\"", wifiManager.getConnectionInfo().getSSID());
        assertEquals(-1, wifiManager.getConnectionInfo().getNetworkId());

        int id = saveNetwork("Room", "WPA_PSK");
        // A saved SSID with matching security connects by its saved id.
        manager.connectWifi("Room", "ignored", "WPA_PSK");
        assertEquals(id, wifiManager.getConnectionInfo().getNetworkId());
        assertTrue(manager.isWiFiConnected());

        manager.connectWifi(scan("Bar", "[WEP]", -50), "secret");
        assertEquals("\"Bar\"", wifiManager.getConnectionInfo().getSSID());
        // With no password, the scan result finds the saved Room entry, because PSK in its
        // capabilities matches the saved WPA_PSK.
        manager.connectWifi(scan("Room", "[WPA2-PSK]", -50));
        assertEquals(id, wifiManager.getConnectionInfo().getNetworkId());
        // A configuration built from an open scan result also connects.
        manager.connectWifi(HotelNetworkManager.getConfigurationForNetwork(context, scan("Spa", "[ESS]", -50)));
        assertEquals("\"Spa\"", wifiManager.getConnectionInfo().getSSID());
        manager.connectWifi(id);
        assertEquals(id, wifiManager.getConnectionInfo().getNetworkId());
    }

    @Test
    public void savedNetworks() {
        // With nothing saved or connected, saveConfiguration returns false and there is no
        // connected configuration.
        assertFalse(manager.saveConfiguration());
        assertNull(manager.getConnectedWifiConfiguration());
        int room = saveNetwork("Room", "WPA_PSK");
        int lobby = saveNetwork("Lobby", "None");

        // A network counts as saved only when both SSID and security match, so Room saved as
        // WPA_PSK isn't found as an open network.
        assertTrue(manager.isWifiSaved(scan("Room", "[WPA2-PSK]", 0)));
        assertFalse(manager.isWifiSaved(scan("Room", "[ESS]", 0)));
        assertNull(HotelNetworkManager.getFromConfiguredNetworks(context, "Room", "None"));
        WifiConfiguration saved = HotelNetworkManager.getFromConfiguredNetworks(context, "Room", "WPA_PSK");
        assertEquals(room, saved.networkId);
        assertTrue(HotelNetworkManager.isNetworkSaved(saved));
        // A configuration built from a scan result but never added doesn't count as saved.
        assertFalse(HotelNetworkManager.isNetworkSaved(
                HotelNetworkManager.getConfigurationForNetwork(context, scan("Spa", "[ESS]", 0))));
        assertTrue(manager.updateConfiguration(saved));
        // null is refused with false.
        assertFalse(manager.updateConfiguration(null));

        connectedTo("Lobby", lobby);
        assertEquals(lobby, manager.getConnectedWifiConfiguration().networkId);
        // Once Lobby is connected, saveConfiguration succeeds and the configured list grows from 2
        // to 3.
        assertTrue(manager.saveConfiguration());
        assertEquals(3, wifiManager.getConfiguredNetworks().size());

        // Only the Room entry goes.
        HotelNetworkManager.forgetConfiguration(context, saved);
        assertNull(HotelNetworkManager.getFromConfiguredNetworks(context, "Room", "WPA_PSK"));
        // The connected Lobby network is forgotten, leaving one entry whose id isn't Lobby's.
        HotelNetworkManager.forgetWifiNetwork(context);
        assertEquals(1, wifiManager.getConfiguredNetworks().size());
        assertTrue(wifiManager.getConfiguredNetworks().get(0).networkId != lobby);

        saveNetwork("Bar", "WEP");
        // Every saved network is removed.
        manager.clearWifiConfig();
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
        // disconnectWifi is only run, not checked.
        manager.disconnectWifi(context);
    }

    @Test
    public void wifiAddressInfo() throws Exception {
        // Network id 0 with Wi-Fi active, so the getters below read Wi-Fi's DHCP and connection
        // info.
        WifiInfo info = connectedTo("Lobby", 0);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.0.23"));
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setRssi(-40);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = address(192, 168, 0, 23);
        dhcp.dns1 = address(8, 8, 4, 4);
        dhcp.netmask = address(255, 255, 255, 0);
        dhcp.gateway = address(192, 168, 0, 1);
        wifi.setDhcpInfo(dhcp);

        // changeAddressFormat undoes that packing back into dotted text.
        assertEquals("192.168.0.23", manager.changeAddressFormat(dhcp.ipAddress));
        assertEquals("8.8.4.4", manager.getDNS());
        // Reads the DHCP netmask.
        assertEquals("255.255.255.0", manager.getSubnetmMask());
        assertEquals("192.168.0.1", manager.getGateWay());
        assertEquals("aa:bb:cc:dd:ee:ff", manager.getMacAddress());
        // An RSSI of -40 on a 4-level scale gives 3, matching getSignalLevel above.
        assertEquals(3, manager.getWifiSignalStrength(4));
        assertEquals("\"Lobby\"", manager.getConnectedWiFiInfo().getSSID());
        assertEquals("192.168.0.23", manager.getIpAddress());
    }

    @Test
    public void ethernetDhcpInfo() throws Exception {
        // DHCP mode is type 1; with no active network the IP getters return the empty string.
        manager.autoConnectEthernet();
        assertEquals(IpConfiguration.IpAssignment.DHCP, ethernet.getConfiguration().getIpAssignment());
        assertEquals(1, manager.getEthernetType());
        assertEquals("", manager.getIpAddress());
        assertEquals("", manager.getEthernetIpAddress());

        activate(ConnectivityManager.TYPE_ETHERNET);
        // Ethernet is active but has no DHCP info yet, so the gateway is empty.
        assertEquals("", manager.getEthernetGateway());
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = address(10, 0, 0, 5);
        dhcp.gateway = address(10, 0, 0, 1);
        dhcp.dns1 = address(10, 0, 0, 2);
        ethernet.dhcpInfo = dhcp;
        assertEquals("10.0.0.5", manager.getIpAddress());
        assertEquals("10.0.0.1", manager.getGateWay());
        assertEquals("10.0.0.2", manager.getDNS());
        // This DhcpInfo has no netmask, so the mask stays empty.
        assertEquals("", manager.getSubnetmMask());
        // For type 1 the second argument is ignored and the DHCP value is returned.
        assertEquals("10.0.0.5", manager.getEthernetIpAddressByType(1, "x"));
        assertEquals("10.0.0.1", manager.getEthernetGatewayByType(1, "x"));
        assertEquals("10.0.0.2", manager.getEthernetDNSByType(1, "x"));

        File eth0 = new File("/sys/class/net/eth0/address");
        // The expected MAC comes from the host's eth0 file, uppercased and cut to 17 characters,
        // or is empty when the file doesn't exist.
        String mac = eth0.exists() ? new String(Files.readAllBytes(eth0.toPath())).toUpperCase().substring(0, 17) : "";
        assertEquals(mac, manager.getMacAddress());
        assertFalse(manager.isEthernetAvailable());
    }

    @Test
    public void ethernetStaticConnectWithAddressChecks() {
        assertFalse(manager.isAddressLegal(""));
        assertFalse(manager.isAddressLegal("0.1.2.3"));
        assertFalse(manager.isAddressLegal("255.1.2.3"));
        assertFalse(manager.isAddressLegal("10.256.2.3"));
        assertTrue(manager.isAddressLegal("10.255.0.0"));
        assertFalse(manager.isAddressInfoLegal("10.0.0.5", "255.255.0.0", "", "10.0.0.1"));
        assertFalse(manager.isAddressInfoLegal("10.0.0.5", "255.0.255.0", "10.0.0.2", "10.0.0.1"));
        // A bad gateway, address or mask returns false before anything is written, so the
        // assignment stays UNASSIGNED.
        assertFalse(manager.manualConnectEthernet("10.0.0.5", "255.255.255.0", "0.0.0.1", "8.8.8.8"));
        assertFalse(manager.manualConnectEthernet("10.0.0.x", "255.255.255.0", "10.0.0.1", "8.8.8.8"));
        assertFalse(manager.manualConnectEthernet("10.0.0.5", "255.255.x.0", "10.0.0.1", "8.8.8.8"));
        assertEquals(IpConfiguration.IpAssignment.UNASSIGNED, ethernet.getConfiguration().getIpAssignment());

        assertTrue(manager.manualConnectEthernet("10.0.0.5", "255.255.240.0", "10.0.0.1", "10.0.0.2"));
        IpConfiguration config = ethernet.getConfiguration();
        assertEquals(IpConfiguration.IpAssignment.STATIC, config.getIpAssignment());
        StaticIpConfiguration staticConfig = config.getStaticIpConfiguration();
        assertEquals("10.0.0.5/20", staticConfig.ipAddress.toString());
        assertEquals("10.0.0.1", staticConfig.gateway.getHostAddress());
        assertEquals("10.0.0.2", staticConfig.dnsServers.get(0).getHostAddress());
        // The mask text is also stored in Settings.System under static_subnetmask.
        assertEquals("255.255.240.0", Settings.System.getString(context.getContentResolver(), "static_subnetmask"));
        // Static mode is type 2.
        assertEquals(2, manager.getEthernetType());

        activate(ConnectivityManager.TYPE_ETHERNET);
        assertEquals("10.0.0.5", manager.getIpAddress());
        assertEquals("10.0.0.1", manager.getGateWay());
        assertEquals("10.0.0.2", manager.getDNS());
        // For type 2 an empty argument gives the stored value, while a non-empty one is returned
        // as given.
        assertEquals("10.0.0.5", manager.getEthernetIpAddressByType(2, ""));
        assertEquals("255.255.240.0", manager.getEthernetSubMaskByType(2, ""));
        assertEquals("10.0.0.9", manager.getEthernetIpAddressByType(2, "10.0.0.9"));
    }

    @Test
    public void byTypeDefaultsWithNothingStored() {
        assertEquals("192.168.1.2", manager.getEthernetIpAddressByType(2, ""));
        assertEquals("255.255.255.0", manager.getEthernetSubMaskByType(2, ""));
        assertEquals("192.168.1.1", manager.getEthernetDNSByType(2, ""));
        assertEquals("192.168.1.1", manager.getEthernetGatewayByType(2, ""));
        assertEquals("", manager.getEthernetIpAddressByType(3, ""));
    }

    @Test
    public void ethernetEnableAndShutdown() {
        wifiManager.setWifiEnabled(true);
        // enableEthernet raises the link and also turns Wi-Fi off.
        manager.shutDownEthernet();
        assertFalse(ethernet.getLinkState());
        manager.enableEthernet();
        assertTrue(ethernet.getLinkState());
        assertFalse(wifiManager.isWifiEnabled());

        manager.shutDownEthernet();
        // With Ethernet not available, enableEthernet leaves the link down.
        ethernet.available = false;
        manager.enableEthernet();
        assertFalse(ethernet.getLinkState());
    }

    @Test
    public void softApStateAndConfiguration() {
        // The soft AP is off and its state reads 0 here; setting a configuration fails and getting
        // one returns null.
        assertFalse(manager.isWifiApEnabled());
        assertEquals(0, manager.getWifiApState());
        WifiConfiguration ap = new WifiConfiguration();
        ap.SSID = "HotelAP";
        assertFalse(manager.setWifiApConfiguration(ap));
        manager.shutDownSoftAp();
        assertNull(manager.getWifiApConfiguration());
    }

    @Test
    public void switchPreState() {
        // Only 0 and 1 are stored: the 2 is ignored and the earlier 1 stays, and an unset key
        // reads 0.
        assertEquals(0, manager.getSwitchPreState("wifi_pre_state"));
        manager.setSwitchPreState("wifi_pre_state", 1);
        assertEquals(1, manager.getSwitchPreState("wifi_pre_state"));
        manager.setSwitchPreState("wifi_pre_state", 2);
        assertEquals(1, manager.getSwitchPreState("wifi_pre_state"));
        manager.setSwitchPreState("wifi_pre_state", 0);
        assertEquals(0, manager.getSwitchPreState("wifi_pre_state"));
    }
}
