package com.raldaro.spotlight.gui.toolbar;

import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.DirectoryContextListener;
import com.raldaro.common.builder.Link;
import com.raldaro.common.builder.LinkAction;
import com.raldaro.spotlight.gui.interfaces.BuilderConstants;
import com.raldaro.spotlight.metrics.SpotlightContext;
import com.raldaro.spotlight.ui.ControlCenterFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A button that links to a link element.
 * <p>
 * <BR>
 * Example<BR>
 * &lt;BUTTON_TEST &gt;<BR>
 * &lt;TOOLBAR x="0" y="0" width="" height="" layout=""&gt;<BR>
 * &lt;LB width="30" height="30" text=" l" textColor="red" font="Arial-24" iconImage="images/myicon.gif"&gt;<BR>
 * &lt;LINK opt="*" itrigger="T1* l" tlabel="2" otrigger="T2 *" obuffer=""/&gt;<BR>
 * &lt;LINK opt="eX*" itrigger="T1* e" tlabel="3" otrigger="T2 *" obuffer=""/&gt;<BR>
 * &lt;/LB&gt;<BR>
 * &lt;/TOOLBAR&gt;<BR>
 * &lt;/BUTTON_TEST&gt;<BR>
 * 
 */
public class LinkButton
    extends ToolbarButton
    implements ActionListener, BuilderConstants, DirectoryContextListener
{

    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Used for contextual manipulation of link buttons.
     */
    protected static Vector buttons = new Vector();

    /**
     * @return all the link buttons.
     */
    public static Enumeration getButtons()
    {
        return buttons.elements();
    }

    /**
     * Creates link button with no icon and no label.
     */
    public LinkButton()
    {
        super();
        addActionListener(this);
        // Adds this instance to the shared static list before any subclass constructor body has
        // run.
        buttons.add(this);
    }

    /**
     * Get notified about changing of context.
     * 
     * @param context -
     *            DirectoryContext from which information comes.
     */
    public void setContext(DirectoryContext context)
    {
        super.setContext(context);
        // now register to get context notifications.
        context.addDirectoryContextListener(CtxName.SELECTED_WEB_SERVER, this);
    }

    /**
     * @return a link.
     */
    protected Link getFirstLink()
    {
        // Returns the first non-null link from the descriptor; a descriptor with no usable links
        // gives null and the button then does nothing but shift focus.
        for (Enumeration links = desc.getLinks(); links.hasMoreElements();) {
            Link link = (Link)links.nextElement();
            if (link != null) {
                return link;
            }
        }
        return null;
    }

    /**
     * Start the link action as a result of pressing the button.
     * 
     * @param e -
     *            event that triggers link
     */
    public void actionPerformed(ActionEvent e)
    {
        // Both context snapshots are taken with no change between them, so the previous and next
        // values are normally equal.
        String prevSpotlightContext = SpotlightContext.getFullContext();
        Link link = getFirstLink();

        String nextSpotlightContext = SpotlightContext.getFullContext();

        if (link != null) {
            LinkAction linkAction = new LinkAction(null, context, link);
            linkAction.setPrevSpotlightContext(prevSpotlightContext);
            linkAction.setNextSpotlightContext(nextSpotlightContext);
            // Event id 0 and an empty command are passed; the link action gets the button as
            // source.
            linkAction.actionPerformed(new ActionEvent(this, 0, ""));
        }
        // The main frame must be present in the context, or the cast result is null and shiftFocus
        // fails; this also runs when there was no link.
        ControlCenterFrame ccf = (ControlCenterFrame)context.getObject(CtxName.MAIN_FRAME);
            ccf.shiftFocus();
    }

    /**
     * @param name -
     *            name of buffer being changed.
     */
    public void create(CtxName name)
    {

    }

    /**
     * @param name -
     *            name of changed buffer.
     */
    public void bind(CtxName name)
    {
        System.out.println("LinkButton.bind() not yet implemented");
    }

    /**
     * @param name -
     *            name of changed buffer.
     */
    public void unbind(CtxName name)
    {
        System.out.println("LinkButton.unbind() not yet implemented");
    }

}
