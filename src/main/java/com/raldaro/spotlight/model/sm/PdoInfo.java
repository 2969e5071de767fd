package com.raldaro.spotlight.model.sm;

/**
 * PdoInfo represents information for a PDO instance: its descriptor and
 * attribute descriptors.
 */
public class PdoInfo
{
  private PdoDescriptor pdoDesc;
  private AttributeDescriptor[] attrDescs;

  /**
   * Stores the descriptor and array as given, without null checks or copying.
   */
  public PdoInfo(PdoDescriptor pd, AttributeDescriptor[] ads)
  {
    this.pdoDesc = pd;
    this.attrDescs = ads;
  }

  public PdoDescriptor getPdoDescriptor()
  {
    return this.pdoDesc;
  }

  public AttributeDescriptor[] getAttributeDescriptors()
  {
    return this.attrDescs;
  }
}
