package com.raldaro.spotlight.gui.utils;

/**
 * Both methods only print a placeholder message to standard output and leave every other state
 * unchanged.
 */
public class BuilderUtils
{
	  /**
	   * Invokes a home. TODO: implement this method
	   */
	  public static void goHome(){
		  // TODO: implement this method
	    System.out.println("BuilderUtils.goHome: to be implemented");
	  }

	  /**
	   * Invokes a refresh.  TODO: implement this method
	   */
	  public static void refresh(){
		  // TODO: implement this method
	    System.out.println("BuilderUtils.refresh: to be implemented");
	  }		
}
