package com.raldaro.common.builder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * Action invoked from Help menu that can either launch regular help window with topic link or
 * launch simple help bubble with simple text content.
 */
public class HelpAction extends AbstractAction {

	/**
	 * Version string written by the source control system.
	 */
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
	protected DirectoryContext context_;
	protected String 		   helpTopic_;
	protected String 		   helpBubbleTopic_;
	/**
	 * Used only by the bubble form to place the bubble near the component.
	 */
	private   JComponent	   component; // used to communicate where the component is in relationship to the menu, toolbar
	/**
	 * HelpAction constructor
	 * @param name - Title for the menu item
	 * @param context - directory context
	 * @param helpTopic - identifies of the ID in help, passed to goHelp function on the
	 * 			corresponding helpset
	 */
    public HelpAction(String name, DirectoryContext context, String helpTopic)  {
      super(name);
      
      context_   = context;
      helpTopic_ = helpTopic;
    }
    
	/**
	 * HelpAction constructor
	 * @param name			 - Title for the menu item
	 * @param context		 - Directory context
	 * @param helpBubbleTopic- the help text to put in the bubble
	 * @param component		 - component the bubble is shown for
	 */
    public HelpAction(String name, DirectoryContext context, String helpBubbleTopic, JComponent component)  {
        super(name);
        context_   = context;
        helpBubbleTopic_ = helpBubbleTopic;
        this.component = component;
    }
    
    
    public void actionPerformed(ActionEvent ae)   {
    	
    	// Either invoke the helpset with the help topic, or, if there is none,
    	// show the help bubble topic in a bubble.
		if (helpTopic_ != null)    		
			SwingBuilderKit.goHelp(helpTopic_);
		else if(helpBubbleTopic_ != null){
			// Both values must already be bound in the context; a missing layered pane makes the
			// code below throw.
			final JLayeredPane layeredPane = (JLayeredPane) context_.getObject(CtxName.LAYERED_PANE);		
			String operatingMode = (String) context_.getObject(CtxName.OPERATING_MODE);
			final HelpBubble helpBubble = new HelpBubble(helpBubbleTopic_,component,layeredPane, operatingMode);		
			// A transparent full-pane layer catches clicks and keys so the bubble can be
			// dismissed.
			final JPanel helpLayer = new JPanel(); // This is way the user can close it quickly

			// A null layout keeps the bubble at the position it set for itself.
			helpLayer.setLayout(null);
			helpLayer.setOpaque(false);
		
			// Can now add the helpBubble to its layer
			helpLayer.add(helpBubble);

			//
			// Mouse listener added to the layer so the HelpBubble closes when mouse if clicked away.
			helpLayer.addMouseListener(
							new MouseInputAdapter() {
								// A click anywhere on the layer closes the bubble.
								public void mouseClicked(MouseEvent me) { helpBubble.kill(); }						
							}
			);				
				
			helpLayer.addKeyListener(
							new KeyAdapter() {
								public void keyPressed(KeyEvent ke) {								
									// If the user types ESCAPE the bubble will disappear
									if(ke.getKeyCode() == KeyEvent.VK_ESCAPE)
										helpBubble.kill();

									// If the user types ENTER the bubble will disappear
									if(ke.getKeyCode() == KeyEvent.VK_ENTER) 
										helpBubble.kill();	
								}						
							}
			);
							
			
			// The preferred size is saved first and restored after adding the layer, so the popup
			// does not resize the pane.
			Dimension dim = layeredPane.getPreferredSize();			
			layeredPane.add(helpLayer);
			helpLayer.setBounds(0, 0, layeredPane.getWidth(), layeredPane.getHeight());
			// The popup layer keeps the bubble above the normal content.
			layeredPane.setLayer(helpLayer,JLayeredPane.POPUP_LAYER.intValue());
			layeredPane.revalidate();
			layeredPane.setPreferredSize(dim);
			// Focus is needed so the key listener receives Escape and Enter.
			helpLayer.requestFocus();
		}
    }
}
