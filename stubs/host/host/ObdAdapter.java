// Stand-in for an ELM327-style OBD-II adapter (Bluetooth serial) plugged into a car with a simulated engine.
package host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The adapter, switched on with {@link #start()} and off with {@link #stop()}: while on, a Bluetooth
 * discovery finds it by its name and the phone can open a serial link to it (the shadows below are the
 * phone's Bluetooth: {@link Radio}, {@link Device}, {@link Link}). Each link runs on a thread of its own.
 * <p>
 * It speaks as an ELM327 on a CAN car (protocol 6) with echo on and headers off: each command is echoed,
 * each answer ends with the '>' prompt. "at ws" warm-starts it (about {@value #WARM_START_MS} ms, and what
 * arrives meanwhile is lost); the first OBD request after a protocol reset prints "SEARCHING..." first.
 * Mode 01 values come from the engine ({@link #idle()}, {@link #drive()}, {@link #engineOff()}), the
 * support bitmaps (01 00, 01 20 ...) list exactly the PIDs it answers; 03 / 07 / 0A give the trouble codes
 * set with {@link #storedCodes}, {@link #pendingCodes}, {@link #permanentCodes}; 04 clears stored and
 * pending codes and the freeze frame; 01 02 names the code that froze the frame; 09 02 gives {@link #vin}.
 * Mode 06 answers the misfire monitors of its cylinders (A2 = cylinder 1 ...) with the counts set with
 * {@link #misfires}; after {@link #ignitionOff} no control unit answers; a clone without "at rv"
 * ({@link #voltageCommand} false) answers it with "?".
 */
public final class ObdAdapter {

    /** How long "at ws" keeps the adapter restarting. */
    public static final long WARM_START_MS = 1500;

    /** The adapters switched on, by Bluetooth address. */
    private static final Map<String, ObdAdapter> ON = new ConcurrentHashMap<>();

    private enum Engine { OFF, IDLE, DRIVING }

    public final String name;
    public final String address;
    public volatile String vin = "TESTCAR0123456789";
    /** Road speed while driving, km/h (give or take 2). */
    public volatile int drivingSpeed = 60;
    /** False for an adapter clone that lacks the battery-voltage command (AT RV). */
    public volatile boolean voltageCommand = true;
    /** The command lines heard, in order. */
    public final List<String> heard = new CopyOnWriteArrayList<>();

    private volatile Engine engine = Engine.IDLE;
    private volatile long runningSince = System.nanoTime();
    private final List<String> stored = new CopyOnWriteArrayList<>();
    private final List<String> pending = new CopyOnWriteArrayList<>();
    private final List<String> permanent = new CopyOnWriteArrayList<>();
    /** Mode 01 PIDs this car does not have. */
    private final List<Integer> missing = new CopyOnWriteArrayList<>();
    /** The stored code the freeze frame was taken for, or null. */
    private volatile String freezeCode;
    private final Random noise = new Random();
    /** Ignition off: the car's control units sleep and answer no OBD request. */
    private volatile boolean asleep;
    /** Misfires counted per cylinder (four cylinders). */
    private volatile int[] misfires = new int[4];

    private volatile Connection link;
    /** False after a protocol reset, until the first OBD request has found the car's protocol. */
    private volatile boolean protocolFound;

    public ObdAdapter(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /** Switches the adapter on (engine idling): discoverable and accepting a link. */
    public ObdAdapter start() {
        ON.put(address, this);
        return this;
    }

    /** Switches it off: the link drops (the phone sees it lost) and its thread ends. */
    public void stop() {
        ON.remove(address, this);
        Connection c = link;
        if (c != null) c.end();
    }

    /** True while a command waits or is being answered (a warm start too), or the phone has not read the answer yet. */
    public boolean busy() {
        Connection c = link;
        try {
            return c != null && (c.answering || !c.fromPhone.isEmpty() || c.socket.getInputStream().available() > 0);
        } catch (IOException e) {
            return false;
        }
    }

    public ObdAdapter idle() {
        return run(Engine.IDLE);
    }

    public ObdAdapter drive() {
        return run(Engine.DRIVING);
    }

    /** Ignition on, engine stopped. */
    public ObdAdapter engineOff() {
        return run(Engine.OFF);
    }

    /** Ignition off: every OBD request gets NO DATA until the engine is started again (AT commands still work). */
    public ObdAdapter ignitionOff() {
        run(Engine.OFF);
        asleep = true;
        return this;
    }

    private ObdAdapter run(Engine next) {
        asleep = false;
        if (engine == Engine.OFF && next != Engine.OFF) runningSince = System.nanoTime();
        engine = next;
        return this;
    }

    /** Sets the stored (confirmed) codes, e.g. "P0133"; the first one freezes a frame if none is held. */
    public ObdAdapter storedCodes(String... codes) {
        set(stored, codes);
        if (freezeCode == null && codes.length > 0) freezeCode = codes[0];
        return this;
    }

    public ObdAdapter pendingCodes(String... codes) {
        set(pending, codes);
        return this;
    }

    /** Permanent codes stay after a clear (04), as on a real car until the monitors pass. */
    public ObdAdapter permanentCodes(String... codes) {
        set(permanent, codes);
        return this;
    }

    /** A car without these mode 01 PIDs (e.g. "01 43"): they answer NO DATA and the support bitmaps leave them out. */
    public ObdAdapter without(String... pids) {
        missing.clear();
        for (String pid : pids) missing.add(Integer.parseInt(pid.replace(" ", "").substring(2), 16));
        return this;
    }

    /** Misfire counts of cylinders 1, 2 ...: this trip's, and the average of the last ten trips alike. */
    public ObdAdapter misfires(int... perCylinder) {
        misfires = perCylinder.clone();
        return this;
    }

    public List<String> storedCodes() {
        return new ArrayList<>(stored);
    }

    private static void set(List<String> list, String[] codes) {
        list.clear();
        list.addAll(Arrays.asList(codes));
    }

    // ---- the ELM327 command set ----

    /** The answer to one command line, without echo and prompt. */
    String answer(String line) {
        String c = line.toUpperCase(Locale.US).replace(" ", "");
        if (c.startsWith("AT")) return at(c.substring(2));
        if (c.isEmpty() || !c.matches("([0-9A-F]{2})+")) return "?";
        int[] data = asleep ? null : obd(c);
        String text = data == null ? "NO DATA" : frames(data);
        if (!protocolFound) {
            protocolFound = true;
            return "SEARCHING...\r" + text;
        }
        return text;
    }

    private String at(String c) {
        if (c.equals("Z") || c.equals("WS") || c.equals("I")) {
            if (!c.equals("I")) protocolFound = false;
            return "ELM327 v1.5";
        }
        if (c.startsWith("SP")) {
            protocolFound = false;
            return "OK";
        }
        if (c.equals("H0") || c.equals("H1")) return "OK";
        if (c.equals("DPN")) return protocolFound ? "A6" : "A0";
        if (c.equals("RV") && voltageCommand) return String.format(Locale.US, "%.1fV", engine == Engine.OFF ? 12.4 : 14.1 + noise.nextInt(3) / 10.0);
        return "?";
    }

    /** The reply bytes of an OBD request (hex pairs), or null for NO DATA. */
    private int[] obd(String c) {
        int mode = Integer.parseInt(c.substring(0, 2), 16);
        int pid = c.length() >= 4 ? Integer.parseInt(c.substring(2, 4), 16) : -1;
        switch (mode) {
            case 0x01:
                int[] v = pid < 0 ? null : mode01(pid);
                return v == null ? null : concat(new int[]{0x41, pid}, v);
            case 0x03:
                return codes(0x43, stored);
            case 0x07:
                return codes(0x47, pending);
            case 0x0A:
                return codes(0x4A, permanent);
            case 0x04:
                stored.clear();
                pending.clear();
                freezeCode = null;
                return new int[]{0x44};
            case 0x06: { // on CAN: per test MID, TID, unit (24 = counts), value, minimum, maximum
                int cylinder = pid - 0xA2;
                if (cylinder < 0 || cylinder >= misfires.length) return null;
                int n = misfires[cylinder];
                return new int[]{0x46, pid, 0x0B, 0x24, n >> 8, n & 0xFF, 0, 0, 0xFF, 0xFF,
                        pid, 0x0C, 0x24, n >> 8, n & 0xFF, 0, 0, 0xFF, 0xFF};
            }
            case 0x09:
                if (pid != 0x02) return null;
                int[] r = new int[20];
                r[0] = 0x49;
                r[1] = 0x02;
                r[2] = 0x01;
                for (int i = 0; i < 17; i++) r[3 + i] = vin.charAt(i);
                return r;
            default:
                return null;
        }
    }

    /** Mode 01 data bytes of one PID (SAE J1979 scaling), or null where this car has no such PID. */
    private int[] mode01(int pid) {
        if (pid % 0x20 == 0) return supports(pid) ? bitmap(pid) : null;
        if (missing.contains(pid)) return null;
        boolean on = engine != Engine.OFF;
        boolean driving = engine == Engine.DRIVING;
        double t = on ? (System.nanoTime() - runningSince) / 1e9 : 0;
        switch (pid) {
            case 0x02:
                return freezeCode == null ? new int[]{0, 0} : dtc(freezeCode);
            case 0x03: // fuel system 1: closed loop once warm, open loop while cold
                return new int[]{on ? (t > 30 ? 0x02 : 0x01) : 0, 0};
            case 0x04: // load %
                return new int[]{driving ? 115 : on ? 64 : 0};
            case 0x05: // coolant °C, warming from 40 to 90
                return new int[]{(int) Math.min(90, 40 + t) + 40};
            case 0x06: // short term fuel trim %
                return new int[]{on ? 128 + noise.nextInt(7) - 3 : 128};
            case 0x07: // long term fuel trim %
                return new int[]{131};
            case 0x0B: // intake manifold pressure kPa
                return new int[]{driving ? 55 : on ? 33 : 101};
            case 0x0C: { // rpm, as rpm * 4
                int rpm = driving ? 2200 + noise.nextInt(120) - 60 : on ? 780 + noise.nextInt(40) - 20 : 0;
                return word(rpm * 4);
            }
            case 0x0D: // speed km/h
                return new int[]{driving ? drivingSpeed + noise.nextInt(5) - 2 : 0};
            case 0x0E: // timing advance °, as (deg + 64) * 2
                return new int[]{((driving ? 24 : 10) + 64) * 2};
            case 0x0F: // intake air °C
                return new int[]{(driving ? 28 : 30) + 40};
            case 0x10: // MAF g/s, as g/s * 100
                return word(driving ? 1400 + noise.nextInt(60) : on ? 320 + noise.nextInt(20) : 0);
            case 0x11: // throttle %
                return new int[]{driving ? 77 : on ? 38 : 36};
            case 0x14: { // O2 bank 1 sensor 1: switching 0.1-0.8 V in closed loop, and its fuel trim
                double volts = on ? 0.45 + 0.35 * Math.sin(t * 4) : 0.45;
                return new int[]{(int) Math.round(volts * 200), 128 + (int) Math.round(Math.sin(t * 4) * 4)};
            }
            case 0x15: // O2 bank 1 sensor 2 (after the catalyst): steady, not used for trim
                return new int[]{on ? 130 : 90, 0xFF};
            case 0x1F: // seconds since engine start
                return word((int) t);
            case 0x2F: // fuel tank level %
                return new int[]{158};
            case 0x33: // barometric pressure kPa
                return new int[]{101};
            case 0x42: // control module voltage, as mV
                return word(on ? 14100 + noise.nextInt(200) : 12400);
            case 0x43: // absolute load %, as % * 255 / 100
                return word(driving ? 120 : on ? 66 : 0);
            case 0x45: // relative throttle %
                return new int[]{driving ? 51 : on ? 12 : 10};
            case 0x46: // ambient air °C
                return new int[]{22 + 40};
            default:
                return null;
        }
    }

    /** A range PID (00, 20, 40 ...) is answered when some PID above it is. */
    private boolean supports(int pid) {
        if (pid % 0x20 != 0) return mode01(pid) != null;
        if (pid == 0) return true;
        for (int p = pid + 1; p <= 0xFF; p++) {
            if (p % 0x20 != 0 && mode01(p) != null) return true;
        }
        return false;
    }

    /** Bits of the 32 PIDs after base, first PID in the top bit. */
    private int[] bitmap(int base) {
        int[] d = new int[4];
        for (int i = 0; i < 32; i++) {
            if (supports(base + 1 + i)) d[i / 8] |= 0x80 >> (i % 8);
        }
        return d;
    }

    /** On CAN: the reply byte, the count, then two bytes a code. */
    private static int[] codes(int reply, List<String> list) {
        int[] r = new int[2 + 2 * list.size()];
        r[0] = reply;
        r[1] = list.size();
        for (int i = 0; i < list.size(); i++) {
            int[] d = dtc(list.get(i));
            r[2 + 2 * i] = d[0];
            r[3 + 2 * i] = d[1];
        }
        return r;
    }

    /** "P0133" as two bytes: system (P, C, B, U) and first digit in the top nibble, the rest as hex. */
    private static int[] dtc(String code) {
        int system = "PCBU".indexOf(code.charAt(0));
        int first = Character.digit(code.charAt(1), 16);
        return new int[]{system << 6 | first << 4 | Character.digit(code.charAt(2), 16), Integer.parseInt(code.substring(3), 16)};
    }

    private static int[] word(int v) {
        return new int[]{v >> 8 & 0xFF, v & 0xFF};
    }

    private static int[] concat(int[] a, int[] b) {
        int[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /**
     * As the ELM327 prints CAN data with headers off: one line when it fits a frame (7 bytes), else the
     * byte count, then "0: " with 6 bytes and "1: ", "2: " ... with 7 bytes each.
     */
    private static String frames(int[] data) {
        if (data.length <= 7) return bytes(data, 0, data.length);
        StringBuilder out = new StringBuilder(String.format("%03X", data.length));
        for (int i = 0, from = 0; from < data.length; i++) {
            int to = Math.min(data.length, from + (i == 0 ? 6 : 7));
            out.append('\r').append(Integer.toHexString(i % 16).toUpperCase(Locale.US)).append(": ").append(bytes(data, from, to));
            from = to;
        }
        return out.toString();
    }

    private static String bytes(int[] data, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < to; i++) s.append(String.format("%02X ", data[i]));
        return s.toString();
    }

    // ---- the serial link ----

    /** One link from the phone: reads command lines, writes echo + answer + prompt, on its own thread. */
    private final class Connection implements Runnable {
        final BluetoothSocket socket;
        final PipedOutputStream toPhone;
        final BlockingQueue<Integer> fromPhone = new LinkedBlockingQueue<>();
        final Thread thread = new Thread(this, "obd-adapter " + name);
        /** From a command's first byte until its answer is written. */
        volatile boolean answering;

        Connection(BluetoothSocket socket, ShadowBluetoothSocket shadow) {
            this.socket = socket;
            this.toPhone = shadow.getInputStreamFeeder();
            // What the phone writes goes straight to this link.
            shadow.setOutputStream(new PipedOutputStream() {
                @Override
                public void write(int b) {
                    fromPhone.add(b & 0xFF);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    for (int i = off; i < off + len; i++) write(b[i]);
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }

        @Override
        public void run() {
            StringBuilder line = new StringBuilder();
            try {
                while (true) {
                    int b = fromPhone.take();
                    if (b == '\n') continue;
                    answering = true;
                    if (b != '\r') {
                        line.append((char) b);
                        continue;
                    }
                    String command = line.toString();
                    line.setLength(0);
                    heard.add(command);
                    String c = command.toUpperCase(Locale.US).replace(" ", "");
                    if (c.equals("ATWS") || c.equals("ATZ")) {
                        Thread.sleep(WARM_START_MS);
                        fromPhone.clear();
                    }
                    if (!c.isEmpty()) toPhone.write((command + "\r" + answer(command) + "\r\r>").getBytes("US-ASCII"));
                    toPhone.flush();
                    answering = false;
                }
            } catch (InterruptedException | IOException e) {
                // Switched off, or the phone closed the link.
            } finally {
                answering = false;
            }
        }

        /** Ends the link, whichever side closed it: the phone's reads end and its stack reports the link gone. */
        void end() {
            if (link != this) return;
            link = null;
            thread.interrupt();
            try {
                toPhone.close();
            } catch (IOException ignored) {
            }
            try {
                thread.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, socket.getRemoteDevice());
        }
    }

    /** The phone's Bluetooth stack reports link changes to every app. */
    private static void broadcast(String action, BluetoothDevice device) {
        new Handler(Looper.getMainLooper()).post(() ->
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device)));
    }

    // ---- the phone's Bluetooth, as far as the adapter is concerned ----

    /** Discovery finds the adapters switched on (found at once; the inquiry ends after 12 s). */
    @Implements(BluetoothAdapter.class)
    public static class Radio extends ShadowBluetoothAdapter {
        @RealObject
        private BluetoothAdapter real;
        private int inquiry;

        @Implementation
        protected boolean startDiscovery() {
            if (!isEnabled()) return false;
            super.startDiscovery();
            int current = ++inquiry;
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED)));
            for (ObdAdapter a : ON.values()) {
                BluetoothDevice device = real.getRemoteDevice(a.address);
                main.post(() -> RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_NAME, a.name)));
            }
            main.postDelayed(() -> {
                if (inquiry == current && isDiscovering()) {
                    cancelDiscovery();
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
                }
            }, 12_000);
            return true;
        }
    }

    /** A device is named by the adapter at its address; a serial socket to it is wired to that adapter. */
    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice real;

        @Implementation
        protected String getName() {
            ObdAdapter a = ON.get(real.getAddress());
            return a != null ? a.name : super.getName();
        }

        /** A new socket each time (Robolectric's own hands out one socket for all). */
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
                    ClassParameter.from(BluetoothDevice.class, real));
        }
    }

    /** Connecting reaches the adapter switched on at the device's address, else fails as out of range. */
    @Implements(BluetoothSocket.class)
    public static class Link extends ShadowBluetoothSocket {
        @RealObject
        private BluetoothSocket real;

        @Implementation
        protected void connect() throws IOException {
            BluetoothDevice device = real.getRemoteDevice();
            ObdAdapter a = device == null ? null : ON.get(device.getAddress());
            if (a == null || a.link != null) throw new IOException("read failed, socket might closed or timeout, read ret: -1");
            super.connect();
            Connection c = a.new Connection(real, this);
            a.link = c;
            c.thread.start();
            broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, device);
        }

        @Implementation
        protected void close() throws IOException {
            super.close();
            BluetoothDevice device = real.getRemoteDevice();
            ObdAdapter a = device == null ? null : ON.get(device.getAddress());
            Connection c = a == null ? null : a.link;
            if (c != null && c.socket == real) c.end();
        }
    }
}
