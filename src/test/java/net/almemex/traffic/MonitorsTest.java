package net.almemex.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.greendao.bg.cores.ConnectionStatus;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class MonitorsTest {
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void trafficReachesSv2EachSecond() throws Exception {
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        ConnectionStatus status = new ConnectionStatus();
        TrafficMonitor monitor = new TrafficMonitor();
        monitor.setListener(new TrafficListenerAdapter(status));
        monitor.start();
        await(() -> status.speedRxFormatted != null);
        assertEquals(" 0.0 bit/s", status.speedRxFormatted);

        ShadowTrafficStats.setTotalRxBytes(1000 + 128);
        ShadowTrafficStats.setTotalTxBytes(500); // went back
        await(() -> " 1.0 Kbit/s".equals(status.speedRxFormatted));
        assertEquals(128, status.speedRx);
        assertEquals(0, status.speedTx);

        ShadowTrafficStats.setTotalRxBytes(1128 + 1000000);
        await(() -> " 7.6 Mbit/s".equals(status.speedRxFormatted));
        assertEquals(1000000, status.speedRx);

        ScheduledFuture<?> first = monitor.task;
        monitor.start();
        assertTrue(first.isCancelled());
        monitor.stop();
        Thread.sleep(200);
        status.speedRxFormatted = null;
        ShadowTrafficStats.setTotalRxBytes(5000000);
        Thread.sleep(1500);
        assertEquals(null, status.speedRxFormatted);
    }

    @Test
    public void uptimeCountsWholeSecondsFromLatestStart() throws Exception {
        ConnectionStatus status = new ConnectionStatus();
        UptimeCounter counter = new UptimeCounter();
        counter.setListener(new UptimeListenerAdapter(status));
        counter.start();
        await(() -> status.uptime != null);
        assertEquals(Long.valueOf(0), status.uptime);

        ShadowSystemClock.advanceBy(2999, TimeUnit.MILLISECONDS);
        await(() -> status.uptime == 2);

        counter.start();
        await(() -> status.uptime == 0);
        counter.stop();
    }
}
