/*
 * Drives the BLE central module through Robolectric's Bluetooth shadows, with the tests acting as
 * the peripherals. setUp turns the adapter on, reports BLE support and creates one module per test
 * with listeners that write each callback into the shared events list as text. Each test then
 * compares that whole list, so both the order and the count of callbacks are checked. The tests
 * cover scan filtering, the GATT connect, send and notify path, and the paired-device list.
 */
package com.seldabex.iotcorelib.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.seldabex.iotcorelib.IoTManager;
import com.seldabex.iotcorelib.protocol.IoTBleProtocol;
import com.seldabex.iotcorelib.protocol.IoTBleProtocolBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The BLE central job, with Robolectric's Bluetooth shadows as the peripherals. */
@RunWith(RobolectricTestRunner.class)
public class BleCentralTest {
    /**
     * The module in setUp is built from these three UUIDs, and the connect test gives the same
     * UUIDs to its service and characteristics. READ is given notify and read properties, and
     * WRITE only the write property.
     */
    private static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    private static final String READ = "0000fff1-0000-1000-8000-00805f9b34fb";
    private static final String WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";

    private Activity activity;
    private BluetoothAdapter adapter;
    private IoTBleCentralModule module;
    /**
     * Fresh for each test, because JUnit creates a new instance per test method.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter must be on and the package manager must report BLE before the module is
        // asked for.
        adapter.enable();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        IoTManager.init();
        // The manager is initialised first, then asked for a module bound to the three UUIDs.
        module = IoTManager.getBLECentralModule(activity, SERVICE, READ, WRITE);
        module.setIoTBleScanListener(new IoTBleScanListener() {
            public void onStartSearch() { events.add("start"); }
            public void onSearchFinished(ArrayList<BluetoothDevice> devices) {
                StringBuilder names = new StringBuilder("found");
                for (BluetoothDevice d : devices) names.append(' ').append(d.getName());
                events.add(names.toString());
            }
            public void onError(int code) { events.add("scan error " + code); }
        });
        module.setIoTBleMessageListener(new IoTBleMessageListener() {
            public void onConnectStart() { events.add("connecting"); }
            public void onConnectFail() { events.add("connect fail"); }
            public void onConnectSuccess() { events.add("connected"); }
            public void onError(int code) { events.add("error " + code); }
            public void onReceivedMessage(IoTBleProtocolBean b) { events.add(b.moduleType + " " + b.hex_cmdCode + " " + b.hex_dataArea); }
        });
    }

    /**
     * Name and type are set on the shadow because the scan tests filter on them, and a
     * classic-type device is expected to be left out of every result.
     */
    private BluetoothDevice peripheral(String mac, String name, int type) {
        BluetoothDevice d = adapter.getRemoteDevice(mac);
        shadowOf(d).setName(name);
        shadowOf(d).setType(type);
        return d;
    }

