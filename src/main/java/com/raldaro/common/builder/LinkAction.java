package com.raldaro.common.builder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that follows a link by executing a replace command
 * in actionPerformed.
 */

public class LinkAction extends AbstractAction {

	public final static String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
    /**
	 * Holds the link between two elements.
     */
	protected Link link_; 

	/**
	 * Holds the source action item.
	 */
	protected BuilderElement component_;

	/**
	 * Holds the DirectoryContext where the component involved could be find. 
	 */
	protected DirectoryContext context_;
	
	protected String prevSpotlightContext;
	protected String nextSpotlightContext;

	/**
	* Constructor; the action is named after the link's display name or target.
	*/
	public LinkAction(BuilderElement component, DirectoryContext context, Link link) {
		// The action name falls back to the target when no display name is set.
		super( link.getDisplayName() != null ? link.getDisplayName() : link.getTarget());
		this.link_ = link;
		this.component_ = component;
		context_ = context;
	}
	
	/**
	 * execute the command of this action. 
	 */
	public void actionPerformed( ActionEvent e ) {
		String container = link_.getSource().parent_;
		// A link without a source pane or without a target does nothing.
		if (container==null) return;

		String component = link_.getSource().itself_;
		// A missing source component falls back to the name in the owning element's description.
		if (component == null && component_ != null)
			component = component_.getDesc().getName();
		
		String target = link_.getTarget();
		if (target == null) return;
		
		ReplaceCommand cmd = new ReplaceCommand(context_, container, component, target);
		cmd.setPrevSpotlightContext(prevSpotlightContext);
		cmd.setNextSpotlightContext(nextSpotlightContext);
		
		// The controller must be bound as "BuilderController" in the context, or the cast or the
		// call fails.
		BuilderController bc = (BuilderController)context_.getObject(new CtxName("BuilderController"));
		bc.executeCommand(cmd); 
	}

	/**
	 * Set the previous Spotlight Context passed on to the command.
	 */
	public void setPrevSpotlightContext(String spotlightContext) {
		prevSpotlightContext = spotlightContext;
	}
	
	/**
	 * Set the next Spotlight Context passed on to the command.
	 */
	public void setNextSpotlightContext(String spotlightContext) {
		nextSpotlightContext = spotlightContext;
	}
}
