/*
 * Checks that a server's datasource names a connection pool that exists, and that the matching
 * domain-level pool is targeted at that server or at its cluster. _compute first asks TargetHelper
 * whether the datasource applies to this server. It then looks up the server and domain connection
 * pool nodes in the system model by name, and finally checks the server's and the cluster's
 * relatives. Any failure along the way gives MEDIUM.
 */
package com.raldaro.spotlight.model.sm.alert.impl.weblogic;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameElement;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.alert.Alert;
import com.raldaro.spotlight.model.sm.alert.impl.TargetHelper;
import com.raldaro.spotlight.model.sm.weblogic.ClusterPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;

public class DatasourceTargettedAlert extends Alert {
  private static Logger log = Logger.getLogger(DatasourceTargettedAlert.class.getName());

  private static String [] relNames = new String [] {"domainDatasourcePdo", "serverDatasourcePdo"};
  /**
   * Overwritten on every _compute call with the TargetHelper result.
   */
  private boolean validInstance = false;

  protected void initialize() {
  }

  protected String getReason(int state) {
    return "No Reason";
  }

  /**
   * Returns 4 when the datasource's connection pool is missing or not
   * targeted to this server or its cluster, otherwise 1.
   */
  public int _compute() {
    Pdo pdo = (Pdo) target;
    try {
        // Parent level 1 starts from the datasource's parent. A datasource that is not among the
        // server datasources of any domain datasource reached from there is not checked further
        // and reports NORMAL.
        validInstance = TargetHelper.isTargetted((Pdo)target, relNames, 1);
        if (!validInstance) {
          return MonitoringData.NORMAL;
        }

      Name dsName = pdo.getFullName();
      String connStrName = (String)pdo.getAttribute("poolName");
      if (connStrName == null || connStrName.equals("")) {
        return MonitoringData.MEDIUM;
      }

      // Construct connection pool name
      NameElement[] ne = dsName.getNameElements();
      NameElement[] cne = new NameElement[ne.length];
      // Copy the first two name elements
      for (int i=0; i<2; i++) {
        cne[i] = ne[i];
      }
      cne[2] = new NameElement("serverConnectionPoolPdo",connStrName);
      Name connName = new Name(null, cne);
      ServerConnectionPoolPdo connPdo = (ServerConnectionPoolPdo) SystemModelFactory.getModel().getNode(connName);
      if (connPdo == null) {
         return MonitoringData.MEDIUM;
      }

      // Construct domain connection pool name
      NameElement[]dcpne = new NameElement[2];
      // A domain pool is addressed by the first name element alone plus the pool name.
      dcpne[0] = cne[0];
      dcpne[1] = new NameElement("domainConnectionPoolPdo", connStrName);
      Name domainConnPoolName = new Name(null, dcpne);
      DomainConnectionPoolPdo domainConnPdo = (DomainConnectionPoolPdo) SystemModelFactory.getModel().getNode(domainConnPoolName);
      if (domainConnPdo == null) {
        log.severe("DomainConnectionPool not found for " + connStrName);
        return MonitoringData.MEDIUM;
      }

      // See if this datasource targets this domain connection pool
      ServerPdo serverPdo = (ServerPdo)pdo.getParent();
      Collection col = serverPdo.getRelatives("domainConnectionPoolPdo");
      if (col.contains(domainConnPdo)) {
        return MonitoringData.NORMAL;
      }
      
      // See if this datasource targets the clustered domain connection
      // pool for which this server belongs
      Collection clusterCol = serverPdo.getRelatives("clusterPdo");
      if (clusterCol.size() > 0) {
        // Only the first cluster relative is checked.
        ClusterPdo clusterPdo = (ClusterPdo) clusterCol.iterator().next();
        Collection colcol = clusterPdo.getRelatives("domainConnectionPoolPdo");
        if (colcol.contains(domainConnPdo)) {
          return MonitoringData.NORMAL;
        }
      }
      return MonitoringData.MEDIUM;
    } catch (Exception e) {
      log.severe("Datasource alert compute failed: " + e);
    }

    return MonitoringData.MEDIUM;
  }
}
