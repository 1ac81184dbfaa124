package net.almemex.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.greendao.bg.cores.SV2;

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
        SV2 sv2 = new SV2();
        TrafficMonitor monitor = new TrafficMonitor();
        monitor.setListener(new TrafficListenerAdapter(sv2));
        monitor.start();
        await(() -> sv2.speedRxFormatted != null);
        assertEquals(" 0.0 bit/s", sv2.speedRxFormatted);

        ShadowTrafficStats.setTotalRxBytes(1000 + 128);
        ShadowTrafficStats.setTotalTxBytes(500); // went back
        await(() -> " 1.0 Kbit/s".equals(sv2.speedRxFormatted));
        assertEquals(128, sv2.speedRx);
        assertEquals(0, sv2.speedTx);

        ShadowTrafficStats.setTotalRxBytes(1128 + 1000000);
        await(() -> " 7.6 Mbit/s".equals(sv2.speedRxFormatted));
        assertEquals(1000000, sv2.speedRx);

        ScheduledFuture<?> first = monitor.task;
        monitor.start();
        assertTrue(first.isCancelled());
        monitor.stop();
        Thread.sleep(200);
        sv2.speedRxFormatted = null;
        ShadowTrafficStats.setTotalRxBytes(5000000);
        Thread.sleep(1500);
        assertEquals(null, sv2.speedRxFormatted);
    }

    @Test
    public void uptimeCountsWholeSecondsFromLatestStart() throws Exception {
        SV2 sv2 = new SV2();
        UptimeCounter counter = new UptimeCounter();
        counter.setListener(new UptimeListenerAdapter(sv2));
        counter.start();
        await(() -> sv2.uptime != null);
        assertEquals(Long.valueOf(0), sv2.uptime);

        ShadowSystemClock.advanceBy(2999, TimeUnit.MILLISECONDS);
        await(() -> sv2.uptime == 2);

        counter.start();
        await(() -> sv2.uptime == 0);
        counter.stop();
    }
}
