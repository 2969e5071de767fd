/*
 * Checks that ProductParser turns a product XML string into ProductData: the name comes from an
 * attribute, the id and version from child element text, and the build date and level from the
 * build-info element's attributes.
 */
package com.raldaro.spotlight.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProductParserTest {

    @Test
    public void readsNameIdVersionAndBuildInfo() throws Exception {
        ProductParser.ProductData p = new ProductParser().getProductData(
                "<product name=\"SoWL\"><id>sowl</id><version>1.1.4</version>"
                + "<build-info date=\"Dec 23, 2005\" level=\"r100101\"/></product>");
        assertEquals("SoWL", p.getName());
        assertEquals("sowl", p.getId().getPCDATA());
        assertEquals("1.1.4", p.getVersion().getPCDATA());
        assertEquals("Dec 23, 2005", p.getBuildInfo().getDate());
        assertEquals("r100101", p.getBuildInfo().getLevel());
    }
}
