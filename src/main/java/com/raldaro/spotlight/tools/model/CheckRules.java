/*
 * Parses a rules file with RulesParser and records each rule name. It checks that the classes
 * named by rules and by their dependencies can be loaded. It also reports duplicate rules and
 * dependencies on rule names the file never defines. Every problem is printed to standard error
 * and nothing is thrown for it, so one run reports all of them. main then answers whether each
 * further command-line name is a known rule.
 */
package com.raldaro.spotlight.tools.model;

import org.xml.sax.SAXException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CheckRules {

    /**
     * Names of rules accepted so far; it drives duplicate detection and contains().
     */
    private Set ruleSet = new HashSet();
    /**
     * Maps each accepted rule name to the list of rule names it depends on. A TreeMap makes the
     * unknown-dependency report come out in sorted rule-name order.
     */
    private Map depMap = new TreeMap();

    public CheckRules(String fileName) throws IOException, SAXException {
        final FileInputStream fin = new FileInputStream(fileName);
        final RulesParser parser = new RulesParser();
        final RulesParser.RulesData rules = parser.parseRules(fin);
        final RulesParser.RuleData[] ruleArray = rules.getRuleArray();
        for (int i = 0; i < ruleArray.length; i++) {
            final String name = ruleArray[i].getRuleName();
            // Set.add returns false for a name already present. A repeated rule is reported and
            // its class and dependencies are skipped, so the first definition wins.
            if (!ruleSet.add(name)) {
                System.err.println("Duplicate rule: "+name);
                continue;
            }
            ruleSet.add(name);
            String className = ruleArray[i].getClassName();
            verifyClass(name, className);
            ArrayList al = null;
            if (ruleArray.length != 0) {
                al = new ArrayList();
                depMap.put(name, al);
            }
            final RulesParser.DependenciesData depsData = ruleArray[i].getDependencies();
            if (depsData != null) {
                final RulesParser.DependencyData[] deps = depsData.getDependencyArray();
                for (int j = 0; j < deps.length; j++) {
                    al.add(deps[j].getRuleName());
                    className = deps[j].getClassName();
                    if (className != null) {
                        // Dependency classes are reported under a "rule:dependency" label, e.g.
                        // "A:B".
                        verifyClass(new StringBuffer(name).append(':').append(deps[j].getRuleName()).toString(),
                                    className);
                    }
                }
            }            
        }
        // This runs only after every rule is recorded, so a dependency on a rule defined later in
        // the file is still found.
        for (Iterator it = depMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry)it.next();
            final String name = (String)entry.getKey();
            final ArrayList al = (ArrayList)entry.getValue();
            for (Iterator ait = al.iterator(); ait.hasNext();) {
                String depname = (String)ait.next();
                if (!depMap.containsKey(depname)) {
                    System.err.println("Rule "+name+" has unknown dependent rule: "+depname);
                }
            }
        }
   }

    public boolean contains(String name) {
        return ruleSet.contains(name);
    }

    /**
     * A null class name means the rule declares none and there is nothing to check.
     */
    private void verifyClass(String rule, String name) {
        if (name==null) {
            return;
        }
        try {
            // Passing false loads the class without running its static initializers. Any
            // Throwable, including linkage errors, is caught and reported instead of ending the
            // run.
            Class.forName(name, false, getClass().getClassLoader());
        } catch (Throwable e) {
            System.err.println("Class "+name+" not found for rule "+rule);
        }
    }

    /**
     * args[0] is the rules file. Each later argument is printed with true or false.
     */
    public static void main(String[] args) throws Exception {
        CheckRules cr = new CheckRules(args[0]);
        for (int i = 1; i < args.length; i++) {
            System.out.println(args[i]+" "+cr.contains(args[i]));
        }
    }
}
