/*
 * Parses the product file, takes the entry stored under product, and prints its name, id, version,
 * build date and level on one line.
 */
import com.raldaro.spotlight.parser.ProductParser;

/**
 * Example: reads a product description. Usage: ProductInfo product.xml
 */
public class ProductInfo {
    public static void main(String[] args) throws Exception {
        ProductParser.ProductData p = (ProductParser.ProductData)
                new ProductParser().parse(new java.io.FileInputStream(args[0])).get("product");
        System.out.println(p.getName() + " [" + p.getId().getPCDATA() + "] " + p.getVersion().getPCDATA()
                + ", built " + p.getBuildInfo().getDate() + " (" + p.getBuildInfo().getLevel() + ")");
    }
}
