/*
 * Base for profile panels: subclasses supply profile loading and a link back to their
 * LoginProfilesDialog. They inherit a name check that shows a modal error box for a rejected name
 * before returning false.
 */
package com.raldaro.spotlight.ui;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class ProfilePanel extends JPanel {
    /**
     * Each concrete panel must provide this; nothing here calls it.
     */
    public abstract void loadProfiles();
    
    public abstract void setLoginDialogReference(LoginProfilesDialog ref);
    
    /**
     * Checks run in order and stop at the first failure, so only one message box appears. The
     * length limit is checked first (81 characters fails, 80 passes), then each of the nine
     * characters listed in the message. An empty name passes, and a null name throws
     * NullPointerException at the length call.
     */
    public boolean isValidProfileName(String profileName) {
        if (profileName.length() > 80) {
            JOptionPane.showMessageDialog(this,
                    "Please limit the profile name to 80 characters",
                    "Invalid Profile Name",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (profileName.indexOf(':') >= 0) {
            JOptionPane.showMessageDialog(this,
                    "A profile name cannot have these characters: \n    \\ / : * ? \" < > | ",
                    "Invalid Profile Name",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (profileName.indexOf('\\') >= 0) {
            JOptionPane.showMessageDialog(this,
                    "A profile name cannot have these characters: \n    \\ / : * ? \" < > | ",
                    "Invalid Profile Name",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (profileName.indexOf('/') >= 0) {
            JOptionPane.showMessageDialog(this,
                    "A profile name cannot have these characters: \n    \\ / : * ? \" < > | ",
                    "Invalid Profile Name",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (profileName.indexOf('|') >= 0) {
            JOptionPane.showMessageDialog(this,
                    "A profile name cannot have these characters: \n    \\ / : * ? \" < > | ",
                    "Invalid Profile Name",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (profileName.indexOf('*') >= 0) {
            JOptionPane.showMessageDialog(this,
                    "A profile name cannot have these characters: \n    \\ / : * ? \" < > | ",
                    "Invalid Profile Name",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (profileName.indexOf('?') >= 0) {
            JOptionPane.showMessageDialog(this,
                    "A profile name cannot have these characters: \n    \\ / : * ? \" < > | ",
                    "Invalid Profile Name",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (profileName.indexOf('<') >= 0) {
            JOptionPane.showMessageDialog(this,
                    "A profile name cannot have these characters: \n    \\ / : * ? \" < > | ",
                    "Invalid Profile Name",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (profileName.indexOf('>') >= 0) {
            JOptionPane.showMessageDialog(this,
                    "A profile name cannot have these characters: \n    \\ / : * ? \" < > | ",
                    "Invalid Profile Name",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (profileName.indexOf('\"') >= 0) {
            JOptionPane.showMessageDialog(this,
                    "A profile name cannot have these characters: \n    \\ / : * ? \" < > | ",
                    "Invalid Profile Name",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Reached only when the length is at most 80 and none of the nine characters appear.
        return true;
    }
    
}
