/*
 * Packs the files listed in the /META-INF/manifest.xml resource into a zip archive, or unpacks a
 * zip into a directory, with main choosing by argument count. Building walks each filegroup
 * element and resolves its path attribute under the root directory given at construction. It then
 * copies each listed file, or every regular file for the name "*", into an entry named by the
 * group path plus the file name. Extraction skips entries whose canonical path falls outside the
 * destination, makes parent directories through prepareFileDirectories, then copies each entry's
 * bytes.
 */
package com.raldaro.spotlight.tools.fileload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Build zip file containing the Spofltight client components 
 */
public class FileLoad {

  /**
   * Size in bytes of the copy buffers and of the buffered streams around input and output files;
   * each read moves at most this many bytes.
   */
  public static final int BUFFER_SIZE = 8192;

  private String rootDir;
  private String outputFilename;

  /**
   * Constrqtor
   * @param startingDir Starting directory
   * @param outputFilename Output zip filename
   */
  public FileLoad(String startingDir, String outputFilename) {
    rootDir = startingDir;
    this.outputFilename = outputFilename;
  }

  /**
   * Build zip file by parsing manifest.xml
   */
  public void buildZipFile() {
    try {
			String javaHomeDir = new StringBuffer().append(rootDir).append(File.separatorChar).append("lib").append(File.separatorChar).toString();
			javaHomeDir = System.getProperty("java.home");
      
      // Read and parse manifest.xml
      URL manifest = this.getClass().getResource("/META-INF/manifest.xml");
      SAXBuilder builder = new SAXBuilder();
      // The manifest comes from the classpath resource, not from rootDir, so the list of packed
      // files is fixed by whatever jar or directory supplies it.
      Document doc = builder.build(manifest);
      Element root = doc.getRootElement();

      // Open zip file
      FileOutputStream dest = new FileOutputStream(outputFilename);
      ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
      // Every entry is compressed; with DEFLATED the stream computes each entry's size and CRC
      // itself, so no sizes are preset.
      out.setMethod(ZipOutputStream.DEFLATED);
      byte data[] = new byte[BUFFER_SIZE];

      // Declared outside the loops so the finally block can close an input left open when a copy
      // throws.
      BufferedInputStream origin = null;
      try {

      // Iterate through each fileGroup element in manifest.xml
      List fileGroupList = root.getChildren("filegroup");
      Iterator itr = fileGroupList.iterator();
      while (itr.hasNext()) {
        Element fileGroupElement = (Element)itr.next();
        String fileGroupName = fileGroupElement.getAttributeValue("name");
        System.out.print("Adding " + fileGroupName);

        // Build local path
        String fileGroupPath = fileGroupElement.getAttributeValue("path");
        // Manifest paths use '/'; they become platform separators only in this local path, while
        // entry names keep '/'. On Windows, rootDir C:\build with path lib/ext gives
        // C:\build\lib\ext.
        String localPath = new StringBuffer().append(rootDir).append(File.separatorChar).append(fileGroupPath.replace('/', File.separatorChar)).toString();

        // Iterate through each file element in current fileGroup element
        List fileList = fileGroupElement.getChildren("file");
        Iterator itr2 = fileList.iterator();
        while (itr2.hasNext()) {
          Element fileElement = (Element)itr2.next();
          String filename = fileElement.getAttributeValue("name");

          // Check if zip entire directory
          if (filename.equalsIgnoreCase("*")) {
            File dir = new File(localPath);
            if (!dir.isDirectory()) {
              System.out.println("Invalid directory: " + localPath);
              // The break leaves only this group's file loop, so later file elements of the same
              // group are not processed and the next group still runs.
              break;
            }

            File[] fileArray = dir.listFiles();
            // Iterate through each file in directory
            for (int index=0; index < fileArray.length; index++) {
              // With path lib and a file x.jar the entry name is lib/x.jar.
              String destinationName = new StringBuffer().append(fileGroupPath).append('/').append(fileArray[index].getName()).toString();
              // Zip up file if it's not a directory
              if (fileArray[index].isFile()) {
                FileInputStream fi = new FileInputStream(fileArray[index]);
                origin = new BufferedInputStream(fi, BUFFER_SIZE);
                ZipEntry entry = new ZipEntry(destinationName);
                out.putNextEntry(entry);
                int count;

                // read returns -1 at end of file and may return fewer than BUFFER_SIZE bytes, so
                // only count bytes are written each pass.
                while((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                  out.write(data, 0, count);
                }
                origin.close();
                System.out.print(".");
              }
            }
          }
          else {
            String destinationName = new StringBuffer().append(fileGroupPath).append('/').append(filename).toString();

            // Build local filename
            File inf = new File(new StringBuffer().append(localPath).append(File.separatorChar).append(filename).toString());
            // A missing file is skipped only when its optional attribute is "true" in any case;
            // otherwise the exception below aborts the whole build.
            if (!inf.exists()) {
              String optional = fileElement.getAttributeValue("optional");
              if (optional != null && optional.equalsIgnoreCase("true")) {
                continue;
              }
              throw new FileNotFoundException(inf.getAbsolutePath());
            }

            // Zip up file
            FileInputStream fi = new FileInputStream(inf);
            origin = new BufferedInputStream(fi, BUFFER_SIZE);
            ZipEntry entry = new ZipEntry(destinationName);
            out.putNextEntry(entry);
            int count;

            while((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
              out.write(data, 0, count);
            }
            origin.close();
            System.out.print(".");
          }
        }
        System.out.println(" done");
      }
      } finally {
        if (origin != null) {
          origin.close();
        }
        out.close();
      }
    }
    catch (Exception e) {
      // Any failure is printed and rethrown unchecked, so main ends with an error.
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * Create subdirectories if necessary
   * @param root Root path
   * @param filename File name 
   */
  private static void prepareFileDirectories(String root, String filename) {
    // Determine if filename contains delimiters
    if (filename.indexOf("\\") == -1 && filename.indexOf("/") == -1) {
      // A bare file name needs no directories.
      return;
    }

    // Determine delimiter type
    char separator = '/';
    // Any backslash makes it the separator used to cut off the file name; for a/b\c.txt the
    // directory part is a/b.
    if (filename.indexOf("\\") != -1) {
      separator = '\\';
    }

    // Extract directory portion of filename
    String path = filename.substring(0, filename.lastIndexOf(separator));

    // Iterate through each directory and create file
    StringBuffer currentPath = new StringBuffer(root);
    // Both separators split the path, so mixed forms still give one directory per token.
    StringTokenizer st = new StringTokenizer(path, "\\/", false);
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      currentPath.append(new StringBuffer().append(File.separatorChar).append(token).toString());
      File f = new File(currentPath.toString());
      if (!f.exists()) {
        // mkdir makes one level only; it works because each token extends currentPath, so parents
        // are created first.
        f.mkdir();
        System.out.println("Just made directory: " + f.getAbsolutePath());
      }
    }
  }

  /**
   * Extract zip file
   * @param zipFilename Zip filename
   * @param destination Destination directory
   */
  public static void extractZipFile(String zipFilename, String destination) {
    try {
      // Create destination directory if necessary
      File destinationDir = new File(destination);
      if (!destinationDir.exists()) {
        destinationDir.mkdirs();
      }
      // The canonical form resolves .. and links; the trailing separator keeps a sibling such as
      // /out2 from passing the prefix test meant for /out.
      String destinationPath = destinationDir.getCanonicalPath();
      if (!destinationPath.endsWith(File.separator)) {
        destinationPath = destinationPath + File.separator;
      }

      // Open zip file and read entries
      BufferedOutputStream dest = null;
      FileInputStream fis = new FileInputStream(zipFilename);
      ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
      ZipEntry nextEntry;
      try {

      // Extract each entry in zip file
      while ((nextEntry = zis.getNextEntry()) != null) {
        System.out.println("Extracting: " + nextEntry);
        String entryName = nextEntry.getName();

        // Entries must resolve to a location inside the destination directory
        File outFile = new File(new StringBuffer().append(destination).append(File.separatorChar).append(entryName).toString());
        // An entry such as ../x.txt canonicalizes outside destinationPath and is skipped rather
        // than written.
        if (!outFile.getCanonicalPath().startsWith(destinationPath)) {
          System.out.println("Skipping entry outside destination: " + entryName);
          continue;
        }

        // Create subdirectories
        prepareFileDirectories(destination, entryName);
        if (nextEntry.isDirectory()) {
          outFile.mkdirs();
          continue;
        }

        // Write to file
        int count;
        // zis.read below returns -1 at the end of the current entry, not of the archive, so each
        // loop copies exactly one entry.
        byte[] data = new byte[BUFFER_SIZE];
        FileOutputStream fos = new FileOutputStream(outFile);
        dest = new BufferedOutputStream(fos, BUFFER_SIZE);
        while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
          dest.write(data, 0, count);
        }
        dest.flush();
        dest.close();
      }
      } finally {
        zis.close();
        if (dest != null) {
          dest.close();
        }
      }
    }
    catch (Exception e) {
      // Errors are only printed; unlike buildZipFile nothing is rethrown, so main still exits with
      // status 0.
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    // Fewer than two arguments print usage and exit with status 0.
    if (args.length < 2) {
      System.out.println("Usage: java -jar slfileload.jar <root-dir> <output-file>");
      System.exit(0);
    }

    // Exactly three arguments mean a command; only "extract" in any case acts, as in extract a.zip
    // outdir, and every three-argument call exits here without building.
    if (args.length == 3) {
      String command = args[0];

      // Check if zip file unzip request
      if (command.equalsIgnoreCase("extract")) {
        String filename = args[1];
        String destination = args[2];
        extractZipFile(filename, destination);
      }
      System.exit(0);
    }

    // Two arguments, or four or more, build the archive with args[0] as root and args[1] as output
    // file; extra arguments are ignored.
    System.out.println("Running... " + args[0] + ", " + args[1]);
    FileLoad fileLoad = new FileLoad(args[0], args[1]);
    fileLoad.buildZipFile();
  }
}
