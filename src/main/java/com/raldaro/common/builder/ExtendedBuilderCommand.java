package com.raldaro.common.builder;

/**
 * Extended builder command interface to execute certain commands post
 * execution.
 */
public interface ExtendedBuilderCommand extends BuilderCommand {
   /**
    * Called after the command has run.
    */
   void postExecute();
}
