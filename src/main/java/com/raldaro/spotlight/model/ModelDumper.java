/*
 * Builds an indented, XML-like text dump of the system model's PDO tree. `getDomainPdo` starts
 * from the first domain the model reports, and `getGenericPdo` starts from a named node and wraps
 * the result in a `<data>` element. `processPdo` does the work recursively. It writes one element
 * per PDO with its attributes inline, then optional history, provider and relative blocks, then
 * each child one nesting level deeper. Times in the history block are formatted through one shared
 * static formatter, which is used only under its own lock.
 */
package com.raldaro.spotlight.model;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.TimedAttribute;
import com.raldaro.spotlight.util.RingBuffer;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;

/**
 * Dump the model to a string.
 * 
 */
public class ModelDumper {
    /**
     * The pattern gives a two-digit year and an abbreviated month name, so a time prints like
     * "24-Mar-05-14:30:00". SimpleDateFormat instances are not thread-safe, and this one is shared
     * by every caller of the static methods, so it is only used while holding its own lock.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yy-MMM-dd-HH:mm:ss");

	/**
	 * No instances are needed, because every method is static.
	 */
	private ModelDumper() { }

	/**
	 * All three optional sections are included: providers, relatives and history.
	 */
	public static String getDomainPdo() {
		return getDomainPdo(true, true, true);
	}

	/**
	 * Gets the domain pdo as XML.
	 */
	public static String getDomainPdo(boolean providers, boolean relatives,
			boolean history) {
		// Returned unchanged when the model has no domains, so the caller always gets a
		// well-formed root element.
		String result = "<domain></domain>";

		SystemModel sm = SystemModelFactory.getModel();
		// Only the first domain the iterator yields is dumped; any further domains are not
		// visited.
		Iterator iter = sm.getDomains().iterator();
		if (iter.hasNext()) {
			Pdo pdo = (Pdo) iter.next();
			result = processPdo(pdo, providers, relatives, history, 0);
		}

		return result;
	}

	/**
	 * Given the name of a PDO, return XML describing the PDO.
	 */
	public static String getGenericPdo(String pdoStrName) {
		return getGenericPdo(pdoStrName, true, true, true);
	}

	/**
	 * Given the name of a PDO, return XML describing the PDO.
	 */
	public static String getGenericPdo(String pdoStrName, boolean providers,
			boolean relatives, boolean history) {
		// A null name yields an `<Error>` element instead of an exception, so callers always
		// receive markup.
		if (pdoStrName == null) {
			return "<Error>Pdo name cannot be null.</Error>";
		}
		Name pdoName = new Name(pdoStrName);
		SystemModel sm = SystemModelFactory.getModel();
		// An unknown name gives a null node, which the branch below turns into an `<error>`
		// element inside `<data>`.
		Pdo pdo = (Pdo) sm.getNode(pdoName);
		StringBuffer sb = new StringBuffer();
		sb.append("<data>");
		if (pdo != null) {
			// Indent 4 places the PDO one level inside the enclosing `<data>` element.
			sb.append(processPdo(pdo, providers, relatives, history, 4));
		} else {
			sb.append("<error>There is no pdo by the name " + pdoStrName
					+ "</error>");
		}
		sb.append("</data>");
		return sb.toString();
	}

	/**
	 * Convenience form with providers, relatives and history all off, at indent zero.
	 */
	private static String processPdo(Pdo pdo) {
		return processPdo(pdo, false, false, false, 0);
	}

