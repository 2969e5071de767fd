/*
 * Parses the XML config file into a ParseTree on behalf of a ConfigurationManager, acting as the
 * tree's context. The top node accepts only a "client" element. Under it, "properties" children
 * become name/value pairs stored in the tree and mirrored into system properties. Any other child
 * tag is looked up in the manager's registered tags, instantiated by reflection, handed its
 * ServiceConfig and marked configured. getProperty reads from the tree, so it needs parse to have
 * run.
 */
package com.raldaro.spotlight.client.config;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.client.exception.ConfigurationException;
import com.raldaro.spotlight.util.parseTree.EzParseNode;
import com.raldaro.spotlight.util.parseTree.ParseNode;
import com.raldaro.spotlight.util.parseTree.ParseTree;
import com.raldaro.spotlight.util.parseTree.ParseTreeContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class ConfigFileParser implements ParseTreeContext {
   private ConfigurationManager manager;
   private File configFile;
   private ParseTree configParseTree;

   ConfigFileParser(ConfigurationManager manager) {
      this.manager = manager;
   }

   /**
    * A missing file is reported before any stream is opened; each call replaces the previous parse
    * tree.
    */
   void parse(String configFilename) throws IOException, SAXException, ConfigurationException {
      File configFile = new File(configFilename);
      if (!configFile.exists()) {
         String message = new StringBuffer().append("File not found: ").append(configFile).toString();
         throw new FileNotFoundException(message);
      }

      // The stream is closed even if the ParseTree constructor throws.
      FileInputStream fin = new FileInputStream(configFile);
      try {
         // Parsing must finish inside this constructor, since the stream is closed right after it.
         configParseTree = new ParseTree(this,false,fin,true);
      }
      finally {
         fin.close();
      }
   }

   /**
    * Returns the {@link ParseNode} that represents the top-level element of the
    * document.
    * 
    * @param parseTree
    *           the parse tree
    * @return the top-level {@link ParseNode}
    */
   public ParseNode getTopLevelParseNode(ParseTree parseTree) throws SAXException {
      // The top-level node only accepts the "client" element.
      EzParseNode top = new TopParseNode();
      // Initialized as the root, with no parent and no attributes.
      top.initialize(parseTree, null, null);

      return top;
   }

   String getProperty(String propertyName) {
      return configParseTree.getProperty(propertyName);
   }

   public static class TopParseNode extends EzParseNode {
      public EzParseNode.TagInfo[] getChildren() {
         return new EzParseNode.TagInfo[] { new EzParseNode.TagInfo("client", ConfigParseNode.class), };
      }
   }

   public static class ConfigParseNode extends ParseNode {
      private ConfigurationManager cm;

      public void initialize(ParseTree parseTree, ParseNode parent,
            Properties attributes) throws SAXException {
         super.initialize(parseTree, parent, attributes);
         // The context inherited from ParseNode is this parser, which gives child nodes access to
         // the manager's tag registry.
         cm = ((ConfigFileParser) context).manager;
      }

      /**
       * Returns null for a tag that is neither "properties" nor registered with the manager.
       */
      public ParseNode getChildNode(String localName, Properties attributes) throws SAXException {

         Class parseNodeClass = null;

         if (localName.equals("properties")) {
            parseNodeClass = PropertiesParseNode.class;
         }
         else {
            parseNodeClass = cm.getParseNodeClass(localName);
         }

         if (parseNodeClass == null)
            return null;

         ParseNode result = null;

         Exception savedException = null;
         try {
            // Needs a public no-argument constructor; a failure is rethrown below as a
            // SAXException naming the class.
            result = (ParseNode) parseNodeClass.newInstance();
         }
         catch (InstantiationException exception) {
            savedException = exception;
         }
         catch (IllegalAccessException exception) {
            savedException = exception;
         }

         if (savedException != null) {
            String message = new StringBuffer().append("Could not instantiate class ").append(parseNodeClass.getName()).toString();
            throw new SAXException(message);
         }

         // The cast holds because registerService rejects classes that do not implement
         // ServiceConfigParseNode. The config is set before initialize, so the node already has it
         // while reading attributes.
         if (!localName.equals("properties")) {
            ServiceConfig serviceConfig = cm.getServiceConfig(localName);
            if (serviceConfig != null)
               ((ServiceConfigParseNode) result).setServiceConfig(serviceConfig);
         }
         result.initialize(parseTree, this, attributes);

         // Has no effect for "properties" or for any tag without registered config info.
         cm.markServiceConfigured(localName);

         return result;
      }
   }

   public static class PropertiesParseNode extends EzParseNode {
      public EzParseNode.TagInfo[] getChildren() {
         return new EzParseNode.TagInfo[] { new EzParseNode.TagInfo("property", PropertyParseNode.class), };
      }
   }

   public static class PropertyParseNode extends EzParseNode {
      public void extractAttributes() throws SAXException {
         String name = getStringAttribute("name");
         String value = getStringAttribute("value");
         
         // The system property is set only when not already defined, so a value given with -D wins
         // there. For example, with -Dfoo=a and a property foo=b, the tree holds b but System
         // still holds a.
         parseTree.setProperty(name, value);
         if (System.getProperty(name) == null)
            System.setProperty(name, value);
      }
   }
}
