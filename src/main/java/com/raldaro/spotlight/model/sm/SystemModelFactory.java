package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.AppserverConstants;
import com.raldaro.spotlight.util.logging.Logger;

public class SystemModelFactory implements AppserverConstants {

  private static Logger log = Logger.getLogger(SystemModelFactory.class.getName());
  private static final String WEBLOGIC_MODEL_CLASSNAME = "com.raldaro.spotlight.model.sm.weblogic.WeblogicSystemModel";
  private static final String WEBSPHERE4_MODEL_CLASSNAME = "com.raldaro.spotlight.model.sm.websphere4.Websphere4SystemModel";
  private static final String WEBSPHERE5_MODEL_CLASSNAME = "com.raldaro.spotlight.model.sm.websphere5.Websphere5SystemModel";
  private static SystemModel model = null;

  /**
   * Builds the model once, on the first call, from the system property
   * com.raldaro.spotlight.appserver; later calls return the same instance. If creation fails, model
   * stays null and the next call tries again.
   */
  public static synchronized SystemModel getModel(){
    if(model == null){
      String appserver  = System.getProperty("com.raldaro.spotlight.appserver");
      if(appserver == null){
        log.fatal("Required system property com.raldaro.spotlight.appserver not specified, exiting");
      }else{
        String className = null;
        if(appserver.equals("weblogic")){
          className = WEBLOGIC_MODEL_CLASSNAME;
        }else if(appserver.equals("websphere4")){
          className = WEBSPHERE4_MODEL_CLASSNAME;
        }else if(appserver.equals("websphere5")){
          className = WEBSPHERE5_MODEL_CLASSNAME;
        }else{
          log.fatal("Unexpected appserver type[" + appserver + "], exiting");
          return null;
        }
        
        try {
          // An unknown appserver value returns null above, so className is never null when
          // execution reaches forName.
          Class modelClass = Class.forName(className);
          // The chosen class needs a public no-argument constructor and must implement
          // SystemModel, or this call or the cast fails.
          model = (SystemModel)modelClass.newInstance();
        } catch (ClassNotFoundException cnfe) {
        	log.fatal("Exiting because of unexpected error",cnfe);
        } catch (IllegalAccessException iae) {
        	log.fatal("Exiting because of unexpected error",iae);
        } catch (InstantiationException ie) {
        	log.fatal("Exiting because of unexpected error",ie);
        }
      }
    }    
    return model;
  }
}
