package com.raldaro.spotlight.model;

import com.raldaro.spotlight.model.manager.DataHandler;
import com.raldaro.spotlight.model.sm.alert.AlertMgr;
import com.raldaro.spotlight.util.logging.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

/**
 * ModelStatus MBean is used for management inquiries into model status. 
 */
public class ModelInfoMBean
		implements DynamicMBean {

	private static Logger log =
			Logger.getLogger(ModelInfoMBean.class.getName());

	// Describes the management interface to runtime
	private MBeanInfo dMBeanInfo = null;

	private ObjectName objectName;

	public ModelInfoMBean() {
		buildDynamicMBeanInfo();
		try {
			objectName = new ObjectName("Spotlight:name=ModelStatus");
		}
		catch (MalformedObjectNameException mone) {
			log.fatal(mone.toString());
		}
	}

	/**
	 * Returns an object name of this MBean instance.
	 *
	 * @return The object name.
	 */
	public ObjectName getObjectName() {
		return objectName;
	}

	// Dumps the model to a file
	private Boolean dumpModelState(String fileName)
			throws FileNotFoundException {
		return dumpModelState(fileName, true, true, true);
	}

	// Dumps the model to a file
	private Boolean dumpModelState(String fileName,
	                               boolean providers,
	                               boolean relatives,
	                               boolean history)
			throws FileNotFoundException {

		FileOutputStream fos = new FileOutputStream(fileName);
		PrintWriter pw = new PrintWriter(fos);
		try {
			pw.println(ModelDumper.getDomainPdo(providers, relatives, history));
			pw.flush();
		}
		finally {
			pw.close();
		}

		return Boolean.TRUE;
	}

	// Dumps the rules to a file
	private Boolean dumpRulesState(String fileName) throws FileNotFoundException, IOException {
		FileOutputStream fos = new FileOutputStream(fileName);
		PrintWriter pw = new PrintWriter(fos);
		try {
			pw.println(AlertMgr.toXML());
			pw.flush();
		}
		finally {
			pw.close();
		}

		return Boolean.TRUE;
	}

	/**
	 * Dumps the model with all the elements active
	 *
	 * @return A dump for the Domain PDO of this instance.
	 */
	private String showModelState() {
		return showModelState(true, true, true);
	}

	/**
	 * Dumps the model.
	 *
	 * @return A dump for the Domain PDO of this instance.
	 */
	private String showModelState(boolean providers,
	                              boolean relatives,
	                              boolean history) {
		return ModelDumper.getDomainPdo(providers, relatives, history);
	}

	/**
	 * Get a specific attributes of the model MBean.
	 *
	 * @param name The name of the queried attribute.
	 * @return Object The retrived attribute value.
	 * @throws AttributeNotFoundException
	 *          When attribut is not found ...
	 */
	public Object getAttribute(String name)
			throws AttributeNotFoundException, MBeanException, ReflectionException {
		if (name == null) {
			throw new RuntimeOperationsException(
					new IllegalArgumentException("Attribute name cannot be null"));
		}

		try {
			if (name.equals("LastUpdate")) {
				long lastUpdate = DataHandler.getInstance().getLastUpdate();
				if (lastUpdate == 0)
					return "-";

				StringBuffer sb = new StringBuffer().append(new Date(lastUpdate));
				lastUpdate %= 1000;
				sb.append(" [").append(lastUpdate).append(']');

				return sb.toString();
			}
			if (name.equals("Calibrating"))
				return ModelInfoBeanStatsHelper.isCalibrating();

			if (name.equals("CalibrationFinishTime"))
				return ModelInfoBeanStatsHelper.getCalibrationFinishTime();

			throw new AttributeNotFoundException("Unknown attribute: " + name);
		}
		catch (AttributeNotFoundException e) {
			throw e;
		}
		catch (Exception e) {
			throw new MBeanException(e);
		}
	}

	/**
	 * All attributes are read-only, so this always fails.
	 *
	 * @param attribute The specific attribute to be set.
	 * @throws AttributeNotFoundException
	 *          Always.
	 * @throws InvalidAttributeValueException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	public void setAttribute(Attribute attribute)
			throws AttributeNotFoundException,
			InvalidAttributeValueException,
			MBeanException,
			ReflectionException {
		throw new AttributeNotFoundException();
	}

	/**
	 * Get multiple attributes.
	 *
	 * @param attrNames Array of attributes required.
	 * @return The list of attributes retrieved.
	 */
	public AttributeList getAttributes(String[] attrNames) {
		if (attrNames == null) {
			throw new RuntimeOperationsException(
					new IllegalArgumentException("Attribute names array cannot be null"),
					"Attribute names array cannot be null");
		}

		AttributeList result = new AttributeList();
		if (attrNames.length == 0)
			return result;

		for (int i = 0; i < attrNames.length; i++) {
			try {
				Object value = getAttribute(attrNames[i]);
				result.add(new Attribute(attrNames[i], value));
			}
			catch (Exception e) {
				result.add(new Attribute(attrNames[i], e));
			}
		}

		return result;
	}

	/**
	 * All attributes are read-only, so nothing is set.
	 *
	 * @param attributes Array of attributes to set.
	 * @return An empty list.
	 */
	public AttributeList setAttributes(AttributeList attributes) {
		AttributeList resultList = new AttributeList();
		return resultList;
	}

	/**
	 * Invokes an operation.
	 *
	 * @param actionName Name of the operation to invoke.
	 * @param params     An arry containing the parameters to be set to
	 *                   the operation.
	 * @param signature An array containing the signature of the operation.
	 *
	 * @return The object returned by the operation, which represents the result
	 * of invoking the operation on the MBean specified.
	 *
	 * @throws MBeanException
	 *          Note: the throws MBeanException permits the
	 *          method to throw any exception. Thus, you can
	 *          throw an exception (such as an arbitrary, user-defined
	 *          exception) from within an invoke method without
	 *          any irregularity in the reporting of the exception
	 * to clients.
	 * @throws ReflectionException
	 */
	public Object invoke(String actionName, Object[] params, String[] signature)
			throws MBeanException, ReflectionException {
		if (actionName.equals("dumpModelState")) {
			try {
				boolean prov = true;
				boolean rel = true;
				boolean hist = true;
				if (params.length == 4) {
					prov = ((Boolean) params[1]).booleanValue();
					rel = ((Boolean) params[2]).booleanValue();
					hist = ((Boolean) params[3]).booleanValue();
				}
				return dumpModelState((String) params[0], prov, rel, hist);
			}
			catch (java.io.FileNotFoundException fnfe) {
				throw new ReflectionException(fnfe);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new MBeanException(e);
			}
		}

		if (actionName.equals("showModelState")) {
			return showModelState();
		}

		if (actionName.equals("dumpRulesState")) {
			try {
				return dumpRulesState((String) params[0]);
			}
			catch (java.io.FileNotFoundException fnfe) {
				fnfe.printStackTrace();
				throw new ReflectionException(fnfe);
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
				throw new ReflectionException(ioe);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		if (actionName.equals("getAttributesByName")) {
			try {
				return getAttributeTableByName((String) params[0]);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		if (actionName.equals("getAttributesByType")) {
			try {
				return getAttributeTableByType((String) params[0]);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		if (actionName.equals("getKnownTypes")) {
			try {
				return getKnownTypes();
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		if (actionName.equals("getRelationshipsByName")) {
			try {
				return getRelationshipTableByName((String) params[0]);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		if (actionName.equals("getRelationshipsByType")) {
			try {
				return getRelationshipTableByType((String) params[0]);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		if (actionName.equals("getCalibratedStatsByName")) {
			try {
				return getCalibratedStatsByName((String) params[0]);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		if (actionName.equals("getCalibratedStatsByType")) {
			try {
				return getCalibratedStatsByType((String) params[0]);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		if (actionName.equals("getCalibratedStatsAll")) {
			try {
				return getCalibratedStatsAll();
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		if (actionName.equals("calibrate")) {
			try {
				return calibrate((Integer) params[0], (String) params[1]);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		if (actionName.equals("showRuleLevels")) {
			try {
				return RuleDumpHelper.getTable(((Integer) params[0]).intValue());
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ReflectionException(e);
			}
		}

		throw new ReflectionException(
				new NoSuchMethodException(actionName), "actionName");
	}

	/**
	 * Get the MBeanInfo for this MBean.
	 *
	 * @return Java management extentions MBean information
	 *         of model information MBean.
	 */
	public MBeanInfo getMBeanInfo() {
		return dMBeanInfo;
	}

	/**
	 * Build the private dMBeanInfo field, which represents
	 * the management interface exposed by the MBean;
	 * that is, the set of attributes, constructors, operations
	 * and notifications which are available for management.
	 *
	 */
	private void buildDynamicMBeanInfo() {
		String dClassName = getClass().getName();
		String dDescription = "Model Status Bean. Can be used to dump the state of the model to a file.";
		MBeanConstructorInfo[] dConstructors = new MBeanConstructorInfo[0];
		MBeanOperationInfo[] dOperations = new MBeanOperationInfo[13];
		MBeanNotificationInfo[] dNotifications = new MBeanNotificationInfo[0];

		MBeanAttributeInfo[] dAttributes = new MBeanAttributeInfo[]{
				new MBeanAttributeInfo("LastUpdate",
						"java.lang.String",
						"Last model update",
						true,
						false,
						false),
				new MBeanAttributeInfo("Calibrating",
						"java.lang.Boolean",
						"Calibration in progress",
						true,
						false,
						false),
				new MBeanAttributeInfo("CalibrationFinishTime",
						"java.util.Date",
						"Time when current calibration period will end",
						true,
						false,
						false),
		};

		MBeanParameterInfo[] dumpParams = new MBeanParameterInfo[1];
		dumpParams[0] =
				new MBeanParameterInfo(
						"logFileName",
						"java.lang.String",
						"Name of the file into which the data should be written");

		dOperations[0] =
				new MBeanOperationInfo(
						"dumpModelState",
						"Dumps the state of the model in XML form",
						dumpParams,
						"java.lang.Boolean",
						MBeanOperationInfo.INFO);

		MBeanParameterInfo[] dump2Params = new MBeanParameterInfo[4];
		dump2Params[0] =
				new MBeanParameterInfo(
						"logFileName",
						"java.lang.String",
						"Name of the file into which the data should be written");
		dump2Params[1] =
				new MBeanParameterInfo(
						"providers",
						"java.lang.Boolean",
						"Indicates if the providers should be displayed");
		dump2Params[2] =
				new MBeanParameterInfo(
						"relatives",
						"java.lang.Boolean",
						"Indicates if the relatives should be displayed");
		dump2Params[3] =
				new MBeanParameterInfo(
						"history",
						"java.lang.Boolean",
						"Indicates if the history map should be displayed");

		dOperations[1] =
				new MBeanOperationInfo(
						"dumpModelState",
						"Dumps the state of the model in XML form",
						dump2Params,
						"java.lang.Boolean",
						MBeanOperationInfo.INFO);

		MBeanParameterInfo[] rulesParams = new MBeanParameterInfo[1];
		rulesParams[0] =
				new MBeanParameterInfo(
						"logFileName",
						"java.lang.String",
						"Name of the file into which the data should be written");

		dOperations[2] =
				new MBeanOperationInfo(
						"dumpRulesState",
						"Dumps the state of the Rules in XML form",
						rulesParams,
						"java.lang.Boolean",
						MBeanOperationInfo.INFO);

		MBeanParameterInfo[] getAttrsByNameParams = new MBeanParameterInfo[1];
		getAttrsByNameParams[0] =
				new MBeanParameterInfo(
						"Full PDO name",
						"java.lang.String",
						"Full name of the PDO");

		dOperations[3] =
				new MBeanOperationInfo(
						"getAttributesByName",
						"Gets all the attributes for the named PDO",
						getAttrsByNameParams,
						"java.lang.String",
						MBeanOperationInfo.INFO);

		MBeanParameterInfo[] getAttrsByTypeParams = new MBeanParameterInfo[1];
		getAttrsByTypeParams[0] =
				new MBeanParameterInfo(
						"leaf PDO type",
						"java.lang.String",
						"Type of leaf of PDO Name");

		MBeanParameterInfo[] startCalibrationParams = new MBeanParameterInfo[2];
		startCalibrationParams[0] =
				new MBeanParameterInfo(
						"calibration time (minutes)",
						"java.lang.Integer",
						"Calibration time in minutes");

		startCalibrationParams[1] =
				new MBeanParameterInfo(
						"calibration file",
						"java.lang.String",
						"Calibration file name");

		dOperations[4] =
				new MBeanOperationInfo(
						"getAttributesByType",
						"Gets all the attributes for PDOs of the specified type",
						getAttrsByTypeParams,
						"java.lang.String",
						MBeanOperationInfo.INFO);

		MBeanParameterInfo[] getKnownTypesParams = new MBeanParameterInfo[0];
		dOperations[5] =
				new MBeanOperationInfo(
						"getKnownTypes",
						"Gets the known leaf types for all PDOs",
						getKnownTypesParams,
						"java.lang.String",
						MBeanOperationInfo.INFO);


		dOperations[6] =
				new MBeanOperationInfo(
						"getRelationshipsByName",
						"Gets all the relationships for the named PDO",
						getAttrsByNameParams,
						"java.lang.String",
						MBeanOperationInfo.INFO);

		dOperations[7] =
				new MBeanOperationInfo(
						"getRelationshipsByType",
						"Gets all the relationships for PDOs of the specified type",
						getAttrsByTypeParams,
						"java.lang.String",
						MBeanOperationInfo.INFO);

		MBeanParameterInfo[] showRuleLevelsParams = {
				new MBeanParameterInfo(
						"threshold",
						"java.lang.Integer",
						"Display threshold")
		};

		dOperations[8] =
				new MBeanOperationInfo(
						"showRuleLevels",
						"Shows levels of all rules over the specified threshold",
						showRuleLevelsParams,
						"java.lang.String",
						MBeanOperationInfo.INFO);

		dOperations[9] =
				new MBeanOperationInfo(
						"getCalibratedStatsByName",
						"Gets all the calibrated stats for the named PDO",
						getAttrsByNameParams,
						"java.lang.String",
						MBeanOperationInfo.INFO);

		dOperations[10] =
				new MBeanOperationInfo(
						"getCalibratedStatsByType",
						"Gets all the calibrated stats for PDOs of the specified type",
						getAttrsByTypeParams,
						"java.lang.String",
						MBeanOperationInfo.INFO);

		dOperations[11] =
				new MBeanOperationInfo(
						"getCalibratedStatsAll",
						"Gets all the calibrated stats for all PDOs",
						new MBeanParameterInfo[0],
						"java.lang.String",
						MBeanOperationInfo.INFO);

		dOperations[12] =
				new MBeanOperationInfo(
						"calibrate",
						"Start calibration",
						startCalibrationParams,
						"java.lang.String",
						MBeanOperationInfo.ACTION);


		dMBeanInfo = new MBeanInfo(dClassName,
				dDescription,
				dAttributes,
				dConstructors,
				dOperations,
				dNotifications);
	}

	/**
	 * Gets attribute table by specifying name.
	 *
	 * @param name Name of the pdo in dot name format.
	 * @return Attribute table.
	 */
	private String getAttributeTableByName(String name) {
		return ModelInfoBeanHelper.getAttributeTableByName(name);
	}

	/**
	 * Gets attribute table by specifying type.
	 *
	 * @param type Leaf type.
	 * @return Attribute table.
	 */
	private String getAttributeTableByType(String type) {
		return ModelInfoBeanHelper.getAttributeTableByType(type);
	}

	/**
	 * Gets list of each known leaf type, and the number of that type.
	 *
	 * @return Leaf type report.
	 */
	private String getKnownTypes() {
		return ModelInfoBeanHelper.getKnownTypes();
	}

	/**
	 * Gets relationship table by specifying name.
	 *
	 * @param name Name of the pdo in dot name format.
	 * @return Relationship table.
	 */
	private String getRelationshipTableByName(String name) {
		return ModelInfoBeanRelationshipHelper.getTableByName(name);
	}

	/**
	 * Gets relationship table by specifying leaf type.
	 *
	 * @param type Leaf type.
	 * @return Relationship table.
	 */
	private String getRelationshipTableByType(String type) {
		return ModelInfoBeanRelationshipHelper.getTableByType(type);
	}

	/**
	 * Gets calibrated stats by specifying name.
	 *
	 * @param name Name of the pdo in dot name format.
	 * @return Stats table.
	 */
	private String getCalibratedStatsByName(String name) {
		return ModelInfoBeanStatsHelper.getStatsTableByName(name);
	}

	/**
	 * Gets calibrated stats by specifying type.
	 *
	 * @param type Leaf type.
	 * @return Stats table.
	 */
	private String getCalibratedStatsByType(String type) {
		return ModelInfoBeanStatsHelper.getStatsTableByType(type);
	}

	/**
	 * Generates report of calibrated stats for each pdo in the model.
	 *
	 * @return Model report.
	 */
	private String getCalibratedStatsAll() {
		return ModelInfoBeanStatsHelper.getStatsTableAll();
	}


	/**
	 * Start calibration.
	 *
	 * @param calibrateTime Time to calibrate (in minutes)
	 * @param filename Calibration file name.
	 * @return An empty string.
	 */
	private String calibrate(Integer calibrateTime, String filename) {
		ModelInfoBeanStatsHelper.calibrate(calibrateTime, filename);
		return "";
	}

}
