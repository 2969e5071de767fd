/*
 * Keeps the newly selected node in view: each selection change scrolls the JTree to the selected
 * path, then asks the owning editor to advance its vertical scroll bar by 100.
 */
package com.raldaro.common.builder.developer;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class XMLTreeSelectionListener implements TreeSelectionListener {

    XMLTreeEditor editor;

    public XMLTreeSelectionListener( XMLTreeEditor editor ) {
    	this.editor = editor;
    }

    public void valueChanged( final TreeSelectionEvent e ) {

        final JTree tree = (JTree)e.getSource();
        final TreePath path = e.getPath();

        // Deferred with invokeLater so the scroll runs after the tree has finished handling the
        // selection.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    tree.scrollPathToVisible( path );
                	advanceVerticalScrollBar();
                }
            }
        );
    }

    private void advanceVerticalScrollBar() {
    	editor.advanceVerticalScrollBar( 100 );
    }
}
