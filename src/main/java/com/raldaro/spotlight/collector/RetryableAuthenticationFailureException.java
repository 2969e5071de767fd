/*
 * A checked exception that keeps an optional cause in its own field and prints that cause's stack
 * trace after its own.
 */
package com.raldaro.spotlight.collector;

public class RetryableAuthenticationFailureException extends Exception {
    private Throwable nested;
	
    /**
     * Constructors given no message use "Invalid Password" as the message.
     */
    public RetryableAuthenticationFailureException() {
	super( "Invalid Password" );
    }
    
    public RetryableAuthenticationFailureException( String msg ) {
	super( msg );
    }
    
    public RetryableAuthenticationFailureException( Throwable nested ) {
        super( "Invalid Password" );
	this.nested = nested;
    }
    
    public RetryableAuthenticationFailureException( String msg, Throwable nested ) {
	super( msg );
	this.nested = nested;
    }
    
    public Throwable getNestedException() {
	return nested;
    }
    
    /**
     * Only this no-argument overload appends the nested trace, and it writes to standard error
     * after the main trace.
     */
    public void printStackTrace() {
        super.printStackTrace();
        if ( nested != null ) {
            System.err.println( "Nested Exception:" );
            nested.printStackTrace();
        }
    }
}
