/*
 * Abstract base for builder elements that are not Swing components: it holds a description and a
 * directory context, and gives the lifecycle methods empty bodies for subclasses to override.
 * init(desc, context) sets the description before the context.
 */
package com.raldaro.common.builder;

public abstract class BasicElement implements BuilderElement {

    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    protected ElementDesc desc_;

    protected DirectoryContext context_;

    public void setDesc(ElementDesc desc) {
        desc_ = desc;
    }

    public ElementDesc getDesc() {
        return desc_;
    }

    public void init() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void setContext(DirectoryContext context) {
        context_ = context;
    }

    public void init(ElementDesc desc, DirectoryContext context) {
        setDesc(desc);
        setContext(context);
    }
}
