/*
 * Runs the TcpSender calls first against a StandIn device, checking both their return values and
 * what the device logged, then against a port with no listener, where each call must fail.
 */
package com.mr.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mr.sthealth.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** The device link against the stand-in, and without a device. */
@RunWith(RobolectricTestRunner.class)
public class TcpSenderTest {

    @Test
    public void deviceLinkTalksToTheDeviceAndFailsFastWithoutIt() throws Exception {
        try (StandIn device = new StandIn()) {
            assertEquals(10, TcpSender.NotifyDevice());
            assertEquals("notify 127.0.0.1 40004", device.await("notify"));
            assertEquals(3, TcpSender.SetLight(3));
            assertEquals("light 3", device.await("light"));
            assertEquals(80, TcpSender.GetBattery());
        }
        // Binding port 0 takes a free port, and closing it at once leaves a port that nothing
        // listens on, so the calls after it meet a refused connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("sthealth.device.port", String.valueOf(closed.getLocalPort()));
        }
        assertTrue(TcpSender.NotifyDevice() <= 0);
        assertEquals(-1, TcpSender.SetLight(1));
        assertEquals(-1, TcpSender.GetBattery());
    }
}
