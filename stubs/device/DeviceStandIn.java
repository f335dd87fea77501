/*
 * Stand-in for the Wi-Fi colposcope (the camera device on 192.168.7.x). The device is not rebuilt:
 * this small program runs on this machine and speaks the app's device protocol
 * (com.mr.tools.TcpSender) on loopback. It serves a generated 1280x720 JPEG picture as the live
 * stream, takes NOTIFY (the phone's key port) and the light-source command, reports a battery
 * level, and sends the device's 10-byte key frames (key code at byte 8) to the phone on request.
 *
 *   java stubs/device/DeviceStandIn.java [--port 40003] [--fps 15] [--battery 80] [--phone 127.0.0.1]
 *
 * Standard input, one command a line: "key <hex>" (e.g. key 0x10) sends a key to the phone that
 * notified last (else to --phone) on its key port; "battery <percent>"; "quit".
 * Standard output: "ready <port>", "notify <address> <port>", "light <mode>", "battery?",
 * "stream open", "stream closed", "key <hex> sent" or "key <hex> failed".
 */

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class DeviceStandIn {
    static final int CMD_NOTIFY = 0x01, CMD_STREAM = 0x02, CMD_LIGHT = 0x03, CMD_BATTERY = 0x04;

    static volatile String phoneHost = "127.0.0.1";
    static volatile int phonePort = 40004;
    static volatile int battery = 80;
    static int fps = 15;
    static byte[][] frames;

    public static void main(String[] args) throws Exception {
        int port = 40003;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--fps": fps = Integer.parseInt(args[i + 1]); break;
                case "--battery": battery = Integer.parseInt(args[i + 1]); break;
                case "--phone": phoneHost = args[i + 1]; break;
                default: throw new IllegalArgumentException(args[i]);
            }
        }
        frames = new byte[8][];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = picture(i);
        }
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress("127.0.0.1", port));
        say("ready " + server.getLocalPort());
        Thread console = new Thread(DeviceStandIn::console);
        console.setDaemon(true);
        console.start();
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static synchronized void say(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static byte[] header(int len, int arg, int cmd) {
        return new byte[]{(byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len,
                (byte) (arg >> 24), (byte) (arg >> 16), (byte) (arg >> 8), (byte) arg, (byte) cmd, 0};
    }

    static void serve(Socket socket) {
        try (Socket s = socket) {
            byte[] h = new byte[10];
            new DataInputStream(s.getInputStream()).readFully(h);
            int arg = ((h[4] & 0xff) << 24) | ((h[5] & 0xff) << 16) | ((h[6] & 0xff) << 8) | (h[7] & 0xff);
            OutputStream out = s.getOutputStream();
            switch (h[8]) {
                case CMD_NOTIFY:
                    phoneHost = s.getInetAddress().getHostAddress();
                    phonePort = arg;
                    say("notify " + phoneHost + " " + arg);
                    break;
                case CMD_LIGHT:
                    say("light " + arg);
                    out.write(header(0, arg, CMD_LIGHT));
                    break;
                case CMD_BATTERY:
                    say("battery?");
                    out.write(header(0, battery, CMD_BATTERY));
                    break;
                case CMD_STREAM:
                    say("stream open");
                    try {
                        for (int seq = 0; ; seq++) {
                            byte[] jpg = frames[seq % frames.length];
                            out.write(header(jpg.length, seq, CMD_STREAM));
                            out.write(jpg);
                            out.flush();
                            Thread.sleep(1000 / fps);
                        }
                    } catch (IOException | InterruptedException e) {
                        say("stream closed");
                    }
                    break;
                default:
                    say("unknown command " + h[8]);
            }
        } catch (IOException e) {
            // the phone went away
        }
    }

    /** A gradient with a moving bar and light noise: about 100 KB of JPEG a frame. */
    static byte[] picture(int n) throws IOException {
        int w = 1280, h = 720;
        Random random = new Random(n);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int noise = random.nextInt(13) - 6;
                boolean bar = Math.abs(x - n * w / 8 - 80) < 40;
                int r = clamp(210 - y / 8 + noise + (bar ? 40 : 0));
                int g = clamp(90 + x / 16 + noise);
                int b = clamp(120 + noise);
                img.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(0.85f);
        try (MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(out)) {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(img, null, null), param);
        }
        writer.dispose();
        return out.toByteArray();
    }

    static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    static void console() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                String[] words = line.trim().split("\\s+");
                if (words[0].equals("quit")) {
                    break;
                } else if (words[0].equals("battery") && words.length > 1) {
                    battery = Integer.parseInt(words[1]);
                } else if (words[0].equals("key") && words.length > 1) {
                    int code = Integer.decode(words[1]);
                    say("key " + words[1] + (key(code) ? " sent" : " failed"));
                }
            }
        } catch (IOException | NumberFormatException e) {
            say("console: " + e);
        }
        System.exit(0);
    }

    /** One key a connection; retries while the phone's port is not yet open (a screen is changing). */
    static boolean key(int code) {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(phoneHost, phonePort), 1000);
                s.setSoTimeout(3000);
                s.getOutputStream().write(header(0, 0, code));
                InputStream in = s.getInputStream();
                while (in.read() >= 0) {
                    // the phone closes once it has taken the key
                }
                return true;
            } catch (ConnectException e) {
                if (System.currentTimeMillis() > deadline) {
                    return false;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        }
    }
}
