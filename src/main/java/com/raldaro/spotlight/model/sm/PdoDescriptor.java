package com.raldaro.spotlight.model.sm;

/**
 * PdoDescriptor represents information for a PDO type (except its attributes).
 */
public class PdoDescriptor extends BasicDescriptor
{
  /** the types of its children */
  private String[] childrenTypes;

  /** the types of its providers */
  private String[] providerTypes;

  /** the types of its relatives */
  private String[] relativeTypes;


  /**
   * Construct a default PdoDescriptor.
   *
   * @param name the type name of the PDO
   * @param childrenTypes the names of its children types
   * @param providerTypes the names of its providers types
   * @param relativeTypes the names of its relatives types
   */
  public PdoDescriptor(String name, String[] childrenTypes, String[] providerTypes, String[] relativeTypes)
          throws NullPointerException
  {
    this(name, name, false, false, childrenTypes, providerTypes, relativeTypes);
  }

  /**
   * Construct a PdoDescriptor.
   *
   * @param name the type name of the PDO
   * @param displayName the display name of the pdo
   * @param expert <code>true</code> if this pdo is for expert only, otherwise <code>false</code>
   * @param hidden <code>true</code> if this pdo is hidden, otherwise <code>false</code>
   * @param childrenTypes the names of its children types
   * @param providerTypes the names of its providers types
   * @param relativeTypes the names of its relatives types
   */
  public PdoDescriptor(String name, String displayName, boolean expert, boolean hidden, String[] childrenTypes, String[] providerTypes, String[] relativeTypes)
          throws NullPointerException
  {
    super(name, displayName, expert, hidden);

    // The check runs after the super constructor, so a null name or displayName first reaches
    // BasicDescriptor.
    if (name == null || displayName == null || childrenTypes == null || providerTypes == null || relativeTypes == null)
    {
      throw new NullPointerException("One of the required parameter is null");
    }
    // The arrays are stored without copying, so a caller's later changes to them show through
    // here.
    this.childrenTypes = childrenTypes;
    this.providerTypes = providerTypes;
    this.relativeTypes = relativeTypes;
  }

  /**
   * Get the name of the Pdo instance.  This is always the name of the Pdo type.
   *
   * @return the name
   */
  public String getName()
  {
    return name;
  }

  /**
   * Set the name of the Pdo instance.  This is always the name of the Pdo type.
   *
   * @param name the name to set
   */
  public void setName(String name)
  {
    this.name=name;
  }

  /**
   * Get the display name for the given type name; the given name is returned.
   *
   * @param name the type name to get display name
   * @return display name
   */
  public String getDisplayName(String name)
  {
    return name;
  }

  /**
   * Set the display name of the Pdo instance.  This is always the display name of the Pdo type.
   *
   * @param name the display name to set
   */
  public void setDisplayName(String name)
  {
    this.displayName=name;
  }

  /**
   * Check whether a Pdo type is a leaf node based on its children types.
   * 
   * @return <code>true</code> if no other type belongs to its children
   */
  public boolean isLeaf()
  {
    // The constructor rejects null, but setChildrenTypes(null) would make this throw.
    return childrenTypes.length == 0;
  }


  /**
   * Get the names of its children types.
   *
   * @return the childrenTypes names
   */
  public String[] getChildrenTypes()
  {
    return childrenTypes;
  }


  /**
   * Set the names of its children types.
   *
   * @param childrenTypes the childrenType to set
   */
  public void setChildrenTypes(String[] childrenTypes)
  {
    this.childrenTypes = childrenTypes;
  }


  /**
   * Get the names of its providerTypes.
   *
   * @return the providerTypes names
   */
  public String[] getProviderTypes()
  {
    return providerTypes;
  }


  /**
   * Set the names of its providerTypes.
   *
   * @param providerTypes the providerType to set
   */
  public void setProviderTypes(String[] providerTypes)
  {
    this.providerTypes = providerTypes;
  }


  /**
   * Get the names of its relativeTypes.
   *
   * @return the relativeTypes names
   */
  public String[] getRelativeTypes()
  {
    return this.relativeTypes;
  }


  /**
   * Set the names of its relativeTypes.
   *
   * @param relativeTypes the relativeType to set
   */
  public void setRelativeTypes(String[] relativeTypes)
  {
    this.relativeTypes = relativeTypes;
  }

} // class PdoDescriptor
