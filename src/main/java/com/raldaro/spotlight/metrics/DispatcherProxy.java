package com.raldaro.spotlight.metrics;

import com.raldaro.common.builder.BuilderWidget;

import java.util.HashMap;

/** A shared object that delegates Dispatcher method calls to another instance. */
public class DispatcherProxy implements Dispatcher
{
    /**
     * Lazy singleton with no synchronization; concurrent first calls may create separate
     * instances.
     */
    private static DispatcherProxy instance = null;
    /**
     * Every Dispatcher call throws NullPointerException until setDispatcherDelegate has been
     * called.
     */
    private Dispatcher delegate = null;

    /** Set the delegate that Dispatcher calls are forwarded to. */
    public void setDispatcherDelegate( Dispatcher d )
    { delegate = d; }

    /** Get the shared instance. */
    public static DispatcherProxy getInstance()
    {
        if ( instance == null )
        { instance = new DispatcherProxy(); }

        return instance;
    }

    // Dispatcher Interface
    public void registerScreen( String screenName, HashMap paramMap )
    { delegate.registerScreen( screenName, paramMap ); }

 	public boolean unregisterScreen( String screenName )
    { return delegate.unregisterScreen( screenName ); }

 	public boolean registerWidget( BuilderWidget widget, String screenName )
    { return delegate.registerWidget( widget, screenName ); }

 	public boolean unregisterWidget( BuilderWidget widget )
    { return delegate.unregisterWidget( widget ); }
}
