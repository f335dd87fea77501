package com.mr.tools;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The link to the colposcope on its Wi-Fi. Every message, both ways, is a 10-byte header and then
 * len bytes of payload:
 * bytes 0-3 len (big-endian), bytes 4-7 arg (big-endian), byte 8 command, byte 9 flags.
 * The phone opens one TCP connection to the device per request (NOTIFY, LIGHT, BATTERY) or per
 * live stream (STREAM). The device sends each key to the phone's port 40004 as a header alone
 * (len 0), on a new connection, with the key code at byte 8.
 * The device address is a setting: system property sthealth.device.host (default the device's
 * own address on its hotspot) and sthealth.device.port.
 */
public class TcpSender {
    private static final String TAG = "TcpSender";

    public static final String DEFAULT_HOST = "192.168.7.1";
    public static final int DEFAULT_PORT = 40003;
    /** The phone's port for the device keys. */
    public static final int KEY_PORT = 40004;

    /** Phone to device: arg = the phone's key port. */
    public static final int CMD_NOTIFY = 0x01;
    /** Phone to device: start the live stream. Device to phone: one frame, arg = sequence, payload = JPEG. */
    public static final int CMD_STREAM = 0x02;
    /** Phone to device: arg = light mode, 0 normal, 1 green, 2 blue, 3 NBI. The reply carries the mode set. */
    public static final int CMD_LIGHT = 0x03;
    /** Phone to device: battery query. The reply's arg is the level in percent. */
    public static final int CMD_BATTERY = 0x04;

    public static final int HEADER_SIZE = 10;
    private static final int CONNECT_TIMEOUT = 800;
    private static final int READ_TIMEOUT = 2000;
    private static final int MAX_FRAME = 1024 * 1500;

    public static String DeviceHost() {
        return System.getProperty("sthealth.device.host", DEFAULT_HOST);
    }

    public static int DevicePort() {
        return Integer.getInteger("sthealth.device.port", DEFAULT_PORT);
    }

    /** True when a connection to the key port comes from the device's own address, the only sender of keys. */
    public static boolean FromDevice(Socket socket) {
        try {
            return socket.getInetAddress().equals(InetAddress.getByName(DeviceHost()));
        } catch (IOException e) {
            return false;
        }
    }

    /** Nothing to load: the protocol and the AVI reader are plain Java. */
    public static void Load() {
    }

    public static byte[] Header(int len, int arg, int cmd, int flags) {
        return new byte[]{(byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len,
                (byte) (arg >> 24), (byte) (arg >> 16), (byte) (arg >> 8), (byte) arg,
                (byte) cmd, (byte) flags};
    }

    static int Int(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static Socket Connect() throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(DeviceHost(), DevicePort()), CONNECT_TIMEOUT);
        socket.setSoTimeout(READ_TIMEOUT);
        socket.setTcpNoDelay(true);
        return socket;
    }

    /** One request, one reply header; null when the device does not answer. */
    private static byte[] Request(int cmd, int arg) {
        try (Socket socket = Connect()) {
            socket.getOutputStream().write(Header(0, arg, cmd, 0));
            byte[] reply = new byte[HEADER_SIZE];
            new DataInputStream(socket.getInputStream()).readFully(reply);
            return reply[8] == cmd ? reply : null;
        } catch (IOException e) {
            Log.e(TAG, "request " + cmd + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Tells the device that this phone takes its keys on TCP 40004. Returns the bytes sent, or -1
     * when the device cannot be reached.
     */
    public static int NotifyDevice() {
        try (Socket socket = Connect()) {
            OutputStream out = socket.getOutputStream();
            out.write(Header(0, KEY_PORT, CMD_NOTIFY, 0));
            out.flush();
            return HEADER_SIZE;
        } catch (Exception e) {
            Log.e(TAG, "NotifyDevice: " + e.getMessage());
            return -1;
        }
    }

    /** Sets the light source; returns the mode the device reports, or -1. */
    public static int SetLight(int mode) {
        byte[] reply = Request(CMD_LIGHT, mode);
        return reply == null ? -1 : Int(reply, 4);
    }

    /** Battery level in percent; -1 when unknown. */
    public static int GetBattery() {
        byte[] reply = Request(CMD_BATTERY, 0);
        return reply == null ? -1 : Int(reply, 4);
    }

    /** Opens the live stream; read it with ReadFrame and close the socket to stop it. */
    public static Socket OpenStream() throws IOException {
        Socket socket = Connect();
        socket.getOutputStream().write(Header(0, 0, CMD_STREAM, 0));
        return socket;
    }

    /** The next JPEG frame of the stream. */
    public static byte[] ReadFrame(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        byte[] header = new byte[HEADER_SIZE];
        din.readFully(header);
        int len = Int(header, 0);
        if (header[8] != CMD_STREAM || len <= 0 || len > MAX_FRAME) {
            throw new IOException("bad frame header");
        }
        byte[] jpg = new byte[len];
        din.readFully(jpg);
        return jpg;
    }

    /**
     * Copies the first JPEG frame ('00dc'/'00db' chunk of LIST 'movi') of an MJPEG AVI into buf
     * and returns its length; -1 for anything else, a frame larger than buf included.
     */
    public static int GetAVIPicture(String path, byte[] buf) {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] id = new byte[12];
            f.readFully(id);
            if (!"RIFF".equals(new String(id, 0, 4, "US-ASCII")) || !"AVI ".equals(new String(id, 8, 4, "US-ASCII"))) {
                return -1;
            }
            long end = f.length();
            long pos = 12;
            while (pos + 8 <= end) {
                f.seek(pos);
                f.readFully(id, 0, 8);
                String fcc = new String(id, 0, 4, "US-ASCII");
                long size = (id[4] & 0xffL) | (id[5] & 0xffL) << 8 | (id[6] & 0xffL) << 16 | (id[7] & 0xffL) << 24;
                if (fcc.equals("LIST")) {
                    f.readFully(id, 8, 4);
                    String type = new String(id, 8, 4, "US-ASCII");
                    if (type.equals("movi") || type.equals("rec ")) {
                        pos += 12;
                        continue;
                    }
                } else if (fcc.endsWith("dc") || fcc.endsWith("db")) {
                    if (size <= 0 || size > buf.length || pos + 8 + size > end) {
                        return -1;
                    }
                    f.readFully(buf, 0, (int) size);
                    return (buf[0] == (byte) 0xFF && buf[1] == (byte) 0xD8) ? (int) size : -1;
                }
                pos += 8 + size + (size & 1);
            }
        } catch (Exception e) {
            Log.e(TAG, "GetAVIPicture " + path + ": " + e.getMessage());
        }
        return -1;
    }
}
