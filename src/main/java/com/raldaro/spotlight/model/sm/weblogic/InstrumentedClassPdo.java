/*
 * Declares a model node fed by a wrappedInstrumentProxy provider. Its only attribute is a name
 * copied from that provider, and its children are serverMethodPdo nodes.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class InstrumentedClassPdo extends PdoImpl
{

   private static final String[] childrenTypes = { "serverMethodPdo" };
   private static final String[] providerTypes = { "wrappedInstrumentProxy" };
   private static final String[] relativeTypes = {};
   private static final AttributeDescriptor[] attrDescs = {
      new AttributeDescriptor(
         "name",
         "java.lang.String",
         "wrappedInstrumentProxy",
         "name",
         COPY) };

   /**
    * The node registers under the type name serverClassPdo, not a name derived from this class.
    */
   private static final PdoDescriptor pdoDesc =
      new PdoDescriptor("serverClassPdo", childrenTypes, providerTypes, relativeTypes);
   private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);


   /**
    * This class does not override getComputationDependents, so the base class's version is used.
    */
   public InstrumentedClassPdo(SystemModel model, SystemNode parent, String name) {
      super(model, parent, pdoInfo, name);
   }

}
