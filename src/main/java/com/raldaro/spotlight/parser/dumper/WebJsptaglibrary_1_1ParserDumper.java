package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.WebJsptaglibrary_1_1Parser;

/**
 * Stateless static printers that write to System.out a tree of parsed tag-library data. Each level
 * adds four spaces to the indent it was given, so a TaglibData dumped with "" prints its own
 * fields at four spaces, each TagData at four spaces with its fields at eight, and each
 * AttributeData at eight with its fields at twelve.
 */
public class WebJsptaglibrary_1_1ParserDumper {
/**
 *  For a given AttributeData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the AttributeData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpAttribute(WebJsptaglibrary_1_1Parser.AttributeData obj, String indent){
        System.out.print(indent);
        // The widened indent lives only in this call's local copy, so the caller's indent is
        // unchanged once this returns. The header line above uses the old prefix and every field
        // and child below uses the new one.
        indent += "    ";
        System.out.println("AttributeData:");
        System.out.print(indent);
        // The id is printed even when it is null, and string concatenation then shows it as
        // "null". The same holds for every id and PCDATA line in this class.
        System.out.println("Attribute id = " + obj.getId());
        // Optional children are dumped only when present, so an absent name, required or
        // rtexprvalue produces no line at all rather than a null placeholder.
        if (obj.getName() != null)
            dumpName(obj.getName(), indent);
        if (obj.getRequired() != null)
            dumpRequired(obj.getRequired(), indent);
        if (obj.getRtexprvalue() != null)
            dumpRtexprvalue(obj.getRtexprvalue(), indent);
        // Every dump method ends with an empty line, so nested children leave blank lines between
        // themselves and whatever follows inside their parent.
        System.out.println();
    }
/**
 *  For a given BodycontentData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the BodycontentData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpBodycontent(WebJsptaglibrary_1_1Parser.BodycontentData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("BodycontentData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        // Leaf elements carry only an id and their text content; they have no child elements to
        // descend into.
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
/**
 *  For a given InfoData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the InfoData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpInfo(WebJsptaglibrary_1_1Parser.InfoData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("InfoData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
/**
 *  For a given JspversionData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the JspversionData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpJspversion(WebJsptaglibrary_1_1Parser.JspversionData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("JspversionData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
/**
 *  For a given NameData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the NameData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpName(WebJsptaglibrary_1_1Parser.NameData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("NameData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
/**
 *  For a given RequiredData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the RequiredData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpRequired(WebJsptaglibrary_1_1Parser.RequiredData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("RequiredData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
/**
 *  For a given RtexprvalueData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the RtexprvalueData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpRtexprvalue(WebJsptaglibrary_1_1Parser.RtexprvalueData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("RtexprvalueData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
/**
 *  For a given ShortnameData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the ShortnameData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpShortname(WebJsptaglibrary_1_1Parser.ShortnameData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("ShortnameData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
/**
 *  For a given TagData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the TagData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpTag(WebJsptaglibrary_1_1Parser.TagData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("TagData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        // The children print in this fixed order: name, tagclass, teiclass, bodycontent, info,
        // then the attributes. Reordering these calls changes the printed layout.
        if (obj.getName() != null)
            dumpName(obj.getName(), indent);
        if (obj.getTagclass() != null)
            dumpTagclass(obj.getTagclass(), indent);
        if (obj.getTeiclass() != null)
            dumpTeiclass(obj.getTeiclass(), indent);
        if (obj.getBodycontent() != null)
            dumpBodycontent(obj.getBodycontent(), indent);
        if (obj.getInfo() != null)
            dumpInfo(obj.getInfo(), indent);
        {
            // Unlike name, tagclass and the other singular children, the attribute array is not
            // null-checked. Its entries are dumped in array order, and an empty array prints
            // nothing here.
            WebJsptaglibrary_1_1Parser.AttributeData[] array = obj.getAttributeArray();
            for (int i=0; i<array.length; i++){
                dumpAttribute(array[i], indent);
            }
        }
        System.out.println();
    }
/**
 *  For a given TagclassData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the TagclassData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpTagclass(WebJsptaglibrary_1_1Parser.TagclassData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("TagclassData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
/**
 *  For a given TaglibData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the TaglibData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpTaglib(WebJsptaglibrary_1_1Parser.TaglibData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("TaglibData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        // The xmlns attribute appears only on TaglibData and, like the id, is printed even when it
        // is null.
        System.out.println("Attribute xmlns = " + obj.getXmlns());
        // The children print in this fixed order: tlibversion, jspversion, shortname, uri, info,
        // then the tags. An absent singular child is skipped silently.
        if (obj.getTlibversion() != null)
            dumpTlibversion(obj.getTlibversion(), indent);
        if (obj.getJspversion() != null)
            dumpJspversion(obj.getJspversion(), indent);
        if (obj.getShortname() != null)
            dumpShortname(obj.getShortname(), indent);
        if (obj.getUri() != null)
            dumpUri(obj.getUri(), indent);
        if (obj.getInfo() != null)
            dumpInfo(obj.getInfo(), indent);
        {
            // The tag array, like the attribute array, is read without a null check. Tags print in
            // array order, each one nested four spaces deeper than this taglib's own fields.
            WebJsptaglibrary_1_1Parser.TagData[] array = obj.getTagArray();
            for (int i=0; i<array.length; i++){
                dumpTag(array[i], indent);
            }
        }
        System.out.println();
    }
/**
 *  For a given TeiclassData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the TeiclassData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpTeiclass(WebJsptaglibrary_1_1Parser.TeiclassData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("TeiclassData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
/**
 *  For a given TlibversionData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the TlibversionData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpTlibversion(WebJsptaglibrary_1_1Parser.TlibversionData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("TlibversionData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
/**
 *  For a given UriData class, display the contents of that class in
 * the format of the JSP XSD file.  Call the sub-element dump functions as
 * necessary.
 *
 * @param obj the UriData to display
 * @param indent the prefix for each printed line
 */
    public static void dumpUri(WebJsptaglibrary_1_1Parser.UriData obj, String indent){
        System.out.print(indent);
        indent += "    ";
        System.out.println("UriData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + obj.getId());
        System.out.print(indent);
        System.out.println("PCDATA: " + obj.getPCDATA());
        System.out.println();
    }
}
