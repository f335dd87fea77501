package com.mr.sthealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mr.tools.TcpSender;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device stand-in (stubs/device/DeviceStandIn.java) run as its own process on loopback, with
 * the app pointed at it. Waits count sleeps: Robolectric's clock does not follow real time.
 */
public final class StandIn implements AutoCloseable {
    private final Process process;
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    public StandIn() throws IOException {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/device/DeviceStandIn.java", "--port", String.valueOf(port))
                .redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                // process ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        await("ready");
        System.setProperty("sthealth.device.host", "127.0.0.1");
        System.setProperty("sthealth.device.port", String.valueOf(port));
    }

    /** Takes the first output line that starts with prefix, waiting up to 30 s. */
    public String await(String prefix) {
        for (int i = 0; i < 300; i++) {
            synchronized (lines) {
                for (String line : lines) {
                    if (line.startsWith(prefix)) {
                        lines.remove(line);
                        return line;
                    }
                }
            }
            sleep(100);
        }
        throw new AssertionError("stand-in never printed " + prefix + ": " + lines);
    }

    /** The device sends a key to the phone's port 40004; the app's handler then runs. */
    public void key(int code) {
        String key = String.format("key 0x%02x", code);
        try {
            OutputStream stdin = process.getOutputStream();
            stdin.write((key + "\n").getBytes(StandardCharsets.US_ASCII));
            stdin.flush();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        assertEquals(key + " sent", await(key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One frame of the live stream. */
    public byte[] frame() throws IOException {
        try (Socket stream = TcpSender.OpenStream()) {
            return TcpSender.ReadFrame(stream.getInputStream());
        }
    }

    /** Runs the main looper, with its clock, until ok holds (10 s at most). */
    public static void until(BooleanSupplier ok) {
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            sleep(100);
        }
        assertTrue(ok.getAsBoolean());
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void close() {
        process.destroy();
    }
}
