package com.raldaro.spotlight.metrics;

import com.raldaro.common.builder.BuilderWidget;

// metrics that implement this interface
// must be able to handle the following events
public interface HistoryWidget extends BuilderWidget
{
  // set the number of samples this object must save in its history
  public void setHistorySampleSize(int numSamples);

  // set the interval with which samples are taken from the source.
  public void setSamplingInterval(long sampleInterval);
} // HistoryWidget
