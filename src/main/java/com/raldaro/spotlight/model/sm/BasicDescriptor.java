package com.raldaro.spotlight.model.sm;

/**
 * What PDO types and attributes have in common in their descriptors: a name, a display name,
 * a description and the expert and hidden flags. Values are kept as given, so a null display
 * name stays null.
 */
public class BasicDescriptor {

    protected String name;
    protected String displayName;
    protected String description;
    protected boolean expert;
    protected boolean hidden;

    /**
     * @param name the type name
     * @param displayName the name shown to users
     * @param expert <code>true</code> if for experts only
     * @param hidden <code>true</code> if not shown
     */
    public BasicDescriptor(String name, String displayName, boolean expert, boolean hidden) {
        this.name = name;
        this.displayName = displayName;
        this.expert = expert;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Null until setDescription is called.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHidden() {
        return hidden;
    }
}
