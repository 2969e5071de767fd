/*
 * Modal dialog that shows the XML document of a builder inventory as an editable tree and opens it
 * on the node named after a given element. After construction, initialize looks up the inventory
 * in the element's directory context and wraps its document in an XMLTreeModel. It then selects,
 * expands and scrolls to that element's path. A selection listener holding this dialog may call
 * advanceVerticalScrollBar, which shifts the view once. OK, Cancel and the window close button all
 * just hide and dispose the dialog.
 */
package com.raldaro.common.builder.developer;

import com.raldaro.common.builder.BasicSwingElement;
import com.raldaro.common.builder.BuilderInventory;
import com.raldaro.common.builder.CtxName;
import org.w3c.dom.Document;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class XMLTreeEditor extends JDialog {

    /**
     * Set by the first advanceVerticalScrollBar call and never reset, so later calls on the same
     * dialog do nothing.
     */
    private boolean firstTimeFlag = false;

    public XMLTreeEditor(Frame parent) {
        super(parent, true);
        initComponents();
    }

    /**
     * Order matters here. The model must be set before getTreePath, which casts the tree's model
     * to XMLTreeModel. The listener is added before setSelectionPath so it sees the initial
     * selection.
     */
    public void initialize(BasicSwingElement bse) {
        BuilderInventory inventory =
                (BuilderInventory) bse.getDirectoryContext().getObject(CtxName.INVENTORY);
        Document xmlDoc = inventory.getDocument();
        xmlTree.setModel(new XMLTreeModel(xmlDoc,bse));
        xmlTree.setEditable(true);
        xmlTree.setExpandsSelectedPaths(true);
        xmlTree.setScrollsOnExpand(true);
        xmlTree.addTreeSelectionListener(new XMLTreeSelectionListener(this));
        TreePath treePath = getTreePath(bse.getDesc().getName());
        xmlTree.setSelectionPath(treePath);
        xmlTree.expandPath(treePath);
        xmlTree.scrollPathToVisible(treePath);
    }


    /**
     * Scrolls the tree by the given offset; only the first call has an effect.
     */
    public void advanceVerticalScrollBar(int offset) {
        if(!firstTimeFlag) {
            JScrollBar vbar = jspTree.getVerticalScrollBar();
            // The offset is relative, e.g. a value of 300 and an offset of 40 give 340; the scroll
            // bar's model keeps the value within its range.
            int value = vbar.getValue();
            vbar.setValue(value + offset);
        }
        firstTimeFlag = true;
    }

    /**
     * Passes the node name to the model's getPath and wraps the result in a TreePath.
     */
    private TreePath getTreePath(String nodeName) {
        XMLTreeModel xmlTreeModel = (XMLTreeModel) xmlTree.getModel();
        return new TreePath(xmlTreeModel.getPath(nodeName));
    }


    private void initComponents() {
        pnlButtons = new JPanel();
        btnEdit = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton1 = new JButton();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        btnCancel = new JButton();
        btnOK = new JButton();
        jspTree = new JScrollPane();
        xmlTree = new JTree();
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // Eight equal cells in one column, with 2 px horizontal and 4 px vertical gaps. The eight
        // components added below fill them, and the two separators act as spacers above Cancel and
        // OK.
        pnlButtons.setLayout(new GridLayout(8, 1, 2, 4));

        pnlButtons.setPreferredSize(new Dimension(120, 400));
        btnEdit.setText("Edit");

        pnlButtons.add(btnEdit);

        jButton2.setText("Add Element");
        pnlButtons.add(jButton2);

        jButton3.setText("Add Attribute");
        pnlButtons.add(jButton3);

        jButton1.setText("Remove");
        pnlButtons.add(jButton1);

        pnlButtons.add(jSeparator2);

        pnlButtons.add(jSeparator3);

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        pnlButtons.add(btnCancel);

        btnOK.setText("OK");
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        pnlButtons.add(btnOK);

        getContentPane().add(pnlButtons, java.awt.BorderLayout.EAST);

        xmlTree.setRowHeight(20);
        jspTree.setViewportView(xmlTree);

        getContentPane().add(jspTree, java.awt.BorderLayout.CENTER);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the 799 by 400 dialog on the screen.
        setBounds((screenSize.width - 799) / 2, (screenSize.height - 400) / 2, 799, 400);
    }


    private void btnOKActionPerformed(ActionEvent evt) {
        // Closes exactly as Cancel does; closeDialog does not read its event argument, so null is
        // passed.
        closeDialog(null);
    }

    private void btnCancelActionPerformed(ActionEvent evt) {
        closeDialog(null);
    }


    /**
     * Closes the dialog
     */
    final void closeDialog(java.awt.event.WindowEvent evt) {
        setVisible(false);
        dispose();
    }


// Variables declaration - do not modify
    private JButton btnCancel;
    private JButton btnEdit;
    private JButton btnOK;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JScrollPane jspTree;
    private JPanel pnlButtons;
    private JTree xmlTree;
// End of variables declaration


    public static void main(String args[]) {
        // Shows the dialog without initialize, so the tree keeps JTree's default sample model.
        new XMLTreeEditor(new JFrame()).show();
    }
}