    /** The peripherals advertise while the scan runs; then the 12 s scan window passes. */
    private void advertiseAndWait(BluetoothDevice... devices) {
        // Each scan callback registered with the shadow scanner gets every device in turn, with no
        // scan record, RSSI -50 and timestamp 0, so repeated devices arrive as repeated results.
        for (ScanCallback cb : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            for (BluetoothDevice d : devices) cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(d, null, -50, 0));
        }
        // Advancing the main looper 13 s carries every scan past its window, so each scan's
        // onSearchFinished fires before the next scan starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
    }

    @Test
    public void scansAllByNameByFuzzyNameAndByMacReportingEachScanOnce() {
        BluetoothDevice band1 = peripheral("00:11:22:33:44:01", "Band-1", BluetoothDevice.DEVICE_TYPE_LE);
        BluetoothDevice band2 = peripheral("00:11:22:33:44:02", "Band-2", BluetoothDevice.DEVICE_TYPE_LE);
        BluetoothDevice scale = peripheral("00:11:22:33:44:03", "Scale", BluetoothDevice.DEVICE_TYPE_LE);
        // The only classic-type device, so "Speaker" never appears in any found list.
        BluetoothDevice speaker = peripheral("00:11:22:33:44:04", "Speaker", BluetoothDevice.DEVICE_TYPE_CLASSIC);

        module.scanBleDevice(activity);
        // Band-1 is advertised twice and Speaker is classic, so the expected result is "found
        // Band-1 Band-2 Scale": each device is listed once, in order of first sighting.
        advertiseAndWait(band1, band2, band1, scale, speaker);
        module.scanBleDeviceByName(activity, "Band-2");
        // An exact name match keeps only Band-2 out of the three devices advertised.
        advertiseAndWait(band1, band2, scale);
        module.scanBleDeviceByFuzzyName(activity, "Band");
        // The fuzzy match on "Band" keeps Band-1 and Band-2 in advertising order and drops Scale.
        advertiseAndWait(band1, scale, band2);
        module.scanBleDeviceByMac(activity, "00:11:22:33:44:03");
        // Filtering by Scale's address leaves only Scale.
        advertiseAndWait(band1, scale);
        // An empty name is expected to give "scan error 2" with no "start" before it, and no wait
        // follows because no scan runs.
        module.scanBleDeviceByName(activity, "");

        assertEquals(Arrays.asList("start", "found Band-1 Band-2 Scale", "start", "found Band-2",
                "start", "found Band-1 Band-2", "start", "found Scale", "scan error 2"), events);
    }

    @Test
    public void connectsSendsAndReceivesFramedMessages() {
        BluetoothDevice band = peripheral("00:11:22:33:44:01", "Band-1", BluetoothDevice.DEVICE_TYPE_LE);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(UUID.fromString(READ),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // Without this descriptor on READ, the shadow would have nothing to write when
        // notifications are enabled.
        read.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.fromString(WRITE),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(read);
        service.addCharacteristic(write);

        module.connectBleDevice(activity, band);
        // connectBleDevice opens one GATT on the shadow device; the test takes that first GATT to
        // act as the peripheral.
        BluetoothGatt gatt = shadowOf(band).getBluetoothGatts().get(0);
        ShadowBluetoothGatt peripheral = shadowOf(gatt);
        // The service must be discoverable and notifications allowed before notifyConnection,
        // because discovery and notify set-up follow the connection callback.
        peripheral.addDiscoverableService(service);
        peripheral.allowCharacteristicNotification(read);
        peripheral.notifyConnection(band.getAddress());
        // Runs the work queued on the main looper, so "connecting" and "connected" are recorded
        // before any message is sent.
        shadowOf(Looper.getMainLooper()).idle();

        byte[] out = IoTBleProtocol.packBLEProtocol("01", "0A", "48656C6C6F").getBytes();
        module.sendMessage(out);
        // sendMessage must hand the packed frame to the peripheral byte for byte.
        assertArrayEquals(out, peripheral.getLatestWrittenBytes());

        // A well-formed frame from module 02 with command 0B is expected to reach
        // onReceivedMessage as "02 0B 4F4B".
        read.setValue(IoTBleProtocol.packBLEProtocol("02", "0B", "4F4B").getBytes());
        peripheral.getGattCallback().onCharacteristicChanged(gatt, read);
        // The LRC here is 58, but 02+01+0B+4F+4C = 0xA9 gives 0x100 - 0xA9 = 0x57, so the frame is
        // expected to come through as onError(3) and not as a message.
        read.setValue(":0E02010B4F4C58\r\n".getBytes());
        peripheral.getGattCallback().onCharacteristicChanged(gatt, read);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("connecting", "connected", "02 0B 4F4B", "error 3"), events);
    }

    @Test
    public void pairedDevicesAreListedOnceHoweverOftenAsked() {
        // Two bonded devices are asked for twice.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(
                peripheral("00:11:22:33:44:01", "Band-1", BluetoothDevice.DEVICE_TYPE_LE),
                peripheral("00:11:22:33:44:02", "Band-2", BluetoothDevice.DEVICE_TYPE_LE))));
        module.getPairedDeviceList();
        // If the second call added to the first call's result, the list would hold 4, so exactly 2
        // means repeated calls do not pile up entries.
        assertEquals(2, module.getPairedDeviceList().size());
    }
}
