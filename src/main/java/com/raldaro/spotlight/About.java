package com.raldaro.spotlight;

public class About 
{
	private static final String product= "SoWL";
	private static final String build= "Dec 23, 2005 2:38 PM";
	private static final String path= "ROOT/spotlight";
	private static final String patch= "n/a";
	private static final String label= "r100101";
	private static final String timestamp= "Dec 23, 2005 2:38 PM";
	/**
	 * The text carries HTML entities such as &copy;, so it suits HTML display; printed by main to
	 * a console, the entities appear as literal text.
	 */
	private static final String copyright= "Copyright &copy; Sample Vendor Corp. 2002-2005. Patent Pending. All Rights Reserved.";
	private static final String thirdPartyNotice = "This product includes Apache software copyright &copy; 1999 The Apache Software Foundation.  All rights reserved.  Apache software developed by the Apache Software Foundation (http://www.apache.org/).\n\nThis product includes Jtidy software Copyright &copy; 1998-2000 World Wide Web Consortium (Massachusetts  Institute of Technology, Institut National de Recherche en  Informatique et en Automatique, Keio University). All Rights Reserved.\n\nThis product contains Sun Microsystems, Inc. software containing code licensed from RSA Data Security and contains the JMX&#153; Technology. All JMX&#153; based trademarks and logos are trademarks or registered trademarks of Sun Microsystems, Inc. in the U.S. and other countries.\n\nThis product contains IBM Runtime Environment for AIX&reg;, Java&#153; 2 Technology Edition Runtime Modules.\n&copy; Copyright IBM Corporation 1999\nAll Rights Reserved\n\nThis product includes Obnero Inc.'s JClass Software. All title and copyrights in and to the JClass Software (including but not limited to any images, photographs, animations, video, audio, music, text, and &quot;applets&quot; incorporated into the JClass Software), any accompanying printed materials, and any copies of the JClass Software are owned by Obnero Inc. (&quot;Obnero&quot;) or its suppliers. Specifically, all title and copyrights in and to the Java&copy; Project X Technology are owned and licensed by Sun Microsystems, Inc, Copyright &copy; Sun Microsystems, Inc. All rights reserved.\n\nThis product includes JavaService Software copyright &copy; 2000, Alexandria Software Consulting.\n\nThis product includes AdventNet Software which is copyright material licensed from AdventNet, Inc. http://www.adventnet.com.  All rights to such copyright material rest with AdventNet.";
	/**
	 * Computed once from VersionNumber.getVersion().toString(), so it reads major.minor.patchLevel
	 * of the compiled constants; with 1, 1 and 4 it is "1.1.4".
	 */
	private static final String version= VersionNumber.getVersion().toString();

	public static String getProduct() {		return product;	}
	public static String getVersion() {		return version;	}
	public static String getBuild() {		return build;	}
	public static String getPath() {		return path;	}
	public static String getPatch() {		return patch;	}
	public static String getLabel() {		return label;	}
	public static String getTimestamp() {	return timestamp;	}
	public static String getCopyright() {return copyright;	}
	public static String getThirdPartyNotice() {return thirdPartyNotice;	}
	/**
	 * Joins product and version with two spaces, e.g. the product name followed by "  1.1.4".
	 */
	public static String getShortID()
	{
		return product+"  "+ version;
	}
	/**
	 * Each field after the first starts on a new line and every segment ends with a trailing
	 * space. The DateTime label has no colon, and the patch value is not part of the dump.
	 */
	public static  String dumpVersion()
	{
		return	"Product: "+getProduct()+" "+
			"\nVersion: "+getVersion()+" "+
			"\nBuild: "+getBuild()+" "+ 
			"\nPath: "+getPath()+" "+ 
			"\nLabel: "+getLabel()+" "+ 
			"\nDateTime "+getTimestamp();
	}

	public static void main(String[] args)
	{
		System.out.println(About.getShortID());
		System.out.println(About.getCopyright() + "\n");
		System.out.println("" + About.dumpVersion());
	}
}
