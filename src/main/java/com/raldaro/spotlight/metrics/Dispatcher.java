/*
 * Contract for registering screens by name with a parameter map, and widgets against a screen,
 * plus removing either.
 */
package com.raldaro.spotlight.metrics;

import com.raldaro.common.builder.BuilderWidget;

import java.util.HashMap;

public interface Dispatcher
{
    public void registerScreen(String screenName, HashMap paramMap);
 	public boolean unregisterScreen(String screenName);

 	public boolean registerWidget(BuilderWidget widget, String screenName);
 	public boolean unregisterWidget(BuilderWidget widget);
}
