package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.WebJsptaglibrary_1_2Parser;

/**
 * A class used to dump the parser data content into system.out.
 */
public class WebJsptaglibrary_1_2ParserDumper
{
   
   /**
    * Creates a new instance of WebJsptaglibrary_1_2ParserDumper
    */
   public WebJsptaglibrary_1_2ParserDumper()
   {
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpAttribute(WebJsptaglibrary_1_2Parser.AttributeData data,
                                    String indent)
   {
      // The header goes out at the caller's indent, and only the nested lines use the deeper one.
      // Reassigning the parameter doesn't change the caller's string, so sibling calls keep their
      // own depth.
      System.out.print(indent);
      // Each nesting level adds four spaces. A child called from here starts at indent + 4 and its
      // own fields print at indent + 8.
      indent += "    ";
      
      System.out.println("AttributeData:");
      // The indent is printed before println so that the label starts on an already indented line.
      // The same print-then-println pair is used for every line this class writes.
      System.out.print(indent);
      
      // String concatenation prints a null id as the text "null", so no null check is needed here.
      System.out.println("Attribute id = " + data.getId());
      
      // Optional children are dumped only when present. They print in the fixed order of these
      // checks, whatever order they had in the source.
      if (data.getName() != null)
         dumpName(data.getName(), indent);
      
      if (data.getRequired() != null)
         dumpRequired(data.getRequired(), indent);
      
      if (data.getRtexprvalue() != null)
         dumpRtexprvalue(data.getRtexprvalue(), indent);
      
      if (data.getType() != null)
         dumpType(data.getType(), indent);
      
      if (data.getDescription() != null)
         dumpDescription(data.getDescription(), indent);
      
      // A blank line closes every node, so nested nodes produce consecutive blank lines at the end
      // of a subtree.
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpBodyContent(WebJsptaglibrary_1_2Parser.BodyContentData data,
                                      String indent)
   {
      
      System.out.print(indent);
      
      // This is the deeper indent for the id and PCDATA lines below. The header above already used
      // the caller's indent.
      indent += "    ";
      
      System.out.println("BodyContentData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      // A null PCDATA prints as "null" through concatenation rather than throwing.
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpDeclare(WebJsptaglibrary_1_2Parser.DeclareData data,
                                  String indent)
   {
      System.out.print(indent);
      // This node has no id line, so only the PCDATA line uses the deeper indent.
      indent += "    ";
      
      System.out.println("DeclareData:");
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpDescription(WebJsptaglibrary_1_2Parser.DescriptionData data,
                                      String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("DescriptionData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpDisplayName(WebJsptaglibrary_1_2Parser.DisplayNameData data,
                                      String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("DisplayNameData:");
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpExample(WebJsptaglibrary_1_2Parser.ExampleData data,
                                  String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("ExampleData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpInitParam(WebJsptaglibrary_1_2Parser.InitParamData data,
                                    String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      // No indent is printed after the header here. Each child dump prints its own indent before
      // its header, so nothing is lost.
      System.out.println("InitParamData:");
      
      // If every child is null, only the header and the closing blank line are written.
      if (data.getParamName() != null)
         dumpParamName(data.getParamName(), indent);
      
      if (data.getParamValue() != null)
         dumpParamValue(data.getParamValue(), indent);
      
      if (data.getDescription() != null)
         dumpDescription(data.getDescription(), indent);
      
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpJspVersion(WebJsptaglibrary_1_2Parser.JspVersionData data,
                                     String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("JspVersionData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpLargeIcon(WebJsptaglibrary_1_2Parser.LargeIconData data,
                                    String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("LargeIconData:");
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpListener(WebJsptaglibrary_1_2Parser.ListenerData data,
                                   String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("ListenerData:");
      System.out.print(indent);
      
      // The id line needs the explicit indent printed above it. The child dumped next starts a
      // fresh line with its own indent.
      System.out.println("Attribute id = " + data.getId());
      
      if (data.getListenerClass() != null)
         dumpListenerClass(data.getListenerClass(), indent);
      
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpListenerClass(WebJsptaglibrary_1_2Parser.ListenerClassData data,
                                        String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("ListenerClassData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpName(WebJsptaglibrary_1_2Parser.NameData data,
                               String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("NameData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpNameFromAttribute(WebJsptaglibrary_1_2Parser.NameFromAttributeData data,
                                            String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("NameFromAttributeData:");
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpNameGiven(WebJsptaglibrary_1_2Parser.NameGivenData data,
                                    String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("NameGivenData:");
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpParamName(WebJsptaglibrary_1_2Parser.ParamNameData data,
                                    String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("ParamNameData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpParamValue(WebJsptaglibrary_1_2Parser.ParamValueData data,
                                     String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("ParamValueData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpRequired(WebJsptaglibrary_1_2Parser.RequiredData data,
                                   String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("RequiredData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpRtexprvalue(WebJsptaglibrary_1_2Parser.RtexprvalueData data,
                                      String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("RtexprvalueData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpScope(WebJsptaglibrary_1_2Parser.ScopeData data,
                                String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("ScopeData:");
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpShortName(WebJsptaglibrary_1_2Parser.ShortNameData data,
                                    String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("ShortNameData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpSmallIcon(WebJsptaglibrary_1_2Parser.SmallIconData data,
                                    String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("SmallIconData:");
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpTag(WebJsptaglibrary_1_2Parser.TagData data,
                              String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("TagData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      
      if (data.getName() != null)
         dumpName(data.getName(), indent);
      
      if (data.getTagClass() != null)
         dumpTagClass(data.getTagClass(), indent);
      
      if (data.getTeiClass() != null)
         dumpTeiClass(data.getTeiClass(), indent);
      
      if (data.getBodyContent() != null)
         dumpBodyContent(data.getBodyContent(), indent);
      
      if (data.getDisplayName() != null)
         dumpDisplayName(data.getDisplayName(), indent);
      
      if (data.getSmallIcon() != null)
         dumpSmallIcon(data.getSmallIcon(), indent);
      
      if (data.getLargeIcon() != null)
         dumpLargeIcon(data.getLargeIcon(), indent);
      
      if (data.getDescription() != null)
         dumpDescription(data.getDescription(), indent);
      
      if (data.getExample() != null)
         dumpExample(data.getExample(), indent);
      
      // The arrays are dereferenced without a null check, so the getter must return an array. An
      // empty array writes nothing.
      WebJsptaglibrary_1_2Parser.VariableData[] variable = data.getVariableArray();
      
      // Variables print after all single-valued children and before attributes. Each one is nested
      // at this tag's deeper indent.
      for (int i = 0; i < variable.length; i++)
         dumpVariable(variable[i], indent);
      
      WebJsptaglibrary_1_2Parser.AttributeData[] attribute = data.getAttributeArray();
      
      // Attributes print last, one full AttributeData block per entry, in array order.
      for (int i = 0; i < attribute.length; i++)
         dumpAttribute(attribute[i], indent);
      
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpTagClass(WebJsptaglibrary_1_2Parser.TagClassData data,
                                   String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("TagClassData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpTaglib(WebJsptaglibrary_1_2Parser.TaglibData data,
                                 String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      // TaglibData is the usual root. Calling it with "" puts the header at column 0, its children
      // at four spaces and their fields at eight.
      System.out.println("TaglibData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      // The xmlns line goes out unconditionally, like the id, and prints "null" when absent.
      System.out.println("Attribute xmlns = " + data.getXmlns());
      
      // The single-valued children follow in this fixed order. After them come the validator, the
      // listeners and finally the tags.
      if (data.getTlibVersion() != null)
         dumpTlibVersion(data.getTlibVersion(), indent);
      
      if (data.getJspVersion() != null)
         dumpJspVersion(data.getJspVersion(), indent);
      
      if (data.getShortName() != null)
         dumpShortName(data.getShortName(), indent);
      
      if (data.getUri() != null)
         dumpUri(data.getUri(), indent);
      
      if (data.getDisplayName() != null)
         dumpDisplayName(data.getDisplayName(), indent);
      
      if (data.getSmallIcon() != null)
         dumpSmallIcon(data.getSmallIcon(), indent);
      
      if (data.getLargeIcon() != null)
         dumpLargeIcon(data.getLargeIcon(), indent);
      
      if (data.getDescription() != null)
         dumpDescription(data.getDescription(), indent);
      
      if (data.getValidator() != null)
         dumpValidator(data.getValidator(), indent);
      
      // Each listener and tag is dumped recursively at the deeper indent. An empty array
      // contributes nothing.
      WebJsptaglibrary_1_2Parser.ListenerData[] listener = data.getListenerArray();
      
      for (int i = 0; i < listener.length; i++)
         dumpListener(listener[i], indent);
      
      WebJsptaglibrary_1_2Parser.TagData[] tag = data.getTagArray();
      
      for (int i = 0; i < tag.length; i++)
         dumpTag(tag[i], indent);
      
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpTeiClass(WebJsptaglibrary_1_2Parser.TeiClassData data,
                                   String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("TeiClassData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpTlibVersion(WebJsptaglibrary_1_2Parser.TlibVersionData data,
                                      String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("TlibVersionData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpType(WebJsptaglibrary_1_2Parser.TypeData data,
                               String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("TypeData:");
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpUri(WebJsptaglibrary_1_2Parser.UriData data,
                              String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("UriData:");
      System.out.print(indent);
      
      System.out.println("Attribute id = " + data.getId());
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpValidator(WebJsptaglibrary_1_2Parser.ValidatorData data,
                                    String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      // No indent is printed after the header, because every child writes its own indent first.
      System.out.println("ValidatorData:");
      
      if (data.getValidatorClass() != null)
         dumpValidatorClass(data.getValidatorClass(), indent);
      
      if (data.getDescription() != null)
         dumpDescription(data.getDescription(), indent);
      
      // Init params come after the class and description, each as a nested InitParamData block.
      WebJsptaglibrary_1_2Parser.InitParamData[] initParam = data.getInitParamArray();
      
      for (int i = 0; i < initParam.length; i++)
         dumpInitParam(initParam[i], indent);
      
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpValidatorClass(WebJsptaglibrary_1_2Parser.ValidatorClassData data,
                                         String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("ValidatorClassData:");
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpVariable(WebJsptaglibrary_1_2Parser.VariableData data,
                                   String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      // The variable header has no own fields, and each present child supplies its own
      // indentation.
      System.out.println("VariableData:");
      
      if (data.getNameGiven() != null)
         dumpNameGiven(data.getNameGiven(), indent);
      
      if (data.getNameFromAttribute() != null)
         dumpNameFromAttribute(data.getNameFromAttribute(), indent);
      
      if (data.getVariableClass() != null)
         dumpVariableClass(data.getVariableClass(), indent);
      
      if (data.getDeclare() != null)
         dumpDeclare(data.getDeclare(), indent);
      
      if (data.getScope() != null)
         dumpScope(data.getScope(), indent);
      
      if (data.getDescription() != null)
         dumpDescription(data.getDescription(), indent);
      
      System.out.println();
   }
   
   /**
    * Dumps the contents of the given data object into system.out
    * 
    * @param data Input to be dumped.
    */
   public static void dumpVariableClass(WebJsptaglibrary_1_2Parser.VariableClassData data,
                                        String indent)
   {
      
      System.out.print(indent);
      
      indent += "    ";
      
      System.out.println("VariableClassData:");
      System.out.print(indent);
      
      System.out.println("PCDATA: " + data.getPCDATA());
      System.out.println();
   }
   
}
