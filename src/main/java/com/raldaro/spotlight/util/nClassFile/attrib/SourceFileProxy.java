package com.raldaro.spotlight.util.nClassFile.attrib;

import com.raldaro.spotlight.util.nClassFile.constant.Utf8Constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *	Aid with the construction of SourceFile attributes.
 */
public class SourceFileProxy extends AttribProxy
{
	/**
	 *	Get the file name in the source file attribute.
	 */
	public String getFileName()
	{
		// Throws NullPointerException when no file name has been loaded or set.
		return fileNameConstant.getString();
	}

	/**
	 *	Set the file name in the source file attribute.
	 */
	public void setFileName(String name)
	{
		// The name is added to the constant pool, and the constant the pool returns is kept.
		fileNameConstant = (Utf8Constant)pool.addConstant(new Utf8Constant(name));		
	}

	/**
	 *	Return the Utf8Constant containing the source code name.
	 */
	public Utf8Constant getConstant()
	{
		return fileNameConstant;
	}

	public void load(DataInputStream in) throws IOException
	{
		fileNameConstant = (Utf8Constant)pool.getConstant(in.readUnsignedShort());
	}

	public void save(DataOutputStream out) throws IOException
	{
		if (fileNameConstant == null) throw new IllegalStateException("File name not set in SourceFileProxy");
		out.writeShort(fileNameConstant.getPoolIndex());
	}

	public int size()
	{
		// The attribute body is always one 16-bit pool index.
		return 2;
	}

	
	/**
	 *	The name of the file the class originates in.
	 */
	private Utf8Constant fileNameConstant;
}
