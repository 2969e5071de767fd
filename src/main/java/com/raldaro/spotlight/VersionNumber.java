package com.raldaro.spotlight;

import java.io.Serializable;

public class VersionNumber implements Serializable,  Comparable {
    static final long serialVersionUID = 1L;
    private static final int compiledMajorVersion = 1;
    private static final int compiledMinorVersion = 1;
    private static final int compiledPatchLevel = 4;
    private static final int compiledVersion =
        ((compiledMajorVersion & 0xff) << 16)
        | ((compiledMinorVersion  & 0xff) << 8)
        | (compiledPatchLevel  & 0xff);

    private static final VersionNumber compiledVersionNumber = new VersionNumber();

    /**
     * returns the version number of this build
     * @return the shared VersionNumber of this build
     */
    public static VersionNumber getVersion() {
        return compiledVersionNumber;
    }

    private final int version;
    private final int major;
    private final int minor;
    private final int patchLevel;


    /** create a version number using the current encoded version */
    public VersionNumber() {
        major = compiledMajorVersion;
        minor = compiledMinorVersion;
        patchLevel = compiledPatchLevel;
        version = compiledVersion;
    }

    public VersionNumber(int major, int minor, int patchLevel) {
        this.major = major;
        this.minor = minor;
        this.patchLevel = patchLevel;
        this.version =
            ((major & 0xff) << 16)
            | ((minor & 0xff) << 8)
            | (patchLevel & 0xff);
    }

    /** create a version number from an encoded version value */
    public VersionNumber(int version) {
        this.version = version;
        this.major = (version >> 16) & 0xff;
        this.minor = (version >> 8) & 0xff;
        this.patchLevel = version & 0xff;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }


    public int getPatchLevel() {
        return patchLevel;
    }

    public int getEncodedVersion() {
        return version;
    }

    /**
     * compares two version number
     *
     * @param o the other VersionNumber to compare against
     * @return 0 if equal, positive if <code>this</code> is greater than <code>o</code>,
     * negative if <code>this</code> is less than <code>o</code>.
     */
    public int compareTo(Object o) {
        if (this == o) { return 0; }
        final VersionNumber v = (VersionNumber)o;
        return version - v.version;
    }

    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (!(o instanceof VersionNumber)) { return false; }
        return version ==  ((VersionNumber)o).version;
    }

    public int hashCode() {
        return version;
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(major).append('.').append(minor).append('.');
        sb.append(patchLevel);
        return sb.toString();
    }
}
