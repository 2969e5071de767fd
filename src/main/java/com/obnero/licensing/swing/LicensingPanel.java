package com.obnero.licensing.swing;

import com.obnero.licensing.InvalidLicenseException;
import com.obnero.licensing.LicenseProperties;
import com.obnero.licensing.Licenses;
import com.obnero.licensing.util.HostUtils;
import com.obnero.licensing.util.Platform;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/** A JPanel displaying a set of Licenses in a table, with buttons to add, view & remove
  * licenses, and buy, evaluate a product or find out about a product from your local
  * Obnero support reseller.
  * <P>
  * Licenses are displayed in a table with column headers. What data to display for each
  * property of licenses is specified by a list of property columns set with
  * {@link #setPropertyColumnList}. By default, it displays the serial number and product.
  * <P>
  * The Buy and Evaluate buttons will access the specified URLs in a web browser. The Buy button
  * can be made to be always accessible, or accessible only whern an evaluation license is selected.
  * Configuring the behaviour is accomplished using the {@link #setBuyAlways} method.
  * <P>
  * Before accessing the web page, a dialog asking for permission to send the list of
  * hosts and Serial Number of the selected license is displayed.
  */
public class LicensingPanel extends JPanel
                         implements ActionListener, ListSelectionListener
{
  /**
   * Text bundle shared by every instance.
   */
  protected static ResourceBundle rb = I18N.getResourceBundle();

  protected JTable table = new JTable();

  protected JButton addButton = new JButton();
  protected JButton removeButton = new JButton();
  protected JButton viewButton = new JButton();
  protected JButton buyButton = new JButton();
  protected JButton evalButton = new JButton();
  protected JButton productButton = new JButton();

  protected LicensingTableModel model;

  protected String buyURL;
  protected String evalURL;
  protected String productURL;
  /**
   * Buy adds data to its URL by default, while Evaluate always adds it.
   */
  private boolean parameterizeBuyURL = true;

  protected boolean buyAlways = false;

  protected JFileChooser fileChooser = null;
  protected File currentDirectory = null;
  
  protected ViewPanel viewPanel = null;
  
  protected ComparePanel comparePanel = null;
  /**
   *  Creates a new LicensingPanel from an initial set of licenses and 3 URLs
   *  defining where to link to when buying, evaluating or getting product information.
   *  At the time of creating, only the serial number and product properties will be
   *  displayed.
   *  @param licenses The initial set of licenses. For the object to be usable,
   *  it must have a valid File object associated with it.
   *  @param buyURL The URL to use when buying.
   *  @param evalURL The URL to use when evaluating: parameters will be attached to it
   *  in the case of a parameterized URL.
   *  @param productURL The URL to use when getting product information
   */
  public LicensingPanel(Licenses licenses, String buyURL, String evalURL, String productURL)
  {
    this(licenses, buyURL, evalURL, productURL, false);
  }

  /**
   *  Creates a new LicensingPanel from an initial set of licenses and 3 URLs
   *  defining where to link to when buying, evaluating or getting product information.
   *  At the time of creating, only the serial number and product properties will be
   *  displayed. 
   *  @param licenses The initial set of licenses. For the object to be usable,
   *  it must have a valid File object associated with it.
   *  @param buyURL The URL to use when buying.
   *  @param evalURL The URL to use when evaluating: parameters will be attached to it
   *  in the case of a parameterized URL.
   *  @param productURL The URL to use when getting product information
   *  @param alwaysAvail true if the Buy button must be always available
   */
  public LicensingPanel(Licenses licenses, String buyURL, String evalURL, String productURL,
                        boolean alwaysAvail)
  {
    this.buyURL = buyURL;
    this.evalURL = evalURL;
    this.productURL = productURL;
    setLayout(new GridBagLayout());
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(this);
    // The table is only enabled while it has at least one row; setupTable keeps this up to date
    // after adds and removes.
    table.setEnabled(licenses.size() != 0);
    addButton.setText
      (rb.getString("LicensingPanel.button.add"));
    addButton.addActionListener(this);
    removeButton.setText
      (rb.getString("LicensingPanel.button.remove"));
    removeButton.addActionListener(this);
    // Remove and View need a selected row; valueChanged turns them on when one is selected.
    removeButton.setEnabled(false);
    viewButton.setText
      (rb.getString("LicensingPanel.button.view"));
    viewButton.addActionListener(this);
    viewButton.setEnabled(false);
    buyButton.setText(rb.getString("LicensingPanel.button.buy"));
    buyButton.addActionListener(this);
    evalButton.setText(rb.getString("LicensingPanel.button.evaluate"));
    evalButton.addActionListener(this);
    productButton.setText(rb.getString("LicensingPanel.button.product"));
    productButton.addActionListener(this);

    // Eight rows for six buttons; the two blank panels separate the add/remove group, View, and
    // the web buttons.
    JPanel buttons = new JPanel(new GridLayout(8, 1));
    buttons.add(addButton);
    buttons.add(removeButton);
    buttons.add(new JPanel());
    buttons.add(viewButton);
    buttons.add(new JPanel());
    buttons.add(buyButton);
    buttons.add(evalButton);
    buttons.add(productButton);

    add(new JScrollPane(table), new GridBagConstraints(0, 0, 1, 2, 1, 1, GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    add(buttons, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                  GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    // Default columns are serial number and product, replaceable through setPropertyColumnList.
    Vector v = new Vector();
    v.add(new SerialNumberPropertyColumn());
    v.add(new ProductPropertyColumn());
    model = new LicensingTableModel(licenses, v);
    table.setModel(model);
    // Called after the model is set, because setBuyAlways looks up the selected row in the model.
    setBuyAlways(alwaysAvail);

  }

  /**
   *  Accessor for the embedded JTable object
   *  @return The embedded JTable object
   */
  public JTable getTable() { return table; }

  /**
   *  Accessor for the ViewPanel instsance launched from this LicensingPanel. Calling
   *  this instance will initialize it if necessary.
   *  @return The ViewPanel used.
   */    
  public ViewPanel getViewPanel() 
  {
    // Created the first time it is needed and then reused for every View.
    if (viewPanel == null) viewPanel = new ViewPanel();
    return viewPanel;
  }

  /**
   *  Accessor for the ComparePanel instsance launched from this LicensingPanel. 
   *  Calling this instance will initialize it if necessary.
   *  @return The ComparePanel used.
   */    
  public ComparePanel getComparePanel() 
  {
    // Created the first time it is needed and then reused for every add that conflicts with an
    // existing license.
    if (comparePanel == null) comparePanel = new ComparePanel();
    return comparePanel;
  }

  /**
   *  Accessor for the set of licenses displayed.
   *  @return The current set of licenses displayed
   */
  public Licenses getLicenses()
  {
    return model.getLicenses();
  }

  /**
   *  Mutator for the set of licenses displayed. Removes the existing set and
   *  replaces it with a set. 
   *  @param newLicenses The new set of licenses to use
   */
  public void setLicenses(Licenses newLicenses)
  {
    model.setLicenses(newLicenses);
  }

  /**
   *  Accessor for the list of columns displaying data.
   *  @return The list of columns displaying data.
   */
  public Vector getPropertyColumnList()
  {
    return model.getPropertyColumnList();
  }

  /**
   *  Mutator for the list of columns displaying data.
   *  @param propertyColumnList The list of columns to use. 
   */
  public void setPropertyColumnList(Vector propertyColumnList)
  {
    model.setPropertyColumnList(propertyColumnList);
  }

  /**
   *  Accessor for the Buy URL
   *  @return The Buy URL
   */
  public String getBuyURL() { return buyURL; }

  /**
   *  Mutator for the Buy URL
   *  @param newBuyURL The Buy URL
   */
  public void setBuyURL(String newBuyURL) { buyURL = newBuyURL; }
  
  /**
   *  Accessor for the Evaluate URL
   *  @return The Evaluate URL
   */
  public String getEvalURL() { return evalURL; }

  /**
   *  Mutator for the Evaluate URL
   *  @param newEvalURL The Evaluate URL
   */
  public void setEvalURL(String newEvalURL) { evalURL = newEvalURL; }
  
  /**
   *  Accessor for the product information URL
   *  @return The product information URL
   */
  public String getProductURL() { return productURL; }

  /**
   *  Mutator for the product information URL
   *  @param newProductURL The product information URL
   */
  public void setProductURL(String newProductURL) { productURL = newProductURL; }
  
  /**
   *  Accessor for whether parameter are added when clicking Buy
   *  @return true if parameters are added to Buy URLs
   */
  public boolean getParameterizedBuyURL() { return parameterizeBuyURL; }
  
  /**
   *  Mutator for the parameterize Buy URL settings. Default is parameters added when buy is
   *  selected.
   *  @param p true if parameters are to be passed to Buy URLs
   */
  public void setParameterizedBuyURL(boolean p) 
  {
    parameterizeBuyURL = p;
  }

  /**
   *  Mutator for the notion whether the Buy button sohuld always be clickeable. By default,
   *  it is set to false so the buy option is not available unless an evaluation license is
   *  selected.
   *  @param b true if the Buy button is to be always clickeable, false if not.
   */
  public void setBuyAlways(boolean b) 
  {
    buyAlways = b;
    // Without always-buy, Buy is enabled only while a license whose type is "evaluation" is
    // selected; valueChanged applies the same rule when the selection changes.
    if (b) {
      buyButton.setEnabled(true);
    } else {
      int row = table.getSelectedRow();
      if (row>=0) {
        LicenseProperties p = model.getLicense(row);
        if ("evaluation".equals(p.getType())) {
          buyButton.setEnabled(true);
        } else {
          buyButton.setEnabled(false);
        }
      } else {
          buyButton.setEnabled(false);
      }
    }
  }
  
  /**
   *  Accessor for whether the Buy button is clickeable or not all the time. 
   *  @return true if the Buy button is clickeable all the time
   */
  public boolean isBuyAlways() 
  {
    return buyAlways;
  }

  /**
   *  Mutator for the current directory
   *  @param directory The new current directory 
   */
  public void setCurrentDirectory(File directory)
  {
    currentDirectory = directory;
  }

  /**
   *  Accessor for the current directory
   *  @return The current directory, or null if a current directory is not used 
   */
  public File getCurrentDirectory()
  {
    return currentDirectory;
  }

  /**
   *  Adds a license from a user-specified local file. The user is prompted on whether to
   * replace an existing license if a license with the same serial number exists.
   */
  public void addLicense() {
    // The file chooser is kept between calls, so the folder of the last choice is reused;
    // currentDirectory only applies before the first use.
    if (fileChooser == null) {
      // First time use, set it up
      fileChooser = new JFileChooser();
      fileChooser.addChoosableFileFilter(new LicenseFileFilter());
      if (currentDirectory!=null) {
        fileChooser.setCurrentDirectory(currentDirectory);
      }
    }
    if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      File theFile = fileChooser.getSelectedFile();
      LicenseProperties license = new LicenseProperties();
      try {
        license.loadFromFile(theFile);
      } catch (IOException e) {
        JOptionPane.showMessageDialog(this,
                        rb.getString("LicensingPanel.message.loadError") +
                        " " + theFile.getPath(),
                        rb.getString("LicensingPanel.title.licenseError"),
                        JOptionPane.ERROR_MESSAGE);
        return;
      } catch (InvalidLicenseException e) {
        JOptionPane.showMessageDialog(this,
                        I18N.format("LicensingPanel.message.invalid",
                                             e.getLocalizedMessage()),
                        rb.getString("LicensingPanel.title.licenseError"),
                        JOptionPane.ERROR_MESSAGE);
        return;
      }

      try {
        // False means the license was not added, which this code treats as a serial number that
        // already exists.
        if (!model.addLicense(license)) {
          // We have a conflict: a license with the same serial number already exists.
          // Give a choice to the user on which one to use.
          LicenseProperties existingLicense = model.getLicense(license.getSerialNumber());
          // The error dialog does not return, so the compare dialog below still opens with a null
          // existing license.
          if (existingLicense == null) {
            // No license found with that serial number
            JOptionPane.showMessageDialog(this,
                        rb.getString("LicensingPanel.message.conflict"),
                        rb.getString("LicensingPanel.title.licenseError"),
                        JOptionPane.ERROR_MESSAGE);
          }
          ComparePanel compare = getComparePanel();
          compare.setExistingLicense(existingLicense);
          compare.setNewLicense(license);
          // When the user chooses the new license, the old one is removed before the new one is
          // added so the two do not conflict again.
          if (compare.showAsDialog(this)) {
            // User wants to replace the old license with a new one
            model.removeLicense(existingLicense);
            model.addLicense(license);
          }
        }
        // Runs for both the normal path and the conflict path, so column widths and the enabled
        // state reflect the new row count.
        setupTable();
      } catch (IOException e) {
        JOptionPane.showMessageDialog(this,
                        rb.getString("LicensingPanel.message.writeError"),
                        rb.getString("LicensingPanel.title.licenseError"),
                        JOptionPane.ERROR_MESSAGE);
      } catch (InvalidLicenseException e) {
        JOptionPane.showMessageDialog(this,
                        I18N.format("LicensingPanel.message.invalid",
                                             e.getLocalizedMessage()),
                        rb.getString("LicensingPanel.title.licenseError"),
                        JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   *  Removes the selected license from the licenses maintained.
   */
  public void removeLicense() {
    int row = table.getSelectedRow();
    // -1 means nothing is selected.
    if (row == -1) {
      return;
    }

    // Removal needs a Yes answer; No or closing the dialog leaves the licenses unchanged.
    if (JOptionPane.showConfirmDialog(this,
        rb.getString("LicensingPanel.message.removeCheck"),
        rb.getString("LicensingPanel.title.remove"),
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
      return;
    }

    try {
      model.removeLicense(row);
      setupTable();
    } catch (IOException e) {
      JOptionPane.showMessageDialog(this,
        rb.getString("LicensingPanel.message.cantRemove"),
        rb.getString("LicensingPanel.title.licenseError"),
        JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   *  Displays the selected license in a ViewPanel.
   */
  public void view() {
    int row = table.getSelectedRow();
    if (row == -1) {
      return;
    }
    
    LicenseProperties prop = model.getLicense(row);
    ViewPanel view = getViewPanel();
    view.setProperties(prop);
    view.showAsDialog(this);
  }
  
  /**
   *  Opens the buy URL using a web browser. Adds parameters if configured to do so.
   */
  public void buy() {
    String url = buyURL;
    // With parameters off, Buy opens the plain URL without asking for approval, because nothing is
    // sent.
    if (parameterizeBuyURL) {
      if (!getUserApproval()) { return; }
      // The serial number is included only for Buy; getURLParameters skips it when no row is
      // selected.
      url = buyURL + getURLParameters(true);
    }
    if (!showURL(url)) {
      JOptionPane.showMessageDialog(this,
                      rb.getString("LicensingPanel.message.browserError") +
                      "\n\n" + url,
                      rb.getString("LicensingPanel.title.error"),
                      JOptionPane.ERROR_MESSAGE);
    }
  }

  
  /**
   *  Opens the evaluate URL using a web browser.
   */
  public void eval() {
    // Evaluate always sends CPU and host data, so approval is always asked first.
    if (!getUserApproval()) { return; }
    String url = evalURL + getURLParameters(false);
    if (!showURL(url)) {
      JOptionPane.showMessageDialog(this,
                      rb.getString("LicensingPanel.message.browserError") +
                      "\n\n" + url,
                      rb.getString("LicensingPanel.title.error"),
                      JOptionPane.ERROR_MESSAGE);
    }
  }

  
  /**
   *  Opens the product information URL using a web browser.
   */
  public void product() {
    if (!showURL(productURL)) {
      JOptionPane.showMessageDialog(this,
                      rb.getString("LicensingPanel.message.browserError") +
                      "\n\n" + productURL,
                      rb.getString("LicensingPanel.title.error"),
                      JOptionPane.ERROR_MESSAGE);
    }
  }

  /** Asks the user's permission to send data to the web site.
   * Returns the results of the query.
   * @return true if permission given, false otherwise. */
  protected boolean getUserApproval() {
    if (JOptionPane.showConfirmDialog(this,
                      rb.getString("LicensingPanel.message.approve"),
                      rb.getString("LicensingPanel.title.approve"),
                      JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
      return true;
    }
    return false;
  }

  /**
   * Obtains the parameters to pend to a buy or evaluate URL: the number of
   * CPUs and the host names
   * @param includeSerialNumber True if the Serial Number of the license selected should be
   * appended
   * @return String to pend to the URL to the buy or eval webpage
   */
  protected String getURLParameters( boolean includeSerialNumber) {
    // Result looks like "?cpuCount=2&hosts=a%2Cb&serialNumber=...", where the commas joining the
    // host names are encoded as %2C.
    StringBuffer param = new StringBuffer( "?" );
    // # cpus
    param.append( numCPUsData() );
    param.append( "&" );
    // get host names
    param.append( hostsData() );
    if( includeSerialNumber ) {
      int row = table.getSelectedRow();
      if( row != -1 )
      {
        LicenseProperties prop = model.getLicense(row);
        // The single-argument URLEncoder.encode uses the platform default encoding.
        param.append("&serialNumber="+URLEncoder.encode(prop.getSerialNumber()));
      }
      
    }
    return param.toString();
  }

  /** Return the number of cpu's as a URL string.
   * @return the number of CPU's as a URL string */
  protected static String numCPUsData() {
    String parStr = "";
    // number of processors
    int numCPUs = Platform.getNumberProcessors();
    parStr += "cpuCount=" + numCPUs;
    return parStr;
  }
  /** Return the list of hosts as a URL string
   * @return the list of hostnames as a URL */
  protected static String hostsData() {
    StringBuffer buf = new StringBuffer( 256 );
    Set localHosts = HostUtils.getValidHostNames();
    // get hosts and adapter information
    buf.append( "hosts" );
    buf.append( "=" );
    StringBuffer hostBuf = new StringBuffer( 256 );
    boolean first = true;
    for( Iterator it = localHosts.iterator(); it.hasNext(); )
    {
      String host = (String)it.next();
      // Any name that contains "localhost", ignoring case, is left out; the others are joined with
      // commas without a leading separator.
      if (host.toLowerCase().indexOf("localhost") == -1) {
        if( first )
        {
          first = false;
        }
        else
        {
          hostBuf.append( "," );
        }
        hostBuf.append(host);
      }
    }
    // The joined list is encoded as one value, so the commas are sent as %2C; with no names left,
    // the result is "hosts=".
    buf.append( URLEncoder.encode( hostBuf.toString() ) );
    return buf.toString();
  }
  
  /** Displays a url in a browser. If a problem occurs while using the browser,
   * false is returned. Otherwise true is returned.
   * @param url The URL to display.
   * @return true if no problem. */
  private static boolean showURL(String url)
  {
    try {
      Util.displayURL(url);
    } catch (InterruptedException e) {return false;
    } catch (IOException e) {return false;
    }
    // Reached only when displayURL returned without throwing.
    return true;
  }

  private void setupTable()
  {
    // Give all columns the same width
    TableColumnModel tcm = table.getColumnModel();
    int w = table.getWidth();
    int c = tcm.getColumnCount();
    // Integer division already rounds down, so for example 500/3 gives 166; Math.round does not
    // change that value. If the table has no columns, this division throws.
    w = Math.round(w/c);
    for (int icol = 0; icol < c; ++icol) {
      tcm.getColumn(icol).setWidth(w);
    }
    // Same rule as the constructor: the table is only enabled while it has rows.
    table.setEnabled(table.getRowCount() != 0);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == addButton) {
      addLicense();
    } else if (e.getSource() == removeButton) {
      removeLicense();
    } else if (e.getSource() == viewButton) {
      view();
    } else if (e.getSource() == buyButton) {
      buy();
    } else if (e.getSource() == evalButton) {
      eval();
    } else if (e.getSource() == productButton) {
      product();
    }
  }

  public void valueChanged(ListSelectionEvent e)
  {
    int row = table.getSelectedRow();
    // The upper bound also covers a selection index that is left over after a row was removed.
    if (row>=0 && row<table.getRowCount()) {
      viewButton.setEnabled(true);
      removeButton.setEnabled(true);
      // Buy is enabled if always-buy is on or the selected license is an evaluation license.
      if (buyAlways || "evaluation".equals(model.getLicense(row).getType())) {
        buyButton.setEnabled(true);
      } else {
        buyButton.setEnabled(false);
      }
    } else {
      viewButton.setEnabled(false);
      removeButton.setEnabled(false);
      // With no row selected, Buy depends only on the always-buy setting.
      if (buyAlways) {
        buyButton.setEnabled(true);
      } else {
        buyButton.setEnabled(false);
      }
    }
  }

  public static void main(String args[])
  {
    LicensingPanel test = null;

    try
    {
      test = new LicensingPanel
        (new Licenses(new File(args[0])),
        "http://www1.example",
        "http://www2.example/",
        "http://www1.example/hr/hrwebsite/index.htm");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.exit(1);
    }
    
    // Resize the new license and old license tables
    test.getViewPanel().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    test.getComparePanel().getNewTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    test.getComparePanel().getExistingTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Enables Buy for the test even when no license is selected.
    test.setBuyAlways(true);
    // test show the panel
    JDialog dlg = new JDialog((JFrame)null);
    Container mainPanel = dlg.getContentPane();
    mainPanel.setLayout(new GridLayout(1,1));
    dlg.setModal(true);
    dlg.setTitle("Test Licensing Panel");
    mainPanel.add(test, 0);
    dlg.pack();
    dlg.show();    
    System.exit(0);
         
  }
}
