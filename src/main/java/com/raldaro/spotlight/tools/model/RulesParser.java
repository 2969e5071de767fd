/*
 * Parses an XML rules document into a tree of RulesData, RuleData, DependenciesData,
 * DependencyData, ParametersData and ParameterData objects. The grammar is a fixed tree of
 * NodeDefn singletons held in static fields and wired together by the static initializer; each
 * RulesParser owns its own StaticParseTree over that shared root. During a parse, each node
 * definition builds its data object from the element's attributes and stores it as the parse
 * context, then returns it from processEnd. Its parent receives it in processChildCompletion and
 * attaches it by tag name. The top node puts the finished object into the map passed to the parse,
 * keyed by the element's tag.
 */
package com.raldaro.spotlight.tools.model;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.parser.DescriptorParser;
import com.raldaro.spotlight.util.staticParseTree.NodeDefn;
import com.raldaro.spotlight.util.staticParseTree.ParseState;
import com.raldaro.spotlight.util.staticParseTree.StaticParseTree;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Rules parser
 */
public class RulesParser
    implements DescriptorParser
{
    /**
     * No work is done here: the grammar is built once, when the class loads, and each instance
     * only gets its own StaticParseTree.
     */
    public RulesParser() throws SAXException
    {
    }

    public Map parse(InputStream in)
        throws SAXException, IOException
    {
        // Capacity 1 because the top node registers a single child, the rules element, so the map
        // normally holds one entry keyed "rules".
        Map result = new HashMap(1);
        parseTree.parse(in, result);
        return result;
    }

    public Map parse(Reader in)
        throws SAXException, IOException
    {
        Map result = new HashMap(1);
        parseTree.parse(in, result);
        return result;
    }

    /**
     * Same as the Reader overload, with the XML text wrapped in a StringReader.
     */
    public Map parse(String xml)
        throws SAXException, IOException
    {
        Map result = new HashMap(1);
        Reader in = new StringReader(xml);
        parseTree.parse(in, result);
        return result;
    }

    /**
     * Returns the entry stored under RulesDefn.tagname, or null when the parse put no such entry
     * in the map.
     */
    public RulesData parseRules(InputStream in)
        throws SAXException, IOException
    {
        Map result = new HashMap(1);
        parseTree.parse(in, result);
        return (RulesData)result.get(RulesDefn.tagname);
    }

    public RulesData parseRules(Reader in)
        throws SAXException, IOException
    {
        Map result = new HashMap(1);
        parseTree.parse(in, result);
        return (RulesData)result.get(RulesDefn.tagname);
    }

    public RulesData parseRules(String xml)
        throws SAXException, IOException
    {
        Map result = new HashMap(1);
        Reader in = new StringReader(xml);
        parseTree.parse(in, result);
        return (RulesData)result.get(RulesDefn.tagname);
    }

    /**
     * Static fields initialize in text order: this root is built first, then the six definition
     * instances further down, then the static block. So no initialize call runs before its child
     * instances exist.
     */
    private static NodeDefn parseTreeRoot = new _TopNodeDefn();

    /**
     * The grammar is shared across instances, but each parser has its own tree object.
     */
    private StaticParseTree parseTree = new StaticParseTree(parseTreeRoot);

    /**
     * Data objects to hold parsed information
     */


    public static class RulesData
    {
        /**
         * Returns the stored array itself rather than a copy, or a new empty array when no rule
         * was added.
         */
        public RuleData[] getRuleArray()
        {
            if (rule == null)
                return new RuleData[0];
            return rule;
        }

        private RuleData[] rule;

        /**
         * Grows the array by one on every add, copying the existing entries, so rules keep
         * document order. The total copying is quadratic in the number of rules.
         */
        void addRule(RuleData data)
        {
            if (rule == null)
            {
                rule = new RuleData[] { data };
            }
            else
            {
                int count = rule.length;
                RuleData[] na = new RuleData[count + 1];
                System.arraycopy(rule, 0, na, 0, count);
                na[count] = data;
                rule = na;
            }
        }
    }


    public static class RuleData
    {
        public String getRuleName()
        {
            return ruleName;
        }

        public String getMatch()
        {
            return match;
        }

        public String getClassName()
        {
            return className;
        }

        public DependenciesData getDependencies()
        {
            return dependencies;
        }

        public ParametersData getParameters()
        {
            return parameters;
        }

        private String ruleName;
        private String match;
        private String className;
        private DependenciesData dependencies;
        private ParametersData parameters;

        /**
         * A rule keeps only one dependencies block: a later one replaces an earlier one.
         * DependencyData, by contrast, collects every parameters block.
         */
        void addDependencies(DependenciesData data)
        {
            dependencies = data;
        }

        void addParameters(ParametersData data)
        {
            parameters = data;
        }

        /**
         * The constructor is private, so instances come only from RuleDefn, built from parsed
         * attributes.
         */
        private RuleData(String ruleName, String match, String className)
        {
            this.ruleName = ruleName;
            this.match = match;
            this.className = className;
        }
    }


    public static class DependenciesData
    {
        public DependencyData[] getDependencyArray()
        {
            if (dependency == null)
                return new DependencyData[0];

            return dependency;
        }

        private DependencyData[] dependency;

        void addDependency(DependencyData data)
        {
            if (dependency == null)
            {
                dependency = new DependencyData[] { data };
            }
            else
            {
                int count = dependency.length;
                DependencyData[] na = new DependencyData[count + 1];
                System.arraycopy(dependency, 0, na, 0, count);
                na[count] = data;
                dependency = na;
            }
        }
    }


    public static class DependencyData
    {
        public String getRuleName()
        {
            return ruleName;
        }

        public String getClassName()
        {
            return className;
        }

        /**
         * Returns every parameters block of this dependency in document order, or an empty array
         * if there were none.
         */
        public ParametersData[] getParametersArray()
        {
            if (parameters == null)
                return new ParametersData[0];
            return parameters;
        }

        private String ruleName;
        private String className;
        private ParametersData[] parameters;

        void addParameters(ParametersData data)
        {
            if (parameters == null)
            {
                parameters = new ParametersData[] { data };
            }
            else
            {
                int count = parameters.length;
                ParametersData[] na = new ParametersData[count + 1];
                System.arraycopy(parameters, 0, na, 0, count);
                na[count] = data;
                parameters = na;
            }
        }

        /**
         * The constructor is private; only DependencyDefn creates these, from the rule-name and
         * class attributes.
         */
        private DependencyData(String ruleName, String className)
        {
            this.ruleName = ruleName;
            this.className = className;
        }
    }


    public static class ParametersData
    {
        public ParameterData[] getParameterArray()
        {
            if (parameter == null)
                return new ParameterData[0];
            return parameter;
        }

        private ParameterData[] parameter;

        void addParameter(ParameterData data)
        {
            if (parameter == null)
            {
                parameter = new ParameterData[] { data };
            }
            else
            {
                int count = parameter.length;
                ParameterData[] na = new ParameterData[count + 1];
                System.arraycopy(parameter, 0, na, 0, count);
                na[count] = data;
                parameter = na;
            }
        }
    }


    public static class ParameterData
    {
        public String getName()
        {
            return name;
        }

        public String getValue()
        {
            return value;
        }

        private String name;
        private String value;

        private ParameterData(String name, String value)
        {
            this.name = name;
            this.value = value;
        }
    }


    /**
     * NodeDefn definitions for parser
     */



    public static class _TopNodeDefn extends NodeDefn
    {

        /**
         * Receives each completed child of the document root and stores it in the result map under
         * its tag. initialize registers only rulesDefnInstance as a child.
         */
        @SuppressWarnings("unchecked")
		public void processChildCompletion(ParseState ps, String childTag, Object childValue)
            throws SAXException
        {
            // The global context is the result map handed to the parse tree
            Map m = (Map)ps.getGlobalContext();
            m.put(childTag, childValue);
        }

        public _TopNodeDefn()
        {
            super(null);
        }

        /**
         * Package-private and called only from the static initializer, after rulesDefnInstance has
         * been constructed.
         */
        void initialize()
        {
            addChild(rulesDefnInstance);
        }
    }


    public static class RulesDefn extends NodeDefn
    {
        public static final String tagname = "rules";

        public void processAttributes(ParseState ps)
            throws SAXException
        {
            // A fresh RulesData is created per rules element and becomes the context that later
            // rule completions add to.
            RulesData data = new RulesData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue)
            throws SAXException
        {
            RulesData data = (RulesData)ps.getContext();
            // Children with any other tag are ignored.
            if (childTag.equals(RuleDefn.tagname))
                data.addRule((RuleData)childValue);
        }

        public RulesDefn()
        {
            super(tagname);
        }

        void initialize()
        {
            addChild(ruleDefnInstance);
        }
    }


    public static class RuleDefn extends NodeDefn
    {
        public static final String tagname = "rule";

        public void processAttributes(ParseState ps)
            throws SAXException
        {
            // The class attribute is read with a null fallback, while rule-name and match use the
            // one-argument form.
            RuleData data = new RuleData(ps.getStringAttribute("rule-name"),
                ps.getStringAttribute("match"),
                ps.getStringAttribute("class", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue)
            throws SAXException
        {
            RuleData data = (RuleData)ps.getContext();
            // Two child kinds share this method, and each is routed by its tag.
            if (childTag.equals(DependenciesDefn.tagname))
                data.addDependencies((DependenciesData)childValue);
            else if (childTag.equals(ParametersDefn.tagname))
                data.addParameters((ParametersData)childValue);
        }

        public RuleDefn()
        {
            super(tagname);
        }

        void initialize()
        {
            // The same ParametersDefn instance is also registered under DependencyDefn, so a
            // parameters block parses identically in both places.
            addChild(dependenciesDefnInstance);
            addChild(parametersDefnInstance);
        }
    }


    public static class DependenciesDefn extends NodeDefn
    {
        public static final String tagname = "dependencies";

        public void processAttributes(ParseState ps)
            throws SAXException
        {
            DependenciesData data = new DependenciesData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue)
            throws SAXException
        {
            DependenciesData data = (DependenciesData)ps.getContext();
            if (childTag.equals(DependencyDefn.tagname))
                data.addDependency((DependencyData)childValue);
        }

        public DependenciesDefn()
        {
            super(tagname);
        }

        void initialize()
        {
            addChild(dependencyDefnInstance);
        }
    }


    public static class DependencyDefn extends NodeDefn
    {
        public static final String tagname = "dependency";

        public void processAttributes(ParseState ps)
            throws SAXException
        {
            // As for rule, class is read with a null fallback.
            DependencyData data = new DependencyData(ps.getStringAttribute("rule-name"),
                ps.getStringAttribute("class", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue)
            throws SAXException
        {
            DependencyData data = (DependencyData)ps.getContext();
            if (childTag.equals(ParametersDefn.tagname))
                data.addParameters((ParametersData)childValue);
        }

        public DependencyDefn()
        {
            super(tagname);
        }

        void initialize()
        {
            addChild(parametersDefnInstance);
        }
    }


    public static class ParametersDefn extends NodeDefn
    {
        public static final String tagname = "parameters";

        public void processAttributes(ParseState ps)
            throws SAXException
        {
            ParametersData data = new ParametersData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue)
            throws SAXException
        {
            ParametersData data = (ParametersData)ps.getContext();
            if (childTag.equals(ParameterDefn.tagname))
                data.addParameter((ParameterData)childValue);
        }

        public ParametersDefn()
        {
            super(tagname);
        }

        void initialize()
        {
            addChild(parameterDefnInstance);
        }
    }


    public static class ParameterDefn extends NodeDefn
    {
        public static final String tagname = "parameter";

        public void processAttributes(ParseState ps)
            throws SAXException
        {
            // name and value come straight from the element's attributes. A parameter has no
            // children, so initialize adds none and no processChildCompletion is defined.
            ParameterData data = new ParameterData(ps.getStringAttribute("name"),
                ps.getStringAttribute("value"));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

        public ParameterDefn()
        {
            super(tagname);
        }

        void initialize()
        {
        }
    }


    /**
     * Each definition is a single shared instance, referenced from the initialize methods of the
     * definitions that list it as a child.
     */
    private static DependenciesDefn dependenciesDefnInstance = new DependenciesDefn();
    private static DependencyDefn dependencyDefnInstance = new DependencyDefn();
    private static ParameterDefn parameterDefnInstance = new ParameterDefn();
    private static ParametersDefn parametersDefnInstance = new ParametersDefn();
    private static RuleDefn ruleDefnInstance = new RuleDefn();
    private static RulesDefn rulesDefnInstance = new RulesDefn();

    /**
     * Wires children only after all six instances above have been constructed. Each initialize
     * adds other instances, so running it before all of them exist could register null children.
     */
    static
    {
        dependenciesDefnInstance.initialize();
        dependencyDefnInstance.initialize();
        parameterDefnInstance.initialize();
        parametersDefnInstance.initialize();
        ruleDefnInstance.initialize();
        rulesDefnInstance.initialize();
        ((_TopNodeDefn)parseTreeRoot).initialize();
    }

}
