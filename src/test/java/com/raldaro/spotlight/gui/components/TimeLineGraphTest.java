package com.raldaro.spotlight.gui.components;

import static org.junit.Assert.assertTrue;

import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;

import org.junit.Test;

/**
 * A poll where one metric has no value must not make the graph drop the next poll.
 */
public class TimeLineGraphTest {

    /** Hits a poll where the second metric holds noValue, then the next poll one sampling interval (60 s) later. */
    private static TimeLineGraph twoPolls(Object noValue) {
        TimeLineGraph graph = new TimeLineGraph();
        graph.start();
        long t0 = System.currentTimeMillis();

        MonitoringData first = new MonitoringData();
        first.addMetric(new Double(5));
        first.addMetric(noValue);
        graph.hit(new MonitoringEvent(0, first, t0, false));

        MonitoringData second = new MonitoringData();
        second.addMetric(new Double(500));
        second.addMetric(new Double(7));
        graph.hit(new MonitoringEvent(0, second, t0 + 60000, false));
        return graph;
    }

    @Test
    public void aPollAfterAMetricWithNoDataIsKept() {
        assertTrue("the second poll was dropped", twoPolls(NoData.NO_DATA).getMaxValue() >= 500);
    }

    @Test
    public void aPollAfterAMetricWithANullValueIsKept() {
        assertTrue("the second poll was dropped", twoPolls(null).getMaxValue() >= 500);
    }
}
