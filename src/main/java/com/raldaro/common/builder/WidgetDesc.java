/*
 * Element description for widgets that marks itself as a widget and holds an ordered,
 * index-addressable list of MetricDesc entries, emptied together with the inherited state by
 * clear.
 */
package com.raldaro.common.builder;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Describes a widget together with the metrics it displays
 */
public class WidgetDesc
    extends ElementDescAdapter {
  public final static String SOURCE_VERSION =
      "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $"
  ;

  /**
   * Holds only MetricDesc objects, because getMetricAt casts each entry back to that type.
   */
  protected Vector metrics;

//-------------------------------------------------------------------------------
// WidgetDesc
//-------------------------------------------------------------------------------
  public WidgetDesc() {
    isWidget = true;
    metrics  = new Vector();
  }
//-------------------------------------------------------------------------------
// getMetrics
//-------------------------------------------------------------------------------
  public Enumeration getMetrics() { return metrics.elements(); }
  public int getMetricCount()     { return metrics.size();     }
  public void addMetric(MetricDesc metricDesc) { metrics.add(metricDesc); }
  /**
   * Replaces an existing slot. Like getMetricAt, it throws ArrayIndexOutOfBoundsException for an
   * index outside 0 to getMetricCount() - 1.
   */
  public void setMetric(int ndx, MetricDesc metricDesc) { metrics.set(ndx,metricDesc); }
  public MetricDesc getMetricAt(int ndx) { return (MetricDesc)metrics.get(ndx); }

//-------------------------------------------------------------------------------
// clear
//-------------------------------------------------------------------------------
  public void clear() {
    // Clears the inherited description first, then the metrics, so the whole description is empty
    // afterwards.
    super.clear();
    metrics.clear();
  }

}
