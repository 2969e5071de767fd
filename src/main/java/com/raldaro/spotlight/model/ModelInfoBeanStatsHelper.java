package com.raldaro.spotlight.model;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameElement;
import com.raldaro.spotlight.model.sm.NameMap;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.calibration.CalibrationMgr;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class ModelInfoBeanStatsHelper {

	private static CalibrationMgr calMgr;

	public static Boolean isCalibrating() {
		return new Boolean(CalibrationMgr.isCalibrating());
	}

	public static Date getCalibrationFinishTime() {
		long time = CalibrationMgr.getCalibrationFinishTime();
		Date date;
		if (time != 0L)
			date = new Date(time);
		else
			date = new Date();

		return date;
	}

	/**
	 * Gets attribute table by specifying name.
	 *
	 * @param name
	 * 		Name of the pdo in dot name format.
	 *
	 * @return Attribute table.
	 */
	public static String getStatsTableByName(String name) {
		Pdo pdo = (Pdo) NameMap.getInstance().get(new Name(name));
		if (pdo == null)
			return ModelInfoBeanHelper.escapeHtml(name) + " unknown";

		return generateTable(pdo);
	}

	/**
	 * Gets attribute table by specifying type.
	 *
	 * @param type
	 * 		Type as defined by the leaf NameElement of the PDO.
	 *
	 * @return Attribute table.
	 */
	public static String getStatsTableByType(String type) {
		StringBuffer sb = new StringBuffer();
		Iterator it = NameMap.getInstance().entrySet().iterator();
		while (it.hasNext()) {
			Entry entry = (Entry) it.next();

			Name n = (Name) entry.getKey();
			NameElement[] els = n.getElements();

			int len = els.length;
			if (len != 0 && els[len - 1].getType().equals(type))
				sb.append(generateTable((Pdo) entry.getValue()));
		}

		return sb.toString();
	}

	public static String getStatsTableAll() {
		try {
			// For a natural sort order, we need to build a portion
			// of the list in order to extract the key and put it in
			// TreeMap for sorting.
			Map pdos = new TreeMap();
			Iterator it = NameMap.getInstance().entrySet().iterator();
			while (it.hasNext()) {
				Entry entry = (Entry) it.next();

				Name n = (Name) entry.getKey();
				NameElement[] els = n.getElements();

				int len = els.length;
				if (len == 0)
					continue;

				String type = els[len - 1].getType();
				List list = (List) pdos.get(type);
				if (list == null) {
					list = new ArrayList();
					pdos.put(type, list);
				}

				list.add(entry.getValue());
			}

			// Now, everything's sorted by key already.
			StringBuffer sb = new StringBuffer();

			// Sorted by leaf label
			Iterator i = pdos.keySet().iterator();
			while (i.hasNext()) {
				String type = (String) i.next();
				List list = (List) pdos.get(type);

				StringBuffer pdoB = new StringBuffer();

				Iterator j = list.iterator();
				while (j.hasNext()) {
					Pdo pdo = (Pdo) j.next();
					pdoB.append(generateTable(pdo));
				} // while j.hasNext()

				if (pdoB.length() > 0) {
					sb
							.append("<BR><HR><BR>\n")
							.append("<P><H2>");
					sb.append(type).append("</H2>\n");

					sb.append(pdoB.toString());
				}
			} // while i.hasNext()

			return sb.toString();
		} // try
		catch (Throwable e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void calibrate(Integer calibrationTime, String filename) {
		long time = calibrationTime.intValue();
		if (calMgr == null)
			calMgr = CalibrationMgr.getInstance();

		calMgr.calibrate(filename, time * 60 * 1000);
	}

	/**
	 * Generates attribute table (only the generateable attributes).
	 *
	 * @param pdo
	 * 		PDO for which a table will be generated.
	 *
	 * @return Attribute table.
	 */
	private static String generateTable(Pdo pdo) {
		Map map = new TreeMap();
		PdoInfo info = pdo.getPdoInfo();
		AttributeDescriptor[] attrs = info.getAttributeDescriptors();
		for (int i = 0; i < attrs.length; i++) {
			String name = attrs[i].getName();
			Object value;
			try {
				if (calMgr == null)
					calMgr = CalibrationMgr.getInstance();
				value = calMgr.getCalibratedStats(pdo, name);
				if (value != null)
					map.put(name, value);
			}
			catch (Throwable e) {
				value = e;
				map.put(name, value);
			}
		} // for i

		// Create table from name/value pairs.
		if (map.size() > 0)
			return formatValues(pdo.getFullName(), map);
		else
			return "";
	}

	/**
	 * Formats name/value pairs into HTML table format.
	 *
	 * @param pdoName
	 * 		Not-null.
	 * @param map
	 * 		PDO attributes keyed by attribute name.
	 *
	 * @return HTML table.
	 */
	private static String formatValues(Name pdoName, Map map) {
		StringBuffer sb = new StringBuffer()
				.append("<BR><HR><BR>\n")
				.append("<P><H3>").append(pdoName)
				.append("</H3>\n")
				.append("\n<TABLE BORDER=\"1\">")
				.append("<TR><TD><B>Attribute</B><TD><B>Value</B>\n");

		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Entry entry = (Entry) it.next();

			if (entry.getValue() != null) {
				String name = (String) entry.getKey();
				String value = toString(entry.getValue());
				sb.append("<TR><TD>").append(name).append("<TD>").append(value).append('\n');
			}
		} // while
		sb.append("</TABLE>\n");

		return sb.toString();
	}

	/**
	 * Local toString.
	 *
	 * @param o
	 * 		Object whose string representation is required.
	 *
	 * @return String representation of o.
	 */
	private static String toString(Object o) {
		if (o == null)
			return "<I>null</I>";

		// Throwable generated during attribute retrieval?
		if (o instanceof Throwable)
			return new StringBuffer().append("<I>").append(((Throwable) o).getMessage()).append("</I>").toString();

		return o.toString();
	}

}
