import com.raldaro.common.system.Catalog;
import com.raldaro.common.system.CatalogEntryMissingException;
import com.raldaro.common.system.ParameterFileReader;

import java.util.Properties;

/**
 * Example: reads parameters from an .ini file and binds the objects its catalog.load names.
 * Usage: CatalogExample catalog.ini
 */
public class CatalogExample {
    public static void main(String[] args) throws Exception {
        new ParameterFileReader(args[0]); // adds itself to the Catalog's parameter sources
        System.out.println("mail.host = " + Catalog.getParameter("mail.host"));
        System.out.println("mail.port = " + Catalog.getIntParameter("mail.port"));
        System.out.println("mail.user = " + Catalog.getParameter("mail.user", "(none)"));
        Catalog.loadAndBind();
        System.out.println("mail.settings = " + Catalog.lookup("mail.settings", Properties.class));
        try {
            Catalog.lookup("mail.session", Properties.class);
        } catch (CatalogEntryMissingException e) {
            System.out.println(e.getMessage());
        }
    }
}
