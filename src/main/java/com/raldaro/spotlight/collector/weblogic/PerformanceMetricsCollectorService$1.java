package com.raldaro.spotlight.collector.weblogic;

/* Synthetic class */
class PerformanceMetricsCollectorService$1
{
}
