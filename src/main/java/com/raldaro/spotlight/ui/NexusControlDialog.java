/*
 * Builds the command lines that start and stop a recording through the scripts/nexusctl tool,
 * using a modal Swing form laid out by hand. The constructor reads the localized unit names,
 * builds the widgets, and then fills the button groups and unit combos. Pressing OK turns the
 * current field values into a start command, stores it in paramList and disposes the dialog.
 * Callers read that string with getNexusStartCommand after the modal call returns. They can also
 * ask getNexusStopCommand for a stop command built from the same host, port and credential fields.
 */
package com.raldaro.spotlight.ui;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.SwingConstants;

public class NexusControlDialog extends javax.swing.JDialog {
    /**
     * Stays null until OK is pressed; it then holds the full start command assembled by
     * createParamList.
     */
    private String paramList;
    /**
     * Relative script path plus subcommand, joined with the platform separator: scripts/nexusctl
     * start-recording on Unix-like systems and scripts\nexusctl start-recording on Windows.
     */
    private static final String NEXUS_START_COMMAND = new StringBuffer()
            .append("scripts").append(File.separator)
            .append("nexusctl start-recording").toString();
    private static final String NEXUS_STOP_COMMAND = new StringBuffer()
            .append("scripts").append(File.separator)
            .append("nexusctl stop-recording").toString();
    /**
     * Localized unit labels that fill both unit combos; createParamList compares the selected item
     * against these same strings to pick the s, m or h suffix.
     */
    private String HOUR;
    private String MINUTE;
    private String SECOND;
    /**
     * Resolved during field initialization, after super() but before the constructor body, using
     * the dialog's locale; every visible label and the three unit names come from it.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.resources.LocaleBundle", getLocale());
    private javax.swing.JButton btnOK;
    private javax.swing.ButtonGroup grpDetail;
    private javax.swing.ButtonGroup grpDuration;
    private javax.swing.JCheckBox jcbAppendTime;
    private javax.swing.JCheckBox jcbComponentDetail;
    private javax.swing.JCheckBox jcbFullDetail;
    private javax.swing.JComboBox jcbHMS;
    private javax.swing.JCheckBox jcbIndefinite;
    private javax.swing.JComboBox jcbTimeSlice;
    private javax.swing.JCheckBox jcbTimed;
    private javax.swing.JPasswordField jpfPassword;
    private javax.swing.JSlider jslSampling;
    private javax.swing.JTextField jtfHost;
    private javax.swing.JTextField jtfPort;
    private javax.swing.JTextField jtfSessionName;
    private javax.swing.JTextField jtfTimeSlice;
    private javax.swing.JTextField jtfTimed;
    private javax.swing.JTextField jtfUsername;
    private javax.swing.JLabel lblHost;
    private javax.swing.JLabel lblPassword;
    private javax.swing.JLabel lblPort;
    private javax.swing.JLabel lblSampling;
    private javax.swing.JLabel lblSessionName;
    private javax.swing.JLabel lblTimeSlice;
    private javax.swing.JLabel lblUsername;
    private javax.swing.JPanel pnlRecordingDetail;
    private javax.swing.JPanel pnlRecordingDuration;
    
    /**
     * The unit labels must be read before initDefaults adds them, and initDefaults must run after
     * initComponents because the button groups and combos are created there.
     */
    public NexusControlDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        HOUR = bundle.getString("Hour");
        MINUTE = bundle.getString("Minute");
        SECOND = bundle.getString("Second");
        initComponents();
        initDefaults();
    }
    
    /**
     * Placing each pair of check boxes in a ButtonGroup makes them act like radio buttons, so only
     * one of Indefinite/Timed and one of Full/Component detail can be selected; the defaults set
     * earlier (Timed, Component Detail) survive because each group starts with just one selected
     * box.
     */
    private void initDefaults() {
        // add checkboxes
        grpDuration.add(jcbIndefinite);
        grpDuration.add(jcbTimed);
        grpDetail.add(jcbFullDetail);
        grpDetail.add(jcbComponentDetail);
        
        // add combobox choices
        jcbHMS.addItem(SECOND);
        jcbHMS.addItem(MINUTE);
        jcbHMS.addItem(HOUR);
        // Minute is the default unit, so with the default texts 30 and 1 the command asks for 30
        // minutes with 1-minute slices.
        jcbHMS.setSelectedItem(MINUTE);
        jcbTimeSlice.addItem(SECOND);
        jcbTimeSlice.addItem(MINUTE);
        jcbTimeSlice.addItem(HOUR);
        jcbTimeSlice.setSelectedItem(MINUTE);
    }
    
    /**
     * Creates every widget and places it with fixed pixel bounds on a null layout, so moving or
     * resizing a control means editing its setBounds call; all text fields share one focus
     * listener.
     */
    private void initComponents() {
        grpDuration = new javax.swing.ButtonGroup();
        grpDetail = new javax.swing.ButtonGroup();
        lblHost = new javax.swing.JLabel();
        jtfHost = new javax.swing.JTextField();
        lblPort = new javax.swing.JLabel();
        jtfPort = new javax.swing.JTextField();
        lblSessionName = new javax.swing.JLabel();
        jtfSessionName = new javax.swing.JTextField();
        jcbAppendTime = new javax.swing.JCheckBox();
        pnlRecordingDuration = new javax.swing.JPanel();
        jcbIndefinite = new javax.swing.JCheckBox();
        jcbTimed = new javax.swing.JCheckBox();
        jtfTimed = new javax.swing.JTextField();
        jcbHMS = new javax.swing.JComboBox();
        pnlRecordingDetail = new javax.swing.JPanel();
        jcbFullDetail = new javax.swing.JCheckBox();
        jcbComponentDetail = new javax.swing.JCheckBox();
        lblTimeSlice = new javax.swing.JLabel();
        jtfTimeSlice = new javax.swing.JTextField();
        jcbTimeSlice = new javax.swing.JComboBox();
        lblSampling = new javax.swing.JLabel();
        btnOK = new javax.swing.JButton();
        lblUsername = new javax.swing.JLabel();
        jtfUsername = new javax.swing.JTextField();
        lblPassword = new javax.swing.JLabel();
        jpfPassword = new javax.swing.JPasswordField();
        jslSampling = new javax.swing.JSlider();
        com.raldaro.common.gui.FocusTextSelecter focusTextSelecter = new com.raldaro.common.gui.FocusTextSelecter();

        //======== this ========
        getContentPane().setLayout(null);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("Performasure Nexus Control Dialog"));
        // Any position set here is replaced by the setBounds call at the end of this method.
        setLocationRelativeTo(this);
        setModal(true);
        setResizable(false);
        // Closing the window goes through closeDialog, which hides and disposes the dialog without
        // building a command, so paramList stays null.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                closeDialog();
            }
        });
        
        // ---- lblHost ----
        lblHost.setHorizontalAlignment(SwingConstants.RIGHT);
        lblHost.setText(bundle.getString("Nexus Host :"));
        getContentPane().add(lblHost);
        lblHost.setBounds(10, 80, 90, 16);
        
        // ---- jtfHost ----
        jtfHost.setText("localhost");
        jtfHost.addFocusListener(focusTextSelecter);
        getContentPane().add(jtfHost);
        jtfHost.setBounds(110, 80, 170, 20);
        
        // ---- lblPort ----
        lblPort.setHorizontalAlignment(SwingConstants.LEFT);
        lblPort.setText(bundle.getString("Port :"));
        getContentPane().add(lblPort);
        lblPort.setBounds(330, 80, 30, 20);
        
        // ---- jtfPort ----
        jtfPort.setText("41705");
        jtfPort.addFocusListener(focusTextSelecter);
        getContentPane().add(jtfPort);
        jtfPort.setBounds(370, 80, 80, 20);
        
        // ---- lblSessionName ----
        lblSessionName.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSessionName.setText(bundle.getString("Session Name :"));
        getContentPane().add(lblSessionName);
        lblSessionName.setBounds(10, 40, 90, 16);
        
        // ---- jtfSessionName ----
        jtfSessionName.setText(bundle.getString("MySession"));
        jtfSessionName.addFocusListener(focusTextSelecter);
        getContentPane().add(jtfSessionName);
        jtfSessionName.setBounds(110, 40, 170, 20);
        
        // ---- jcbAppendTime ----
        jcbAppendTime.setSelected(true);
        jcbAppendTime.setText(bundle.getString("Append Timestamp"));
        jcbAppendTime.setHorizontalAlignment(SwingConstants.RIGHT);
        getContentPane().add(jcbAppendTime);
        jcbAppendTime.setBounds(310, 40, 140, 24);
        
        // ======== pnlRecordingDuration ========
        pnlRecordingDuration.setLayout(null);
        pnlRecordingDuration.setBorder(new javax.swing.border.TitledBorder(null, bundle.getString("Recording Duration"),
        javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION));
        
        // ---- jcbIndefinite ----
        jcbIndefinite.setText(bundle.getString("Indefinite"));
        pnlRecordingDuration.add(jcbIndefinite);
        jcbIndefinite.setBounds(20, 20, 77, 24);
        
        // ---- jcbTimed ----
        jcbTimed.setSelected(true);
        jcbTimed.setText(bundle.getString("Timed :"));
        pnlRecordingDuration.add(jcbTimed);
        jcbTimed.setBounds(20, 50, 70, 24);
        
        // ---- jtfTimed ----
        jtfTimed.setText("30");
        // The duration text is sent as typed, with no numeric check, followed directly by the unit
        // letter.
        jtfTimed.addFocusListener(focusTextSelecter);
        pnlRecordingDuration.add(jtfTimed);
        jtfTimed.setBounds(90, 50, 30, 20);
        
        // ---- jcbHMS ----
        pnlRecordingDuration.add(jcbHMS);
        jcbHMS.setBounds(120, 50, 80, 20);
        
        getContentPane().add(pnlRecordingDuration);
        pnlRecordingDuration.setBounds(30, 160, 210, 80);
        
        // ======== pnlRecordingDetail ========
        pnlRecordingDetail.setLayout(null);
        pnlRecordingDetail.setBorder(new javax.swing.border.TitledBorder(null, bundle.getString("Recording Detail"),
        javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION));
        
        // ---- jcbFullDetail ----
        jcbFullDetail.setText(bundle.getString("Full Detail"));
        pnlRecordingDetail.add(jcbFullDetail);
        jcbFullDetail.setBounds(20, 20, 100, 24);
        
        // ---- jcbComponentDetail ----
        jcbComponentDetail.setSelected(true);
        jcbComponentDetail.setText(bundle.getString("Component Detail"));
        pnlRecordingDetail.add(jcbComponentDetail);
        jcbComponentDetail.setBounds(20, 50, 130, 24);
        
        getContentPane().add(pnlRecordingDetail);
        pnlRecordingDetail.setBounds(250, 160, 200, 80);
        
        // ---- lblTimeSlice ----
        lblTimeSlice.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTimeSlice.setText(bundle.getString("Time Slice Size :"));
        getContentPane().add(lblTimeSlice);
        lblTimeSlice.setBounds(10, 260, 130, 16);
        
        // ---- jtfTimeSlice ----
        jtfTimeSlice.setText("1");
        jtfTimeSlice.addFocusListener(focusTextSelecter);
        getContentPane().add(jtfTimeSlice);
        jtfTimeSlice.setBounds(160, 260, 30, 20);
        
        // ---- jcbTimeSlice ----
        getContentPane().add(jcbTimeSlice);
        jcbTimeSlice.setBounds(190, 260, 140, 20);
        
        // ---- lblSampling ----
        lblSampling.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSampling.setText(bundle.getString("Sampling Overhead :"));
        getContentPane().add(lblSampling);
        lblSampling.setBounds(20, 290, 120, 16);
        
        // ---- btnOK ----
        btnOK.setText(bundle.getString("OK"));
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btnOKActionPerformed();
            }
        });
        getContentPane().add(btnOK);
        btnOK.setBounds(210, 360, 60, 26);
        
        // ---- lblUsername ----
        lblUsername.setHorizontalAlignment(SwingConstants.RIGHT);
        lblUsername.setText(bundle.getString("Username :"));
        getContentPane().add(lblUsername);
        lblUsername.setBounds(20, 120, 80, 16);
        getContentPane().add(jtfUsername);
        jtfUsername.addFocusListener(focusTextSelecter);
        jtfUsername.setBounds(110, 120, 170, 20);
        
        // ---- lblPassword ----
        lblPassword.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPassword.setText(bundle.getString("Password :"));
        getContentPane().add(lblPassword);
        lblPassword.setBounds(290, 120, 70, 16);
        getContentPane().add(jpfPassword);
        jpfPassword.addFocusListener(focusTextSelecter);
        jpfPassword.setBounds(370, 120, 80, 20);
        
        // ---- jslSampling ----
        jslSampling.setMajorTickSpacing(20);
        jslSampling.setMinorTickSpacing(10);
        jslSampling.setPaintLabels(true);
        jslSampling.setPaintTicks(true);
        jslSampling.setSnapToTicks(true);
        getContentPane().add(jslSampling);
        jslSampling.setBounds(150, 290, 190, 50);
        
        // Centers the fixed 475 by 430 window on the screen; a 1920x1080 screen gives
        // x=(1920-475)/2=722 and y=(1080-430)/2=325.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 475)/2, (screenSize.height - 430)/2, 475, 430);
    }
    
    /**
     * This is the only path that produces a start command: it builds the string and then disposes
     * the dialog.
     */
    private void btnOKActionPerformed() {
        createParamList();
    }
    
    /** Closes the dialog */
    final void closeDialog() {
        // Hides the dialog first, which lets a modal show call return, then releases its native
        // window resources.
        setVisible(false);
        dispose();
    }
    
    /**
     * Reads every field, then appends options in a fixed order: -user, -pwd, -n, -a, -l or -i, -t,
     * -f or -c, -s and -r host:port. Empty username, password, session name and time slice texts
     * drop their option, while the duration, host and port texts are appended as typed.
     */
    private void createParamList() {
        String strSessionName = jtfSessionName.getText();
        boolean boolAppendTimestamp = jcbAppendTime.isSelected();
        String strHost = jtfHost.getText();
        String strPort = jtfPort.getText();
        // Timed and Indefinite share a button group, so false here means Indefinite and produces
        // -i instead of -l.
        boolean boolIsTimed = jcbTimed.isSelected();
        String strDuration = jtfTimed.getText();
        String strDurationUnits = (String)jcbHMS.getSelectedItem();
        boolean boolFullDetail = jcbFullDetail.isSelected();
        int iSampling = jslSampling.getValue();
        String strUsername = jtfUsername.getText();
        String strPassword = new String(jpfPassword.getPassword());
        String strTimeSlice = jtfTimeSlice.getText();
        String strTimeSliceUnits = (String)jcbTimeSlice.getSelectedItem();
        
        StringBuffer buffParams = new StringBuffer();
        buffParams.append(NEXUS_START_COMMAND);
        
        // username
        if (strUsername != null && strUsername.length() > 0) {
            buffParams.append(new StringBuffer()
                    .append(" -user ")
                    .append(strUsername).toString());
        }
        
        // password
        if (strPassword != null && strPassword.length() > 0) {
            buffParams.append(new StringBuffer()
                    .append(" -pwd ")
                    .append(strPassword).toString());
        }
        
        // session name
        if (strSessionName != null
                && strSessionName.length() > 0) {
            buffParams.append(new StringBuffer()
                    .append(" -n ")
                    .append(strSessionName).toString());
        }
        
        // append timestamp
        if (boolAppendTimestamp) {
            // The trailing space here, and in -i, -f and -c, puts two spaces before the next
            // option.
            buffParams.append(" -a ");
        }
        
        // recording duration
        if (boolIsTimed) {
            // append units (s, m, or h)
            if (strDurationUnits.equals(SECOND)) {
                strDurationUnits = "s";
            } else if (strDurationUnits.equals(MINUTE)) {
                strDurationUnits = "m";
            } else if (strDurationUnits.equals(HOUR)) {
                strDurationUnits = "h";
            }
            // Number and unit are joined without a space, so 30 with Minute gives -l 30m. A label
            // matching none of the three units would pass through unchanged, but the combo holds
            // only those three.
            buffParams.append(new StringBuffer()
                    .append(" -l ")
                    .append(strDuration)
                    .append(strDurationUnits).toString());
        } else {
            // indefinite recording
            buffParams.append(" -i ");
        }
        
        // time slice size
        if (strTimeSlice != null && strTimeSlice.length() > 0) {
            // Uses the same label-to-suffix mapping as the duration; the defaults 1 and Minute
            // give -t 1m.
            if (strTimeSliceUnits.equals(SECOND)) {
                strTimeSliceUnits = "s";
            } else if (strTimeSliceUnits.equals(MINUTE)) {
                strTimeSliceUnits = "m";
            } else if (strTimeSliceUnits.equals(HOUR)) {
                strTimeSliceUnits = "h";
            }
            buffParams.append(new StringBuffer()
                    .append(" -t ")
                    .append(strTimeSlice)
                    .append(strTimeSliceUnits).toString());
        }
        
        // recording detail
        if (boolFullDetail) {
            // Full and Component detail share a button group, so the else branch means Component
            // detail.
            buffParams.append(" -f ");
        } else {
            buffParams.append(" -c ");
        }
        
        // sampling
        buffParams.append(new StringBuffer()
                .append(" -s ")
                .append(iSampling).toString());
        
        // host/port
        buffParams.append(new StringBuffer()
                .append(" -r ")
                .append(strHost)
                .append(":")
                .append(strPort).toString());
        
        // With all defaults and no credentials, the result is scripts/nexusctl start-recording -n
        // <session> -a  -l 30m -t 1m -c  -s 50 -r localhost:41705.
        paramList = buffParams.toString();
        
        // Disposing hides the dialog, which ends the modal wait so the caller can read
        // getNexusStartCommand.
        dispose();
    }
    
    /**
     * Returns null if the dialog was closed without pressing OK.
     */
    public String getNexusStartCommand() {
        return paramList;
    }
    
    /**
     * Builds a new string from the current host, port and credential fields on each call,
     * independent of paramList. Unlike the start command, -r comes before -user and -pwd; with
     * defaults the result is scripts/nexusctl stop-recording -r localhost:41705.
     */
    public String getNexusStopCommand() {
        String strHost = jtfHost.getText();
        String strPort = jtfPort.getText();
        String strUsername = jtfUsername.getText();
        String strPassword = new String(jpfPassword.getPassword());
        String strParamPassword = "";
        String strParamUser = "";
        
        if (strUsername != null && strUsername.length() > 0) {
            strParamUser = new StringBuffer()
                    .append(" -user ")
                    .append(strUsername).toString();
        }
        
        if (strPassword != null && strPassword.length() > 0) {
            strParamPassword = new StringBuffer()
                    .append(" -pwd ")
                    .append(strPassword).toString();
        }
        
        return new StringBuffer()
                .append(NEXUS_STOP_COMMAND)
                .append(" -r ")
                .append(strHost)
                .append(":")
                .append(strPort)
                .append(strParamUser)
                .append(strParamPassword).toString();
    }
    
    public static void main(String[] args) {
        // Standalone launch for viewing the dialog; show is a deprecated alias for
        // setVisible(true). Showing the dialog gives its hidden owner a window too, which must go
        // for the program to end once the dialog closes.
        javax.swing.JFrame owner = new javax.swing.JFrame();
        new NexusControlDialog(owner, true).show();
        owner.dispose();
    }
}
