/*
 * Holds one installed server's name, version, install directory, executable path and port. The
 * five-argument constructor sets them, and getters read them; no setters exist, so an instance
 * from the no-argument constructor keeps null strings and port 0.
 */
package com.raldaro.spotlight.launcher;

public class AppServer {

    private String appserver;
    private String version;
    private String installedDir;
    private String executablePath;
    private int port;
    
    public AppServer() {
    }

    public AppServer(String appserver, String version, String installedDir, String executablePath, int port) {
        this.appserver = appserver;
        this.version = version;
        this.installedDir = installedDir;
        this.executablePath = executablePath;
        this.port = port;
    }
            
    public String getAppServer() {
        return appserver;
    }
    
    public String getVersion() {
        return version;
    }
    
    public String getInstalledDir() {
        return installedDir;
    }

    public String getExecutablePath() {
        return executablePath;
    }
    
    public int getPort() {
        return port;
    }
    
    /**
     * Prints the version, directory and path, e.g. "2.1: C:\app, C:\app\run.exe"; the name and
     * port are left out.
     */
    public String toString() {
        return new StringBuffer().append(version).append(": ").append(installedDir).append(", ").append(executablePath).toString();
    }
}
