/*
 * Declares the WebLogic domain node of the system model and drives its computation for each poll
 * epoch. Static arrays give its type name, twelve child types, two provider types and two
 * attributes copied from domainProxy, and they are packed once into a shared PdoInfo. compute runs
 * under currentLock and works in a fixed order: the polled server, then each dependent, then the
 * domain itself. It then records the epoch so that later calls in the same epoch return at once.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.manager.PollData;
import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;
import java.util.Iterator;

/**
 * PDO implementation for WebLogic Domain.
 */
public class DomainPdo extends PdoImpl {
    private static final String[] childrenTypes = {"serverPdo", "clusterPdo",
        "domainApplicationPdo", "domainConnectionPoolPdo", "domainDatasourcePdo",
        "domainTxDatasourcePdo", "domainMultiPoolPdo","domainJmsServerPdo",
        "domainConnectionFactoryPdo", "domainMailSessionPdo", "domainJcaConnectorPdo",
        "domainJoltConnectionPoolPdo"};

    private static final String[] providerTypes = {"domainProxy", "eflexDomainProxy"};

    private static final String[] relativeTypes = {};
    private static final AttributeDescriptor[] attrDescs = {
        new AttributeDescriptor("name", "java.lang.String", "domainProxy",
            "name", COPY),
        new AttributeDescriptor("rootDirectory", "java.lang.String", "domainProxy",
            "rootDirectory", COPY)
    };

    private static final PdoDescriptor pdoDesc = new PdoDescriptor("domainPdo", childrenTypes, providerTypes, relativeTypes);
    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    public DomainPdo(SystemModel model, SystemNode parent, String name) {
        super(model, parent, pdoInfo, name);
    }

    public Collection getComputationDependents() {
        // Every child type except serverPdo is listed; the polled server is computed directly from
        // the PollData in compute instead.
        Collection col = getComputationDependents(new String[]
            {"clusterPdo", "domainApplicationPdo", "domainConnectionPoolPdo",
                "domainDatasourcePdo", "domainTxDatasourcePdo", "domainMultiPoolPdo",
                "domainJmsServerPdo", "domainConnectionFactoryPdo", "domainMailSessionPdo",
                "domainJcaConnectorPdo", "domainJoltConnectionPoolPdo"});

        return col;
    }

    public void compute(PollData pd, long epoch) {
        synchronized (currentLock) {
            if (state == STATE_INITIALIZING) return;

            // computeEpoch is set only after doCompute returns, so a call that throws, or one
            // skipped during initialization, leaves the epoch open to be retried.
            if (computeEpoch == epoch) {
                return;
            }

            // The cast throws ClassCastException when the polled server is not a PdoInternal.
            PdoInternal pdo = (PdoInternal) pd.getPolledServer();
            pdo.compute(pd, epoch);

            Collection dependents = getComputationDependents();

            for (Iterator iter = dependents.iterator(); iter.hasNext();) {
                Object obj = iter.next();
                if (obj instanceof PdoInternal) {
                    ((PdoInternal) obj).compute(pd, epoch);
                }
            }

            // doCompute runs only after the server and every PdoInternal dependent have been
            // computed for this epoch.
            doCompute(pd);
            setState(STATE_COMPLETE);
            computeEpoch = epoch;
        }
    }
}
