package com.raldaro.common.builder;

import java.util.Vector;

/**
 * A composite of commands run in insertion order and undone in reverse order.
 */
public class MacroCommand implements BuilderCommand {

	public final static String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
	/**
	 * Contains the different commands included in this macro command
	 */
	protected Vector commands_ = new Vector();
	
	/**
	 * Contains the indication whether the current macro command can be
	 * reversed or not.
	 */
	protected boolean reversable_ = true;
	
	public void add(BuilderCommand cmd) {
		commands_.add(cmd);
	}
	
	public void remove(BuilderCommand cmd) {
		commands_.remove(cmd);
	}
	
	public boolean execute() {
		for(int i=0; i<commands_.size(); i++) {
			BuilderCommand cmd = (BuilderCommand)commands_.elementAt(i);
			// Stops at the first failing command and does not undo the commands that already ran.
			if (!cmd.execute())
				return false;
		}
		return true;
	}	

	public void reverse() {
		// Goes backwards so later commands are undone before the ones they build on;
		// non-reversible commands are skipped.
		for(int i=commands_.size()-1; i>=0; i--) {
			BuilderCommand cmd = (BuilderCommand)commands_.elementAt(i);
			if (cmd.isReversable())
				cmd.reverse();
		}
	}
	
	public boolean isReversable() {
		return reversable_;
	}
	
	public void setReversable(boolean b) {
		reversable_ = b;
	}
	
}
