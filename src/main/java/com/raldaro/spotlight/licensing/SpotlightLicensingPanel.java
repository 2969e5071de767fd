package com.raldaro.spotlight.licensing;

import com.obnero.licensing.Licenses;
import com.obnero.licensing.swing.DefaultPropertyColumn;
import com.obnero.licensing.swing.LicensingPanel;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class SpotlightLicensingPanel extends LicensingPanel
{
    /**
     * Create a licensing panel.
     * @param licx <code>Licenses</code> object.
     */
	public SpotlightLicensingPanel(Licenses licx)
	{
        // The "get license" URL depends on the detected app server and may be null when none is
        // found.
        this(licx,
             SpotlightLicensingResource.getString("licPanelURLBuy"),
             SpotlightLicensingResource.getLicenseURL(),
             SpotlightLicensingResource.getString("licPanelURLProd"));
    }

    /**
     * Create a licensing panel.
     * @param licx     <code>Licenses</code> object
     * @param url_buy  URL for buying new license
     * @param url_get  URL for getting a license
     * @param url_prod URL for information on product
     */
    public SpotlightLicensingPanel(Licenses licx,
                                String url_buy,
                                String url_get,
                                String url_prod)
    {
        super(licx, url_buy, url_get, url_prod);

        // The column list is fetched, extended and set back so the extra columns follow whatever
        // columns the base panel already defines.
        Vector pcols = getPropertyColumnList();
        pcols.add(new DefaultPropertyColumn("type",
                                            SpotlightLicensingResource.getString("LicensingPanel.heading.type")));
        pcols.add(new ExpiryPropertyColumn());

        setPropertyColumnList(pcols);

        // Buy link is used as given, without parameters appended, and the buy option stays shown
        // for every license.
        setParameterizedBuyURL(false);
        setBuyAlways(true);
    }

    public void actionPerformed(ActionEvent evt)
    {
        super.actionPerformed(evt);
    }

    /**
     * Manual test harness: args[0] is a license database path; a missing argument throws in the
     * try block.
     */
    public static void main(String[] args)
    {
        SpotlightLicensingPanel licPan = null;
        try
        {
            licPan =
                new SpotlightLicensingPanel(new Licenses(new File(args[0])),
                                         "http://www.vim.org",
                                         "http://www.toronto.com",
                                         "http://product.example");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            System.exit(1);
        }

        JDialog dlg = new JDialog((JFrame)null);
        dlg.getContentPane().setLayout(new GridLayout(1, 1));
        dlg.setModal(true);
        dlg.setTitle("Test Licensing Panel");
        dlg.getContentPane().add(licPan, 0);
        dlg.pack();
        dlg.show();
        // The dialog is modal, so exit runs only after the user closes it.
        System.exit(0);
    }
}
