package com.raldaro.common.builder;

/**
 * Class reponsable of links connecting two elements.
 */

public class Link {

	public final static String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
    /**
	 * Holds the source of the link between two elements.
	 */
	protected ElementId source;
	
	/**
	* Holds the target of the link between two elements.
	*/
	protected String target;

	/**
	 * Holds the name of the source component of the link.
	 */
	protected String sourceItself;
	
	/**
	 * Holds the parent of the source of the link.
	 */
	protected String sourceParent;
	
	/**
	 * Holds the display Name of the Link.
	 */
	protected String displayName;
	
	/**
	 * Holds the osType name of the Distinguished object. 
	 */
	protected String osType;

	/**
	 * Holds the webType name of the Distinguished object. 
	 */
	protected String webType;

	/**
	 * Holds the condition name of the Distinguished object. 
	 */
	protected String condition = "";

	/**
	 * Holds the serverRequired flag of the Distinguished object. 
	 */
	protected boolean serverRequired = true;

	/**
	 * Holds the Element desc parent of the link. 
	 */
	protected ElementDesc parentDesc;

	/**
	* Default constructor.
	*/
	public Link() {
		source = new ElementId();
	}

	/**
	* Construct a link from a source element id and a target name.
	*/
	public Link(ElementId source_, String target_) {
		// The given ElementId is stored as is, so later source setters change that same object.
		source = source_;
		target = target_;
	}

	/**
	 * Construct a link from the parent pane name, the child component name
	 * and the target pane name.
	 */
	public Link(String parent_, String child_, String target_) {
		source = new ElementId(parent_, child_);
		target = target_;
	}

	/**
	 * Get the fully qualified name of the target of the link.
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * Set the target pane of this Link.
	 */
	public void setTarget(String target_) {
		target = target_;
	}

	/**
	 * Set the fully qualified name of the source component of this Link.
	 */
	public void setSourceItself(String sourceItself_) {
		// The value is written to both the ElementId and a local copy, but getSourceItself reads
		// only the ElementId.
		source.itself_ = sourceItself_;
		sourceItself = sourceItself_;
	}

	/**
	 * Get the fully qualified name of the source component of this Link.
	 */
	public String getSourceItself() {
		// Reads through source; if a null source was passed in, this throws.
		return source.itself_;
	}

	/**
	 * Set the source pane of this Link. The source pane is the pane where
	 * the associated component resides.
	 */
	public void setSourceParent(String sourceParent_) {
		source.parent_ = sourceParent_;
		sourceParent = sourceParent_;
	}

	/**
	 * Get the source pane. The source pane is the pane where the
	 * associated component resides.
	 */
	public String getSourceParent() {
		// Reads through source, matching setSourceParent, not the sourceParent field.
		return source.parent_;
	}

	/**
	 * Get the source of this link
	 */
	public ElementId getSource() {
		return source;
	}

	/**
	 * Set the source of this link 
	 */
	public void setSource(ElementId source_) {
		source = source_;
	}

	/**
	 * Set the displayName name (e.g. button name)
	 */
	public void setDisplayName(String displayName_) {
		displayName = displayName_;
	}

	/**
	 * Get the displayName name (e.g. button name)
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Set the osType name (e.g. button os type)
	 */
	public void setOsType(String osType_) {
		osType = osType_;
	}

	/**
	 * Get the osType name (e.g. button osType)
	 */
	public String getOsType() {
		return osType;
	}

	/**
	 * Set the webType name (e.g. button web type)
	 */
	public void setWebType(String webType_) {
		webType = webType_;
	}

	/**
	 * Get the webType name (e.g. button webType)
	 */
	public String getWebType() {
		return webType;
	}

	/**
	 * Set the serverRequired flag
	 */
	public void setServerRequired(boolean b) {
		serverRequired = b;
	}

	/**
	 * Get the serverRequired flag
	 */
	public boolean getServerRequired() {
		return serverRequired;
	}

	/**
	 * Returns the element description parent of our data.
	 */
	public ElementDesc getParentDesc() {
		return parentDesc;
	}

	/**
	 * Assigns the element description parent of our data object.
	 */
	public void setParentDesc(ElementDesc ed) {
		parentDesc = ed;	
	}

	/**
	 * set method.
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * get method.
	 */
	public String getCondition() {
		return condition;
	}

	/**
	 * Get a string representation.
	 */
	public String toString() {
		// Null fields show up as "null" inside the text.
		String desc = displayName +
			"[" + source.parent_ + ":" + source.itself_ + ", " + target + ". " + osType + ", " + webType +
			"]";
		return desc;
	}

}
