/*
 * Exposes one poll's time, the polled server Pdo, and a flag for whether to run a calculation.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.model.sm.Pdo;

public interface PollData {
    public long getTime();
    public Pdo getPolledServer();
    public boolean performCalculation();
}
