/*
 * Packs files from an application-server installation directory into a JAR whose manifest records
 * the detected server type and product details. The constructor creates the manifest and runs
 * discoverAppserverType. That method looks at the properties directory to choose between two
 * layouts, then fills appserver, asversion and the manifest attributes, and the constructor throws
 * UnknownDistributionException when no layout is found. buildZipFile then reads a file list from
 * the classpath resource /META-INF/manifest.xml, picks the appserver entry that matches the
 * detected type and version, and copies each file group's files into the archive under that
 * group's path. main runs both steps from two command-line arguments.
 */
package com.raldaro.spotlight.tools.nfileload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class FileLoad {

    /**
     * These values are written as the manifest's Target attribute and must equal the type
     * attribute of an appserver element in the bundled file list, or buildZipFile finds no match
     * and fails.
     */
    private static final String APPSERVER_WEBSPHERE4 = "websphere4";
    private static final String APPSERVER_WEBSPHERE5 = "websphere5";

    /**
     * Keys for main manifest attributes; each one is written only when discovery finds a non-empty
     * value, except the edition in the version-5 path, which is always written.
     */
    private static final String MF_APPSERVER   = "Target";
    private static final String MF_PRODUCTNAME = "Product-Name";
    private static final String MF_EDITION     = "Product-Edition";
    private static final String MF_VERSION     = "Product-Version";
    private static final String MF_BUILDNUMBER = "Product-Build-Number";
    private static final String MF_BUILDDATE   = "Product-Build-Date";


    /**
     * One buffer of this size is reused to copy every entry in a buildZipFile call.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * The installation directory; product files and every file group path are resolved against it.
     */
    private File root;
    private String outputFilename;

    /**
     * appserver stays null unless discovery recognizes a layout; asversion can stay null even when
     * the layout is recognized, and then buildZipFile does not check versions.
     */
    private String appserver;
    private String asversion;

    /**
     * Built in the constructor and filled during discovery; buildZipFile hands it to the
     * JarOutputStream, so all attributes must be set before that call.
     */
    private Manifest outManifest;
    private Attributes outManifestAttributes;

    /**
     * All detection runs here, before any archive work, and the object is rejected when no server
     * type is found because buildZipFile cannot pick a file list without one.
     */
    public FileLoad(String rootName, String outputFilename) {
        this.root = new File(rootName);
        this.outputFilename = outputFilename;

        outManifest = new Manifest();
        outManifestAttributes = outManifest.getMainAttributes();
        outManifestAttributes.putValue("Manifest-Version", "1.0");
        outManifestAttributes.putValue("Created-By", "Example Tools, Inc.");

        // Discovery must come after the manifest attribute map exists, because it writes into
        // outManifestAttributes.
        discoverAppserverType();

        if (appserver == null) {
            throw new UnknownDistributionException();
        }

    }


    /*
     * Special distribution check, find appserver and version
     */
    private void discoverAppserverType() {

        // First, look for the properties directory
        File propdir = new File(root, "properties");
        // Returning here leaves appserver null, so the constructor then throws.
        if (!propdir.exists()) {
            System.err.println("No properties file found.");
            return;
        }

        File versdir = new File(propdir, "version");
        // The presence of properties/version is what selects the version-5 path; without it the
        // version-4 product file is tried.
        if (!versdir.exists()) {

            // Get Websphere 4 version info
            File product = new File(propdir, "com/ibm/websphere/product.xml");
            if (!product.exists()) {
                return;
            }

            // The type is set before parsing, so a product file that fails to parse still counts
            // as recognized, because the exception is swallowed and the manifest then carries only
            // Target.
            appserver = APPSERVER_WEBSPHERE4;
            outManifestAttributes.putValue(MF_APPSERVER, appserver);

            try {
                SAXBuilder builder = new SAXBuilder(false);
                Document doc = builder.build(product);
                // This local root hides the File field of the same name for the rest of the try
                // block.
                Element root = doc.getRootElement();
                Element appServer = root.getChild("appserver");
                if (appServer != null) {

                    // Get name
                    String prodName = appServer.getChildText("name");
                    if (prodName != null && prodName.length() != 0) {
                        outManifestAttributes.putValue(MF_PRODUCTNAME, prodName);
                    }

                    // Get edition
                    Element edition = appServer.getChild("edition");
                    if (edition != null) {
                        String edName = edition.getChildText("name");
                        if (edName != null && edName.length() != 0) {
                            outManifestAttributes.putValue(MF_EDITION, edName);
                        }
                    }

                    // Get version
                    String verName = appServer.getChildText("version");
                    // Only this element's text sets asversion, and asversion later narrows the
                    // file-list match.
                    if (verName != null && verName.length() != 0) {
                        outManifestAttributes.putValue(MF_VERSION, verName);
                        asversion = verName;
                    }

                    // Get build info
                    Element build = appServer.getChild("build");
                    if (build != null) {

                        // Get number
                        String num = build.getChildText("number");
                        if (num != null && num.length() != 0) {
                            outManifestAttributes.putValue(MF_BUILDNUMBER, num);
                        }

                        // Get date
                        String date = build.getChildText("date");
                        if (date != null && date.length() != 0) {
                            outManifestAttributes.putValue(MF_BUILDDATE, date);
                        }
                    }
                }
            } catch (Exception e) {
                // no op
            }

        } else {

            // Get WebSphere 5 version info

            String wsProduct = "Base";

            // Product files are tried in a fixed order, BASE, then ND, then Express, and wsProduct
            // follows whichever name was tried last; for example, when only Express.product exists
            // the edition becomes "Express".
            File product = new File(versdir, "BASE.product");
            if (!product.exists()) {
                product = new File(versdir, "ND.product");
                wsProduct = "Network Deployment";
            }
            if (!product.exists()) {
                product = new File(versdir, "Express.product");
                wsProduct = "Express";
            }
            // When none of the three exists, appserver stays null and the constructor throws.
            if (!product.exists()) {
                System.err.println("WAS 5 version is not recognized.");
                return;
            }

            appserver = APPSERVER_WEBSPHERE5;
            outManifestAttributes.putValue(MF_APPSERVER, appserver);

            FileInputStream prodin = null;
            try {

                // Skip a leading "<!...>" declaration, otherwise reopen the file
                prodin = new FileInputStream(product);
                // A FileInputStream cannot push bytes back, so when the file does not start with a
                // declaration it is reopened to give the parser the file from its first byte.
                int ch = prodin.read();
                if (ch == '<') {
                    ch = prodin.read();
                    if (ch == '!') {
                        ch = prodin.read();
                        while (ch != -1 && ch != '>') {
                            ch = prodin.read();
                        }
                    } else {
                        // The first handle is closed before reopening so it is not left open.
                        prodin.close();
                        prodin = new FileInputStream(product);
                    }
                } else {
                    prodin.close();
                    prodin = new FileInputStream(product);
                }

                SAXBuilder builder = new SAXBuilder(false);
                Document doc = builder.build(prodin);

                Element root = doc.getRootElement();

                // Get product name
                String val = root.getAttributeValue("name");
                if (val != null && val.length() != 0) {
                    outManifestAttributes.putValue(MF_PRODUCTNAME, val);
                }

                // Get edition
                outManifestAttributes.putValue(MF_EDITION, wsProduct);

                // Get version
                String verName = root.getChildText("version");
                // Unlike the version-4 path, the build number and date here come from attributes
                // of the build-info element rather than from child element text.
                if (verName != null && verName.length() != 0) {
                    outManifestAttributes.putValue(MF_VERSION, verName);
                    asversion = verName;
                }

                // Get build info
                Element build = root.getChild("build-info");
                if (build != null) {

                    // Get level
                    String num = build.getAttributeValue("level");
                    if (num != null && num.length() != 0) {
                        outManifestAttributes.putValue(MF_BUILDNUMBER, num);
                    }

                    // Get date
                    String date = build.getAttributeValue("date");
                    if (date != null && date.length() != 0) {
                        outManifestAttributes.putValue(MF_BUILDDATE, date);
                    }

                }

                // When parsing throws, the stream is closed in the finally block and the exception
                // is swallowed, leaving appserver set with partial manifest data.
                prodin.close();

            } catch (Exception e) {
                // no op
            } finally {
                // The finally block closes the stream on every path, including after a parse
                // exception.
                if (prodin != null) {
                    try {
                        prodin.close();
                    } catch (Exception ignored) {
                        // no op
                    }
                }
            }

        }
    }

    /**
     * Needs a FileLoad whose constructor succeeded, since appserver is dereferenced without a null
     * check while the list is searched.
     */
    public void buildZipFile() {
        FileOutputStream dest = null;
        JarOutputStream out = null;
        try {

            String lib =
                new StringBuffer().
                append(root).append(File.separator).
                append("lib").append(File.separator).
                toString();

            // The file list ships as a classpath resource rather than being read from the
            // installation directory.
            URL manifest = getClass().getResource("/META-INF/manifest.xml");
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(manifest);

            Element root = doc.getRootElement();
            Element appserverRoot = null;
            List appserverElts = root.getChildren("appserver");
            Iterator it = appserverElts.iterator();
            // The first appserver element whose type matches wins if it has no version attribute,
            // if its version equals asversion, or if asversion is null; for example, with
            // asversion "5.0" and matching elements versioned "5.1" and then unversioned, the
            // second is chosen.
            SEARCH: while (it.hasNext()) {
                Element appserverElement = (Element) it.next();
                String atype = appserverElement.getAttributeValue("type");
                if (!appserver.equals(atype)) {
                    continue SEARCH;
                }
                else if (asversion != null) {
                    String aver = appserverElement.getAttributeValue("version");
                    if (aver != null && !asversion.equals(aver)) {
                        continue SEARCH;
                    }
                }
                appserverRoot = appserverElement;
                break SEARCH;
            }
            // This check runs before the output file is opened, so no empty archive is left behind
            // when no entry matches.
            if (appserverRoot == null)
                throw new RuntimeException("Cannot locate file list for "+appserver+" "+asversion);
            dest = new FileOutputStream(outputFilename);
            // The manifest is written as the archive's first entry, and DEFLATED compression then
            // applies to every entry added below.
            out = new JarOutputStream(dest, outManifest);
            out.setMethod(ZipOutputStream.DEFLATED);
            byte[] data = new byte[BUFFER_SIZE];
            int read;

            List fileGroupList = appserverRoot.getChildren("filegroup");
            for (Iterator itr = fileGroupList.iterator(); itr.hasNext();) {
                Element fileGroupElement = (Element) itr.next();
                String fileGroupName = fileGroupElement.getAttributeValue("name");
                System.out.print("Adding " + fileGroupName);
                String fileGroupPath = fileGroupElement.getAttributeValue("path");
                // Group paths are relative to the installation root; a group whose path is not a
                // directory is only reported on standard output and skipped, so the archive is
                // still built without it.
                File localPathFile = new File(this.root, fileGroupPath);
                if (!localPathFile.isDirectory()) {
                    System.out.println("Invalid directory: " + localPathFile.getAbsolutePath());
                } else {
                    List fileList = fileGroupElement.getChildren("file");
                    for (Iterator itr2 = fileList.iterator(); itr2.hasNext();) {
                        Element fileElement = (Element) itr2.next();
                        String filename = fileElement.getAttributeValue("name");
                        // "*" adds only the regular files directly inside the group directory, not
                        // subdirectories; their order follows listFiles, and entry names join the
                        // group path and file name with "/".
                        if (filename.equals("*")) {
                            File[] fileArray = localPathFile.listFiles();
                            for (int index = 0; index < fileArray.length; index++) {
                                String destinationName =
                                    fileGroupPath + "/" + fileArray[index].getName();
                                if (fileArray[index].isFile()) {
                                    FileInputStream fileInput =
                                        new FileInputStream(fileArray[index]);
                                    ZipEntry entry = new ZipEntry(destinationName);
                                    out.putNextEntry(entry);
                                    while ((read = fileInput.read(data, 0, BUFFER_SIZE))
                                            != -1) {
                                        out.write(data, 0, read);
                                    }
                                    fileInput.close();
                                    System.out.print(".");
                                }
                            }
                        } else {
                            // A named file that is missing aborts the whole archive unless its
                            // optional attribute is "true" in any letter case, in which case it is
                            // silently skipped.
                            String destinationName = fileGroupPath + "/" + filename;
                            File inputFile = new File(localPathFile, filename);
                            if (!inputFile.exists()) {
                                String optional = fileElement.getAttributeValue("optional");
                                if (optional == null || !optional.equalsIgnoreCase("true")) {
                                    throw new FileNotFoundException(inputFile.getAbsolutePath());
                                }
                            } else {
                                FileInputStream fileInput = new FileInputStream(inputFile);
                                ZipEntry entry = new ZipEntry(destinationName);
                                out.putNextEntry(entry);
                                // Each read fills at most BUFFER_SIZE bytes and only the count
                                // actually read is written, so the last short chunk is copied
                                // exactly.
                                while ((read = fileInput.read(data, 0, BUFFER_SIZE)) !=
                                       -1) {
                                    out.write(data, 0, read);
                                }
                                fileInput.close();
                                System.out.print(".");
                            }
                        }
                    }
                    System.out.println(" done");
                }
            }
            // Closing the stream writes the archive's closing data; this close runs only when
            // every group was added without an exception.
            out.close();
        } catch (Exception e) {
            System.err.println("Failed to write archive.");
            e.printStackTrace(System.err);
            // On any failure both streams are closed quietly, the partial output file is deleted
            // if the file stream had been opened, and the cause is rethrown wrapped in a
            // RuntimeException.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                    // no op
                }
            }
            if (dest != null) {
                try {
                    dest.close();
                } catch (Exception ignored) {
                    // no op
                }
                new File(outputFilename).delete();
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * A distinct private type lets main tell an unrecognized installation directory apart from
     * other failures.
     */
    private static class UnknownDistributionException
        extends RuntimeException {
        private UnknownDistributionException() {
            super("Unknown distribution type");
        }
    }

    public static void main(String args[]) {
        // A wrong argument count prints the usage line and exits with status 0.
        if (args.length != 2) {
            System.out.println("Usage: java -jar slfileload.jar <source-dir> <output-file>");
            System.exit(0);
        }

        System.out.println("Running... source distribution directory=" + args[0] +
                           ", file=" + args[1]);

        // Only an unrecognized directory is caught here; archive failures reach the caller as a
        // RuntimeException after buildZipFile has already printed its own stack trace.
        try {
            FileLoad fileLoad = new FileLoad(args[0], args[1]);
            fileLoad.buildZipFile();
        } catch (UnknownDistributionException e) {
            System.err.println("Unable to determine distribution type.");
            System.err.println("    Please verify root directory.");
        }

    }
}
