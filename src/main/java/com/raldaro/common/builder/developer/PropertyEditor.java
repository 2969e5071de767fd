/*
 * Shows a modal two-column table of a Swing builder element's editable values and writes changed
 * values back when OK is pressed. initRowData collects SettableProperty entries from the element,
 * its descriptor, widget metrics, links and descriptor properties into a TreeMap keyed by row
 * name, then fills the table in that map's sorted key order. applyPropertyChanges walks the same
 * map and pairs each key with the table row at the same position, so the table rows must stay in
 * that order. The table editor button reads and rewrites cells by row name, and those edits reach
 * the element only through OK.
 */
package com.raldaro.common.builder.developer;

import com.raldaro.common.builder.BasicSwingContainer;
import com.raldaro.common.builder.BasicSwingElement;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.Link;
import com.raldaro.common.builder.MetricDesc;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.ReflectLib;
import com.raldaro.common.builder.WidgetDesc;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class PropertyEditor extends JDialog
{
	/**
	 * Row name (prefix plus property name) to its SettableProperty; the sorted keys fix the row
	 * order shared by initRowData and applyPropertyChanges.
	 */
	private TreeMap tmap;
	private BasicSwingElement sourceElement;
	private JFrame mainframe;
	private static final String[] COLUMN_NAMES = new String[] { "Property", "Value" };
	private JButton btnAddWidget;
	private JButton btnCancel;
	private JButton btnOK;
	private JButton btnRemoveWidget;
	private JButton btnTableEditor;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private JSeparator jSeparator3;
	private JTable table;

	/**
	 * The three optional buttons start hidden; initRowData shows them only when the loaded element
	 * qualifies.
	 */
	public PropertyEditor(JFrame f)
	{
		super(f, true);
		mainframe = f;
		initComponents();
		btnTableEditor.setEnabled(false);
		btnTableEditor.setVisible(false);
		btnAddWidget.setEnabled(false);
		btnAddWidget.setVisible(false);
		btnRemoveWidget.setEnabled(false);
		btnRemoveWidget.setVisible(false);
	}

	/**
	 * Must run before the dialog is shown, because applyPropertyChanges and the table editor
	 * depend on the map and rows it builds. It reuses and clears the map, so rows from a previous
	 * element do not survive.
	 */
	public void initRowData(BasicSwingElement bse)
	{
		sourceElement = bse;
		setTitle("Spotlight Property Editor : " + bse.getDesc().getName());
		
		if (tmap == null)
			tmap = new TreeMap();
		else
			tmap.clear();

		// Order matters: each loader except the last overwrites an earlier row with the same name,
		// while loadNonBeanProperties skips names already present.
		loadLocalProperties();
		loadInheritedProperties();
		loadElemDescProperties();
		loadMetricsProperties();
		loadLinksProperties();
		loadNonBeanProperties();

		int count = tmap.size();
		Object[][] rowdata = new Object[count][2];

		// Row i gets the i-th key in String order, uppercase before lowercase; for example
		// "Link.x", "Metric0.attributes" and "columnNames" land in rows 0, 1 and 2.
		int index = 0;
		Iterator iter = tmap.keySet().iterator();
		while (iter.hasNext())
		{
			String fname = (String) iter.next();
			SettableProperty sprop = (SettableProperty) tmap.get(fname);
			rowdata[index][0] = fname;
			rowdata[index][1] = sprop.value;
			index++;
		}

		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// Replacing only the data keeps the model subclass from initComponents, so the name column
		// stays read-only.
		model.setDataVector(rowdata, COLUMN_NAMES);
		doSpotlightTableCheck();
		doSpotlightContainerCheck();
	}

	private void loadLocalProperties()
	{
		// Only fields declared directly on the element's class; its superclass is scanned next and
		// deeper ancestors are not scanned.
		Class c = sourceElement.getClass();
		loadFields(sourceElement, c, "", SettableProperty.PROPERTY_TYPE);
	}

	private void loadInheritedProperties()
	{
		Class c = sourceElement.getClass().getSuperclass();
		loadFields(sourceElement, c, "", SettableProperty.PROPERTY_TYPE);
	}

	private void loadElemDescProperties()
	{
		ElementDesc edesc = sourceElement.getDesc();
		// Fields declared on the descriptor's superclass, not its own class, become attribute
		// rows.
		Class c = edesc.getClass().getSuperclass();
		loadFields(edesc, c, "", SettableProperty.ATTRIBUTE_TYPE);
	}
	
	private void loadMetricsProperties()
	{
		if (!sourceElement.getDesc().isWidget())
			return;
		WidgetDesc wdesc = (WidgetDesc) sourceElement.getDesc();
		Enumeration metrics = wdesc.getMetrics();
		// Counts metrics so each metric's rows get their own prefix; a property named "pdo-type"
		// in the first metric becomes row "Metric0.pdo-type".
		int index = 0;
		while (metrics.hasMoreElements())
		{
			MetricDesc mdesc = (MetricDesc) metrics.nextElement();
			Enumeration propEnum = mdesc.getProperties();
			while (propEnum.hasMoreElements())
			{
				PropertyDescriptor pdesc = (PropertyDescriptor) propEnum.nextElement();
				Class c = pdesc.getClass();
				String prefix = "Metric" + index + ".";
				loadProperty(pdesc, c, prefix, SettableProperty.METRIC_PROPERTY_TYPE);
			}
			index++;
		}
	}
	
	private void loadLinksProperties()
	{
		ElementDesc edesc = sourceElement.getDesc();
		Enumeration links = edesc.getLinks();
		while (links.hasMoreElements())
		{
			Link link = (Link) links.nextElement();
			Class c = link.getClass();
			// Every link uses the same "Link." prefix, so a field present on several links yields
			// one row, taken from the last link enumerated.
			loadFields(link, c, "Link.", SettableProperty.LINK_ATTRIBUTE_TYPE);
		}
	}

	/**
	 * A field becomes a row only if it is not final, ReflectLib finds both a setter and a getter
	 * for its name, and its type is boolean, int or String.
	 */
	private void loadFields(Object sourceObject, Class c, String prefix, int propType)
	{
		Field[] fields = c.getDeclaredFields();
		for (int i = 0; i < fields.length; i++)
		{
			Field f = fields[i];
			if (Modifier.isFinal(f.getModifiers()))
				continue;

			Method sm = ReflectLib.findSetterMethod(sourceObject, f.getName());
			Method gm = ReflectLib.findGetterMethod(sourceObject, f.getName());
			if ((sm == null) || (gm == null))
				continue;

			String type = f.getType().getName();
			if (type.equals("boolean") || type.equals("int") || type.equals("java.lang.String"))
			{
				SettableProperty sprop = new SettableProperty(sourceElement, sourceObject, f.getName(), sm, gm, type, propType);
				String fname = prefix + f.getName();
				tmap.put(fname, sprop);
			}
		}
	}
	
	/**
	 * Only a non-final field named "value" is used, and the row is named after the descriptor's
	 * own name rather than the field; the value is always treated as a String.
	 */
	private void loadProperty(Object sourceObject, Class c, String prefix, int propType)
	{
		String type = "java.lang.String";
		String PROP_FIELD = "value";
		
		Field[] fields = c.getDeclaredFields();
		for (int i = 0; i < fields.length; i++)
		{
			Field f = fields[i];
			if (Modifier.isFinal(f.getModifiers()))
				continue;

			if (!(f.getName().equals(PROP_FIELD)))
				continue;
				
			Method sm = ReflectLib.findSetterMethod(sourceObject, f.getName());
			Method gm = ReflectLib.findGetterMethod(sourceObject, f.getName());
			if ((sm == null) || (gm == null))
				continue;
	
			SettableProperty sprop = new SettableProperty(sourceElement, sourceObject, f.getName(), sm, gm, type, propType);
			// SettableProperty matches this name against the metric's XML property elements.
			sprop.propertyName = ((PropertyDescriptor) sourceObject).getName();
			String fname = prefix + sprop.propertyName;
			tmap.put(fname, sprop);
		}
	}
	
	private void loadNonBeanProperties()
	{
		Enumeration properties = sourceElement.getDesc().getProperties();
		while (properties.hasMoreElements())
		{
			// e.g. columnNames.3
			PropertyDescriptor pdesc = (PropertyDescriptor) properties.nextElement();
			String pname;
			int propertyIndex = pdesc.getIndex();
			// An indexed descriptor gets its index appended, so "columnNames" with index 3 becomes
			// row "columnNames.3".
			if (propertyIndex == PropertyDescriptor.NO_INDEX)
				pname = pdesc.getName();
			else
				pname = pdesc.getName()+"."+propertyIndex;

			// A name already loaded as a field row keeps that row.
			if (tmap.containsKey(pname))
				continue;
			
			Method sm = null;
			Method gm = null;
			String type = "java.lang.String";
			int propType;
			if (propertyIndex == PropertyDescriptor.NO_INDEX)
				propType = SettableProperty.PROPERTY_TYPE;
			else
				propType = SettableProperty.INDEXED_PROPERTY_TYPE;
				
			Class c = pdesc.getClass();
			Method[] methods = c.getMethods();
			// Accessors are matched by method name alone; if several public methods share a name,
			// the last one in getMethods order is kept.
			for (int i=0; i<methods.length; i++)
			{
				if(methods[i].getName().equals("setValue"))
					sm = methods[i];
				if(methods[i].getName().equals("getValue"))
					gm = methods[i];
			}

			SettableProperty sprop = new SettableProperty(sourceElement, pdesc, pname, sm, gm, type, propType);
			tmap.put (pname, sprop);
		}
	}

	private void initComponents()
	{
		this.jScrollPane1 = new JScrollPane();
		this.table = new JTable();
		this.jPanel2 = new JPanel();
		this.btnTableEditor = new JButton();
		this.btnAddWidget = new JButton();
		this.btnRemoveWidget = new JButton();
		this.jSeparator1 = new JSeparator();
		this.jSeparator2 = new JSeparator();
		this.btnCancel = new JButton();
		this.jSeparator3 = new JSeparator();
		this.btnOK = new JButton();

		setTitle("Property Editor");
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				PropertyEditor.this.closeDialog(evt);
			}
		});
		// Ten empty placeholder rows until initRowData replaces the data; the overrides below make
		// column 0 String-typed and read-only and column 1 editable.
		this.table.setModel(new DefaultTableModel(
			new Object[][]
			{
				{ null, null },
				{ null, null },
				{ null, null },
				{ null, null },
				{ null, null },
				{ null, null },
				{ null, null },
				{ null, null },
				{ null, null },
				{ null, null }
			}
			, new String[]
			{
				"Property", "Value"
			}
		)
		{
			Class[] types = new Class[]
			{
				classForName("java.lang.String"), classForName("java.lang.Object")
			};
			boolean[] canEdit = new boolean[]
			{
				false, true
			};

			public Class getColumnClass(int columnIndex)
			{
				return this.types[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return this.canEdit[columnIndex];
			}
		});
		this.jScrollPane1.setViewportView(this.table);

		getContentPane().add(this.jScrollPane1, "Center");

		// Eight grid rows, one for each of the three buttons, three separators, Cancel and OK.
		this.jPanel2.setLayout(new GridLayout(8, 1));

		this.jPanel2.setPreferredSize(new Dimension(120, 440));
		this.btnTableEditor.setText("Edit Table");
		this.btnTableEditor.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PropertyEditor.this.btnTableEditorActionPerformed(evt);
			}
		});
		this.jPanel2.add(this.btnTableEditor);

		this.btnAddWidget.setText("Add Widget");
		this.btnAddWidget.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PropertyEditor.this.btnAddWidgetActionPerformed(evt);
			}
		});
		this.jPanel2.add(this.btnAddWidget);

		this.btnRemoveWidget.setFont(new Font("Dialog", Font.BOLD, 11));
		this.btnRemoveWidget.setText("Remove Widget");
		this.btnRemoveWidget.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PropertyEditor.this.btnRemoveWidgetActionPerformed(evt);
			}
		});
		this.jPanel2.add(this.btnRemoveWidget);

		this.jPanel2.add(this.jSeparator1);
		this.jPanel2.add(this.jSeparator2);

		this.btnCancel.setText("Cancel");
		this.btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PropertyEditor.this.btnCancelActionPerformed(evt);
			}
		});
		this.jPanel2.add(this.btnCancel);

		this.jPanel2.add(this.jSeparator3);

		this.btnOK.setText("OK");
		this.btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PropertyEditor.this.btnOKActionPerformed(evt);
			}
		});
		this.jPanel2.add(this.btnOK);

		getContentPane().add(this.jPanel2, "East");

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 437 by 324 dialog; on a 1920 by 1080 screen it is placed at x 741 (integer
		// division of 1483 by 2) and y 378.
		setBounds((screenSize.width-437)/2, (screenSize.height-324)/2, 437, 324);
	}

	private void btnRemoveWidgetActionPerformed(ActionEvent evt)
	{
	}

	private void btnAddWidgetActionPerformed(ActionEvent evt)
	{
	}

	private void btnTableEditorActionPerformed(ActionEvent evt)
	{
		showTableEditor();
	}

	private void btnCancelActionPerformed(ActionEvent evt)
	{
		// Closes without applying, so any cell edits, including those from the table editor, are
		// dropped.
		closeDialog(null);
	}

	private void btnOKActionPerformed(ActionEvent evt)
	{
		applyPropertyChanges();
		closeDialog(null);
	}

	final void closeDialog(WindowEvent evt)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * Pairs each map key with the table row at the same position, compares the trimmed cell text
	 * with the stored value's text, and calls the setter only when they differ; an Integer 5 with
	 * cell text "5 " is left alone.
	 */
	private void applyPropertyChanges()
	{
		Iterator iter = tmap.keySet().iterator();
		int index = 0;
		while (iter.hasNext())
		{
			String fname = (String) iter.next();
			String strOld = "";
			String strNew = "";
			SettableProperty sprop = (SettableProperty) tmap.get(fname);
			Object nval = table.getModel().getValueAt(index,1);

			if (nval != null)
				strNew = nval.toString();
			if (sprop.value != null)
				strOld = sprop.value.toString();
			if (strNew != null)
				strNew = strNew.trim();

			if (!strOld.equals(strNew))
			{
				// A non-numeric value in an int row is printed and that row is left unchanged.
				if (sprop.type.equals("int"))
				{
					try
					{
						nval = new Integer(strNew);
					}
					catch (NumberFormatException e)
					{
						e.printStackTrace();
						// The row counter must advance before skipping, otherwise later keys would
						// be read from the wrong rows.
						index++;
						continue;
					}
				}
				else if (sprop.type.equals("boolean"))
					nval = new Boolean(strNew);
				else
					nval = strNew;

				sprop.setProperty(nval);
			}
			index++;
		}
	}

	private void doSpotlightTableCheck()
	{
		// Exact class-name match; subclasses of that table do not get the button.
		if (sourceElement.getDesc().getClassName().equals("com.raldaro.spotlight.gui.components.SpotlightTable"))
		{
			btnTableEditor.setEnabled(true);
			btnTableEditor.setVisible(true);
		}
	}

	private void doSpotlightContainerCheck()
	{
		if (sourceElement instanceof BasicSwingContainer)
		{
			btnAddWidget.setEnabled(true);
			btnAddWidget.setVisible(true);
			btnRemoveWidget.setEnabled(true);
			btnRemoveWidget.setVisible(true);
		}
	}

	/**
	 * Reads the current cell texts, including unsaved edits, and copies the editor's results back
	 * into the cells only when isOkay is true; "Metric0.pdo-type" is passed in but never written
	 * back.
	 */
	private void showTableEditor()
	{
		SpotlightTableEditor ste = new SpotlightTableEditor(mainframe, true);
		String columnNames = readProperty("columnNames");
		String columnVisibility = readProperty("columnVisibility");
		String columnFormats = readProperty("columnFormats");
		String columnWidths = readProperty("columnWidths");
		String columnAttributes = readProperty("Metric0.attributes");
		String pdoType = readProperty("Metric0.pdo-type");
		String columnKeys = readProperty("multipleContextKeys");
		String keyColumns = readProperty("multipleContextColumnIndices");
		
		ste.initRowData(columnNames, columnAttributes, columnFormats, columnVisibility,
						columnWidths, keyColumns, columnKeys, pdoType);
		ste.show();
		if (ste.isOkay())
		{
			updateProperty("columnNames", ste.getColumnNames());
			updateProperty("columnVisibility", ste.getColumnVisibility());
			updateProperty("columnFormats", ste.getColumnFormats());
			updateProperty("columnWidths", ste.getColumnWidths());
			updateProperty("Metric0.attributes", ste.getColumnAttributes());
			updateProperty("multipleContextKeys", ste.getColumnKeys());
			updateProperty("multipleContextColumnIndices", ste.getKeyColumns());
		}
	}

	/**
	 * Returns the trimmed value of the first row whose name equals the argument; a missing row or
	 * an empty cell gives "".
	 */
	private String readProperty(String property)
	{
		// default return value
		String val = "";

		DefaultTableModel model = (DefaultTableModel) table.getModel();
		int rowCount = model.getRowCount();
		for (int i = 0; i < rowCount; i++)
		{
			String name = (String) model.getValueAt(i, 0);
			if (name.equals(property))
			{
				val = (String) model.getValueAt(i,1);
				if (val != null)
					return val.trim();
				else
					return "";
			}
		}
		return val;
	}

	/**
	 * Writes into the first row whose name matches and does nothing when no row matches.
	 */
	private void updateProperty(String property, String value)
	{
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		int rowCount = model.getRowCount();
		for (int i = 0; i < rowCount; i++)
		{
			String name = (String) model.getValueAt(i, 0);
			if (name.equals(property))
			{
				model.setValueAt( getTrimmed(value), i, 1);
				return;
			}
		}
	}

	/**
	 * Trims, then drops trailing commas and spaces while more than one character remains: "a, b,,
	 * " becomes "a, b", a lone "," stays, and null becomes "".
	 */
	private String getTrimmed(String s) {
		if (s == null)
			return "";
		String trim = s.trim();
		int length = trim.length();
		while (length > 1 && (trim.charAt(length-1) == ',' ||
				trim.charAt(length-1) == ' ')) {
			trim = trim.substring(0,length-1);
			length = trim.length();
		}
		return trim;
	}
	
	public static void main(String[] args)
	{
		// Shows the dialog with its placeholder rows and no element loaded.
		new PropertyEditor(null).show();
	}

	/**
	 * Turns the checked exception into an Error so it can be used in the table model's field
	 * initializer.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
