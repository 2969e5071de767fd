/*
 * Loads the application's resource bundle once, when the class is first used, and names the keys
 * into it as string constants grouped by UI class. format fills a message pattern taken from the
 * bundle. The bundle is looked up for the default locale, and if it cannot be found getBundle
 * throws MissingResourceException during class initialization, so this class and any class whose
 * static fields read from it fail to initialize.
 */
package com.obnero.licensing.swing;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18N {
  /**
   * Shared by every caller through getResourceBundle. Looking up a key the bundle lacks throws
   * MissingResourceException at that lookup, not here.
   */
  protected static ResourceBundle rb = ResourceBundle.getBundle("com.obnero.licensing.resources.ApplicationResources");

  // ComparePanel
  public final static String COMPAREPANEL_LABEL_HEADING       =  "ComparePanel.label.heading";
  /**
   * Together with the heading key above, these are the texts that ComparePanel puts on its labels
   * and its dialog title.
   */
  public final static String COMPAREPANEL_LABLE_NEWTABLE      =  "ComparePanel.label.newTable";
  public final static String COMPAREPANEL_LABEL_EXISTINGTABLE =  "ComparePanel.label.existingTable";
  public final static String COMPAREPANEL_LABEL_QUESTION      =  "ComparePanel.label.question";
  public final static String COMPAREPANEL_DIALOG_TITLE        =  "ComparePanel.dialog.title";
  
  // LicenseFileFilter (filter)
  public final static String LICENSEFILEFILTER_DESCRIPTION    =   "LicenseFileFilter.description";
  
  // LicensingPanel
  public final static String LICENSINGPANEL_BUTTON_ADD        =  "LicensingPanel.button.add";
  /**
   * These are compile-time constants, so classes that use them embed the string. After a key's
   * value changes, those classes must be recompiled and the matching entry in the bundle files
   * renamed as well.
   */
  public final static String LICENSINGPANEL_BUTTON_REMOVE     =  "LicensingPanel.button.remove";
  public final static String LICENSINGPANEL_BUTTON_VIEW       =  "LicensingPanel.button.view";
  public final static String LICENSINGPANEL_BUTTON_BUY        =  "LicensingPanel.button.buy";
  public final static String LICENSINGPANEL_BUTTON_EVALUATE   =  "LicensingPanel.button.evaluate";
  public final static String LICENSINGPANEL_BUTTON_PRODUCT    =  "LicensingPanel.button.product";

  public final static String LICENSINGPANEL_TITLE_LICENSEERROR = "LicensingPanel.title.licenseError";
  public final static String LICENSINGPANEL_MESSAGE_LOADERROR  = "LicensingPanel.message.loadError";
  public final static String LICENSINGPANEL_MESSAGE_INVALID    = "LicensingPanel.message.invalid";
  public final static String LICENSINGPANEL_MESSAGE_CONFLICT   = "LicensingPanel.message.conflict";
  public final static String LICENSINGPANEL_MESSAGE_WRITEERROR = "LicensingPanel.message.writeError";
  public final static String LICENSINGPANEL_TITLE_REMOVE       = "LicensingPanel.title.remove";
  public final static String LICENSINGPANEL_MESSAGE_REMOVECHECK = "LicensingPanel.message.removeCheck";
  public final static String LICENSINGPANEL_MESSAGE_CANTREMOVE = "LicensingPanel.message.cantRemove";
  
  public final static String LICENSINGPANEL_MESSAGE_BROWSERERROR = "LicensingPanel.message.browserError";
  public final static String LICENSINGPANEL_TITLE_ERROR          = "LicensingPanel.title.error";
  
  public final static String LICENSINGPANEL_MESSAGE_APPROVE = "LicensingPanel.message.approve";
  public final static String LICENSINGPANEL_TITLE_APPROVE = "LicensingPanel.title.approve";
  

  // ProductPropertyColumn (swing)
  public final static String PRODUCTPROPERTYCOLUMN_HEADING    = "ProductPropertyColumn.heading";

  // PropertiesTableModel (Swing)
  public final static String PROPERTIESTABLEMODEL_KEYHEADING   =  "PropertiesTableModel.keyHeading";
  public final static String PROPERTIESTABLEMODEL_VALUEHEADING =  "PropertiesTableModel.valueHeading";

  // SerialNumberPropertyColumn (Swing)
  public final static String SERIALNUMBERPROPERTYCOLUMN_HEADING = "SerialNumberPropertyColumn.heading";
  
  // ValidPropertyColumn (Swing)
  public final static String VALIDPROPERTYCOLUMN_HEADING  = "ValidPropertyColumn.heading";
  public final static String VALIDPROPERTYCOLUMN_VALID    = "ValidPropertyColumn.valid";
  public final static String VALIDPROPERTYCOLUMN_INVALID  = "ValidPropertyColumn.invalid";

  // ViewPanel
  public final static String VIEWPANEL_SAVE           = "ViewPanel.button.save";
  public final static String VIEWPANEL_MESSAGE_OVERWRITE = "ViewPanel.message.overwrite";
  public final static String VIEWPANEL_TITLE_SAVE     = "ViewPanel.title.save";
  public final static String VIEWPANEL_MESSAGE_SAVEERROR = "ViewPanel.message.saveError";
  public final static String VIEWPANEL_DIALOG_TITLE   = "ViewPanel.dialog.title";

  // LicenseServerPanel
  public final static String LICENSESERVERPANEL_LABEL_SERVERHOSTNAME = "LicenseServerPanel.label.serverHostname";
  public final static String LICENSESERVERPANEL_BUTTON_TEST         = "LicenseServerPanel.button.test";
  public final static String LICENSESERVERPANEL_BUTTON_APPLY        = "LicenseServerPanel.button.apply";
  public final static String LICENSESERVERPANEL_BUTTON_ADMIN        = "LicenseServerPanel.button.admin";
  
  public final static String LICENSESERVERPANEL_TITLE_WARNING       = "LicenseServerPanel.title.warning";
  
  public final static String LICENSESERVERPANEL_MESSAGE_SETERROR    = "LicenseServerPanel.message.setError";
  public final static String LICENSESERVERPANEL_MESSAGE_NOSERVER    = "LicenseServerPanel.message.noServer";
  public final static String LICENSESERVERPANEL_MESSAGE_SERVERSET   = "LicenseServerPanel.message.serverSet";
  public final static String LICENSESERVERPANEL_MESSAGE_AVAIL       = "LicenseServerPanel.message.avail";
  public final static String LICENSESERVERPANEL_MESSAGE_NOTAVAIL    = "LicenseServerPanel.message.notAvail";
  public final static String LICENSESERVERPANEL_MESSAGE_ADMIN       = "LicenseServerPanel.message.admin";

  // ACCESSOR METHODS
  public static ResourceBundle getResourceBundle () { return rb; }

  // HELPER METHODS
  public static String format(String key, Object o) {
    // Looks up the pattern and puts o in place of {0}, so a pattern "Cannot read {0}" with "a.lic"
    // yields "Cannot read a.lic". MessageFormat rules apply, so a literal apostrophe in the bundle
    // text must be written twice.
    return MessageFormat.format(rb.getString(key), o);
  }
}
