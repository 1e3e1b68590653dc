package standin;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the velnovel monitor itself (a Bluetooth LE device, not rebuilt): the monitors a
 * run puts near the phone and the bytes each one sends once connected. A run gives them in the
 * system property {@code healthuser.stub.velnovel} (see standin.StubInput):
 * {"devices":[{"name":"VSM-01","address":"AA:BB:CC:DD:EE:01","rssi":-60,
 * "hex":"5D EA 00 12 02 20 ...","file":"/path/of/more/bytes.bin","chunk":20,"intervalMs":10}]}
 * Once connected, a monitor sends its bytes (hex first, then the file's) as notifications of
 * chunk bytes, one every intervalMs, on the main looper; what they mean is the SDK's business
 * (measurement.DeviceManager). The property is read again at each scan and connect.
 */
public class VelnovelMonitor {
    public interface Link {
        void onReceive(byte[] data);

        void onDisconnected();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public String name;
    public String address;
    public int rssi;
    private String hex;
    private String file;
    private int chunk = 20;
    private long intervalMs = 10;
    private transient Link link;

    private static class Input {
        List<VelnovelMonitor> devices;
    }

    /** The monitors near the phone now. */
    public static List<VelnovelMonitor> around() {
        Input input = StubInput.read("velnovel", Input.class);
        return input == null || input.devices == null ? Collections.<VelnovelMonitor>emptyList() : input.devices;
    }

    /** Connects to the monitor with this address, or returns null when none is near. */
    public static VelnovelMonitor connect(String address, Link link) {
        for (VelnovelMonitor monitor : around()) {
            if (monitor.address != null && monitor.address.equalsIgnoreCase(address)) {
                monitor.link = link;
                monitor.send();
                return monitor;
            }
        }
        return null;
    }

    public void disconnect() {
        HANDLER.removeCallbacksAndMessages(this);
        Link gone = link;
        link = null;
        if (gone != null) {
            gone.onDisconnected();
        }
    }

    private void send() {
        byte[] bytes = bytes();
        int size = Math.max(1, chunk);
        long at = android.os.SystemClock.uptimeMillis();
        for (int from = 0; from < bytes.length; from += size) {
            final byte[] part = Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + size));
            at += intervalMs;
            HANDLER.postAtTime(() -> {
                if (link != null) {
                    link.onReceive(part);
                }
            }, this, at);
        }
    }

    private byte[] bytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (hex != null) {
            String digits = hex.replaceAll("[^0-9A-Fa-f]", "");
            for (int i = 0; i + 1 < digits.length(); i += 2) {
                out.write(Integer.parseInt(digits.substring(i, i + 2), 16));
            }
        }
        if (file != null) {
            try {
                out.write(Files.readAllBytes(Paths.get(file)));
            } catch (IOException e) {
                throw new IllegalStateException("healthuser.stub.velnovel: " + e.getMessage(), e);
            }
        }
        return out.toByteArray();
    }
}
