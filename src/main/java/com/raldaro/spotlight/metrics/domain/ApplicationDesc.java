/*
 * Describes an application by name and status, together with its jar and war children. toString
 * prints a header and then each jar and war entry in array order.
 */
package com.raldaro.spotlight.metrics.domain;

public class ApplicationDesc extends BasicDesc
{
	public JarDesc[]	jarList	= new JarDesc[ 0 ];
	public WarDesc[]	warList	= new WarDesc[ 0 ];

	public boolean collapsed = false;

	/**
	 * Constructor for ApplicationDesc.
	 */
	public ApplicationDesc( String name, int status )
	{
		super( name, status );
	}

	/**
	 * Created lazily on first request without locking. Every caller gets the same object, so any
	 * change to it is seen by all callers.
	 */
	private static ApplicationDesc DUMMY_APPLICATION = null;

	public static ApplicationDesc getDummyApplication()
	{
		if ( DUMMY_APPLICATION ==  null )
		{
			DUMMY_APPLICATION = new ApplicationDesc( "", 0 );
			DUMMY_APPLICATION.jarList = new JarDesc[ 0 ];
			DUMMY_APPLICATION.warList = new WarDesc[ 0 ];
		}

		return DUMMY_APPLICATION;
	}

	public String toString()
	{
		StringBuffer	sb	= new StringBuffer();

		sb.append( "\n\tAPPLICATION Name: " )
				.append( this.name )
				.append( " Status: " )
				.append( this.status );

		for ( int i = 0 ; i < jarList.length ; i++ )
		{
			sb.append( jarList[ i ].toString() ) ;
		}

		for ( int i = 0 ; i < warList.length ; i++ )
		{
			sb.append( warList[ i ].toString() ) ;
		}

		return sb.toString();
	}
}
