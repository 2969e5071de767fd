package com.raldaro.spotlight.gui.toolbar;

import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.ReflectLib;

import java.lang.reflect.Method;

/**
 * Link button whose state depends on calling a named no-argument method, by reflection, on the
 * selected object.
 */
public class ContextSensitiveLinkButton extends LinkButton
{
    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    private String method;
    private String className;
    private String desiredString = null;
    private String undesiredString = null;
    /**
     * Set to false here and not changed anywhere in this class.
     */
    private boolean inPlayBackMode = false;

  /**
   * Default constructor.
   */
    public ContextSensitiveLinkButton()
    {
        super();
        method = null;
        className = null;
    }

    /**
     * @param methodName -
     *            the method to call for status.
     */
    public void setMethodToCall(String methodName)
    {
        method = methodName;
    }

    /**
     * @param className_ -
     *           take action only on objects of this type.
     */
    public void setClassToCheck(String className_)
    {
        className = className_;
    }
    
    /**
     * @param in -
     *           the desired string value.
     */
    public void setDesiredString(String in)
    {
        desiredString = in;
    }
    
    /**
     * @param in -
     *           the undesired string value.
     */
    public void setUndesiredString(String in)
    {
        undesiredString = in;
    }

    /**
     * Get notified about changing of context.
     * 
     * @param context -
     *            DirectoryContext from which information comes.
     */
    public void setContext(DirectoryContext context)
    {
        super.setContext(context);
        // Registers on three more buffers than LinkButton; the superclass call already registered
        // SELECTED_WEB_SERVER, so this class may be notified of it twice.
        context.addDirectoryContextListener(CtxName.SELECTED, this);
        context.addDirectoryContextListener(CtxName.SELECTED_WEB_SERVER, this);
        context.addDirectoryContextListener(CtxName.MAP_OBJECT_UPDATED, this);
        context.addDirectoryContextListener(CtxName.PLAYBACK, this);
    }

    /**
     * @param name -
     *            name of changed buffer.
     */
    public void bind(CtxName name)
    {
        System.out.println("ContextSensitiveLinkButton.bind() not yet implemented");
    }

    /**
     * @param name -
     *            name of changed buffer.
     */
    public void unbind(CtxName name)
    {
        System.out.println("ContextSensitiveLinkButton.unbind() not yet implemented");
    }

    /**
     * @param o -
     *            get status for this object.
     */
    private boolean getObjectStatus(Object o)
    {
        try {
            // A null or unknown className makes forName throw, which the catch below turns into
            // false.
            if (Class.forName(className).isInstance(o)) {
                // The 0 asks for a method taking no arguments, matching the null argument array
                // passed to invoke.
                Method m = ReflectLib.findMethod(o.getClass(), method, 0);
                Object returned = m.invoke(o, (Object[]) null);
                if (returned == null) {
                    return false;
                }
                // Boolean results win over both string settings. With desiredString "ON" a return
                // of "ON" gives true; desiredString is checked before undesiredString when both
                // are set.
                if (returned instanceof Boolean) {
                    return ((Boolean)returned).booleanValue();
                }else if(desiredString != null){
                    return returned.toString().equals(desiredString);
                }else if(undesiredString != null){
                    return !returned.toString().equals(undesiredString);
                }
            }
        } catch (Exception e) {// squash the exception and return false.
        }
        // Reached when the object is not of the class, the result matches neither rule, or any
        // reflection step fails.
        return false;
    }

}