	private static String processPdo(Pdo pdo, boolean providers,
			boolean relatives, boolean history, int indent) {
		String EQUALS = "=";
		String SPACE = " ";
		String ELEMENT_BEGIN_START = "<";
		String ELEMENT_END_START = "</";
		String ELEMENT_STOP = ">";
		String NEW_LINE = "\n";
		String QUOTE = "\"";

		StringBuffer result = new StringBuffer();
		// `ispace` is one nesting step of four spaces, added on top of the base indentation in
		// `space`.
		StringBuffer ispace = new StringBuffer();
		ispace.append("    ");

		StringBuffer space = new StringBuffer();
		// `space` holds `indent` spaces. For example, indent 8 gives eight spaces before this
		// PDO's opening and closing tags.
		for (int i = 0; i < indent; i++) {
            space.append(" ");
		}

		result.append(space.toString());
		result.append(ELEMENT_BEGIN_START);
		// The element name is the PDO descriptor's name, not the PDO's full name, which goes in
		// the `pdoFullName` attribute instead.
		result.append(pdo.getPdoInfo().getPdoDescriptor().getName());
		
		// add a pdoFullName attribute
		result.append(" pdoFullName=\"" + pdo.getFullName());
		result.append(QUOTE);
		AttributeDescriptor[] attrDesc = pdo.getPdoInfo()
				.getAttributeDescriptors();
		// History is collected in its own buffer because attributes must stay inside the opening
		// tag. The history can only be appended after that tag closes.
		StringBuffer historyB = new StringBuffer();
		for (int i = 0; i < attrDesc.length; i++) {
			result.append(SPACE);
			result.append(attrDesc[i].getName());
			result.append(EQUALS);
			result.append(QUOTE);

			// Only these three declared types go through `arrayToString`. Any other value is
			// appended through its `toString`.
			if (attrDesc[i].getType().equals("long[]")
					|| attrDesc[i].getType().equals("int[]")
					|| attrDesc[i].getType().equals("java.lang.String[]")) {
				result.append(arrayToString(
						pdo.getAttribute(attrDesc[i].getName()), attrDesc[i]
								.getType()));
			} else {
				result.append(pdo.getAttribute(attrDesc[i].getName()));
			}

			result.append(QUOTE);
            // History is written only when requested and only for attributes whose descriptor is
            // marked historical.
            if (history && attrDesc[i].isHistorical()) {
                // The `<historyMap>` opening tag is written once, on the first historical
                // attribute, so a PDO without any gets no `historyMap` element. The later length
                // check closes it under the same condition.
                if (historyB.length() == 0) {
                    historyB.append(space.toString());
                    historyB.append(ispace.toString());
                    historyB.append(ELEMENT_BEGIN_START);
                    historyB.append("historyMap");
                    historyB.append(ELEMENT_STOP);
                }
                
                RingBuffer rb = pdo.getTimedAttributeHistory(attrDesc[i].getName());
                historyB.append(NEW_LINE);
                historyB.append(space.toString());
                historyB.append(ispace.toString());
                historyB.append(ispace.toString());
                
                historyB.append(ELEMENT_BEGIN_START);
                historyB.append("attr");
                historyB.append(SPACE);
                historyB.append("name");
                historyB.append(EQUALS);
                historyB.append(QUOTE);
                historyB.append(attrDesc[i].getName());
                historyB.append(QUOTE);
                historyB.append(ELEMENT_STOP);               
                
                // If the ring buffer changes during iteration, the
                // `ConcurrentModificationException` ends the entry list early. The `attr` closing
                // tag below is still written, so the output stays balanced with partial history.
                try{
                	Iterator iter = rb.iterator();
                	while(iter.hasNext()){
                		Object o = iter.next();
                        historyB.append(NEW_LINE);
                        historyB.append(space.toString());
                        historyB.append(ispace.toString());
                        historyB.append(ispace.toString());
                        historyB.append(ispace.toString());     
                        
                        historyB.append(ELEMENT_BEGIN_START);
                        historyB.append("entry");
                        historyB.append(SPACE);
                        historyB.append("value");
                        historyB.append(EQUALS);
                        historyB.append(QUOTE);
                        
                        // Timed entries get both a `value` and a `time` attribute; any other entry
                        // gets only `value`, from its `toString`.
                        if(o instanceof TimedAttribute){
                        	historyB.append(((TimedAttribute) o).value);
                            historyB.append(QUOTE);
                            
                        	historyB.append(SPACE);
                            historyB.append("time");
                            historyB.append(EQUALS);
                            historyB.append(QUOTE);
                            long time = ((TimedAttribute) o).time;
                            // Non-positive times print as "0" rather than being formatted as a
                            // date. For example, a time of 0 would otherwise format as the epoch.
                            if (time <= 0) {
                                historyB.append("0");
                            } else {
                                // The formatter is shared by all callers and is not thread-safe,
                                // so each `format` call holds its lock.
                                synchronized (sdf) {
                                    historyB.append(sdf.format(new Date(time)));
                                }
                            }
                            historyB.append(QUOTE);
                        } else {
                        	historyB.append(o.toString());
                            historyB.append(QUOTE);                        	
                        }
                        
                        historyB.append("/");
                        historyB.append(ELEMENT_STOP);
                	}
                }catch(ConcurrentModificationException e){
                	//ignore exception while update is in progress
                }

                historyB.append(NEW_LINE);
                historyB.append(space.toString());
                historyB.append(ispace.toString());
                historyB.append(ispace.toString());

                historyB.append(ELEMENT_END_START);
                historyB.append("attr");
                historyB.append(ELEMENT_STOP);
            }
		}
		// Closes the opening tag only after every attribute has been written into it.
		result.append(ELEMENT_STOP);
		result.append(NEW_LINE);

		// A non-empty buffer means `historyMap` was opened, so it is closed here before being
		// appended after the opening tag.
		if (historyB.length() > 0) {
            historyB.append(NEW_LINE);
            historyB.append(space.toString());
            historyB.append(ispace.toString());
                
            historyB.append(ELEMENT_END_START);
            historyB.append("historyMap");
            historyB.append(ELEMENT_STOP);
            historyB.append(NEW_LINE);
                
			result.append(historyB.toString());
		}

		if (providers) {
			result.append(space.toString());
			result.append(ispace.toString());

			result.append(ELEMENT_BEGIN_START);
			result.append("providers");
			result.append(ELEMENT_STOP);
			result.append(NEW_LINE);

			// Provider access needs the internal interface. Each provider type becomes an element
			// named after the type, holding one `provider` element per provider.
			String[] types = ((PdoInternal) pdo).getProviderTypes();
			for (int i = 0; i < types.length; i++) {
				result.append(space.toString());
				result.append(ispace.toString());
				result.append(ispace.toString());

				result.append(ELEMENT_BEGIN_START);
				result.append(types[i]);
				result.append(ELEMENT_STOP);
				result.append(NEW_LINE);

				Collection provCol = ((PdoInternal) pdo)
						.getProviders(types[i]);
				Iterator provIter = provCol.iterator();
				while (provIter.hasNext()) {
					Provider item = (Provider) provIter.next();

					result.append(space.toString());
					result.append(ispace.toString());
					result.append(ispace.toString());
					result.append(ispace.toString());

					result.append(ELEMENT_BEGIN_START);
					result.append("provider name=\"");
					// A provider that is itself a PDO is named by its full name. Otherwise its
					// "name" attribute is used. Any exception, including a failed cast when that
					// attribute is not a String, falls back to the provider's `toString`.
					if (item instanceof Pdo) {
						result.append(((Pdo) item).getFullName());
					} else {
						String temp;
						try {
							temp = (String) item.getAttribute("name");
						} catch (Exception e) {
							temp = item.toString();
						}
						result.append(temp);
					}
					result.append(QUOTE);
					result.append(ELEMENT_STOP);

					result.append(ELEMENT_END_START);
					result.append("provider");
					result.append(ELEMENT_STOP);
					result.append(NEW_LINE);
				}

				result.append(space.toString());
				result.append(ispace.toString());
				result.append(ispace.toString());

				result.append(ELEMENT_END_START);
				result.append(types[i]);
				result.append(ELEMENT_STOP);
				result.append(NEW_LINE);
			}

			result.append(space.toString());
			result.append(ispace.toString());

			result.append(ELEMENT_END_START);
			result.append("providers");
			result.append(ELEMENT_STOP);
			result.append(NEW_LINE);
		}

		if (relatives) {
			result.append(space.toString());
			result.append(ispace.toString());

			result.append(ELEMENT_BEGIN_START);
			result.append("relatives");
			result.append(ELEMENT_STOP);
			result.append(NEW_LINE);

			// Relatives are grouped by relationship type, each group in an element named after the
			// type.
			String[] types = pdo.getRelationships();
			for (int i = 0; i < types.length; i++) {
				result.append(space.toString());
				result.append(ispace.toString());
				result.append(ispace.toString());

				result.append(ELEMENT_BEGIN_START);
				result.append(types[i]);
				result.append(ELEMENT_STOP);
				result.append(NEW_LINE);

				Collection relCol = pdo.getRelatives(types[i]);
				Iterator relIter = relCol.iterator();
				while (relIter.hasNext()) {
					Pdo item = (Pdo) relIter.next();

					result.append(space.toString());
					result.append(ispace.toString());
					result.append(ispace.toString());
					result.append(ispace.toString());

					result.append(ELEMENT_BEGIN_START);
					result.append("relative name=\"" + item.getFullName());
					result.append(QUOTE);
					result.append(ELEMENT_STOP);

					result.append(ELEMENT_END_START);
					result.append("relative");
					result.append(ELEMENT_STOP);
					result.append(NEW_LINE);
				}

				result.append(space.toString());
				result.append(ispace.toString());
				result.append(ispace.toString());

				result.append(ELEMENT_END_START);
				result.append(types[i]);
				result.append(ELEMENT_STOP);
				result.append(NEW_LINE);
			}

			result.append(space.toString());
			result.append(ispace.toString());

			result.append(ELEMENT_END_START);
			result.append("relatives");
			result.append(ELEMENT_STOP);
			result.append(NEW_LINE);
		}
		// Children are grouped by type under a wrapper named with the type plus "s"; for example,
		// type "host" gives `<hosts>`. Types with no children produce no wrapper.
		String[] childType = pdo.getChildrenTypes();
		for (int ii = 0; ii < childType.length; ii++) {
			Collection col = pdo.getChildren(childType[ii]);
			if (col.size() != 0) {
				result.append(space.toString());
				result.append(ispace.toString());

				result.append(ELEMENT_BEGIN_START);
				result.append(childType[ii] + "s");
				result.append(ELEMENT_STOP);
				result.append(NEW_LINE);

				Iterator iter = col.iterator();
				while (iter.hasNext()) {
					Pdo child = (Pdo) iter.next();
					// Each child recurses at indent + 8, so with the top PDO at 0, its wrappers
					// sit at 4, its children at 8 and grandchildren at 16.
					result.append(processPdo(child, providers, relatives,
							history, (indent + 8)));
				}

				result.append(NEW_LINE);
				result.append(space.toString());
				result.append(ispace.toString());

				result.append(ELEMENT_END_START);
				result.append(childType[ii] + "s");
				result.append(ELEMENT_STOP);
				result.append(NEW_LINE);
			}
		}
		// The closing tag uses the same indentation and descriptor name as the opening tag.
		result.append(space.toString());

		result.append(ELEMENT_END_START);
		result.append(pdo.getPdoInfo().getPdoDescriptor().getName());
		result.append(ELEMENT_STOP);
		result.append(NEW_LINE);

		return result.toString();
	}

	/**
	 * Formats an array attribute as a comma-separated list; for example, `int[]{1, 2, 3}` gives
	 * "1, 2, 3". A null value gives an empty string, and a non-array value is appended as it is.
	 */
	private static String arrayToString(Object obj, String type) {
		StringBuffer sb = new StringBuffer();
		if(obj != null) {
			int count;
			int i;

			if (type.equals("long[]")) {
				long[] array = (long[]) obj;

				for (i = 0; i < array.length; i++) {
					if (i != 0)
						sb.append(", ");
					sb.append(array[i]);
				}
			} else if (type.equals("int[]")) {
				
				int[] array = (int[]) obj;

				for (i = 0; i < array.length; i++) {
					if (i != 0){
						sb.append(", ");
					}
					sb.append(array[i]);
				}
			} else if (obj.getClass().isArray()) {
				 // Reflection covers any remaining array type, including `String[]`, using each
				 // element's string form.
				 count = Array.getLength(obj);
				 for (i = 0; i < count; i++){
					 if (i != 0){
						 sb.append(", ");
					 }
					 sb.append(Array.get(obj, i));
				 }
			} else {
				sb.append(obj);
			}
		}

		return sb.toString();
	}
}
