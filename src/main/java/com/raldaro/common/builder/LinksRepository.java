package com.raldaro.common.builder;

import java.util.Hashtable;

/**
 * Class containing the links used in the links panes.
 */
public class LinksRepository extends Hashtable {

	public final static String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
	/**
	 * Name under which the repository is bound in the context.
	 */
	public static final CtxName LINKS_REPOSITORY = new CtxName("links_repository");

	/**
	 * Constructor. Bind itself to the specified context.
	 */
	public LinksRepository(DirectoryContext context) {
		// Creating a repository replaces whatever is bound under LINKS_REPOSITORY in that context.
		context.bind(LINKS_REPOSITORY, this);	
	}
	
}
