import com.raldaro.spotlight.parser.DescriptorParserHelper;
import com.raldaro.spotlight.parser.EjbJar_2_0Parser;
import com.raldaro.spotlight.parser.WebApp_2_3Parser;
import com.raldaro.spotlight.parser.dumper.EjbJar_2_0ParserDumper;
import com.raldaro.spotlight.parser.dumper.WebApp_2_3ParserDumper;

import java.io.FileInputStream;

/**
 * Example: parses a web.xml and an ejb-jar.xml (the parser is picked from the DOCTYPE) and dumps them.
 * Usage: DumpDescriptors web.xml ejb-jar.xml
 */
public class DumpDescriptors {
    public static void main(String[] args) throws Exception {
        WebApp_2_3ParserDumper.dumpWebApp((WebApp_2_3Parser.WebAppData) DescriptorParserHelper.parse(read(args[0])), "");
        EjbJar_2_0ParserDumper.dumpEjbJar((EjbJar_2_0Parser.EjbJarData) DescriptorParserHelper.parse(read(args[1])), "");
    }

    private static String read(String file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        byte[] b = new byte[in.available()];
        in.read(b);
        in.close();
        return new String(b, "ISO-8859-1");
    }
}
