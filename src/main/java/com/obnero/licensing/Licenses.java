/*
 * Holds a set of license property sets keyed by serial number, read from and written to a text
 * file in which each license's key/value lines sit between "<license>" and "</license>" lines
 * inside a "<licenses>" wrapper. The constructors parse a file or URL through load, which builds
 * each LicenseProperties with loadFromMap and keeps it only if it validates. addLicenseProperties
 * also admits only valid licenses. store rewrites the whole set to a temporary file and hands it
 * to FileUtil.backupAndMove, which takes the target and backup paths set by the File constructor.
 */
package com.obnero.licensing;

import com.obnero.licensing.util.Debug;
import com.obnero.licensing.util.FileUtil;
import com.obnero.licensing.util.PropertyUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public final class Licenses {
  /**
   * Serial number to LicenseProperties; the TreeMap makes iterator and store visit licenses in
   * ascending serial order. Keys are non-null, because validate fails any license without a serial
   * number.
   */
  private TreeMap map = new TreeMap();
  private File backupFile;
  private File licensesFile;

  public Licenses(File f) throws IOException {

    licensesFile = f;
    // The backup path is the license path plus "-backup", so "licenses.dat" is backed up as
    // "licenses.dat-backup".
    backupFile = new File(licensesFile.getPath() + "-backup");

    // A missing file just gives an empty set, which store can later write out as the file.
    if (licensesFile.exists()) {

      InputStream inStream = new FileInputStream(licensesFile);
      load(inStream);
      inStream.close();
    }
  }

  public Licenses(URL url) throws IOException {
    // A null URL gives an empty set; this constructor leaves both file fields null.
    if (url != null) {
      InputStream inStream = url.openStream();
      load(inStream);
      inStream.close();
    }
  }

  public int size() {
    return map.size();
  }

  public boolean addLicenseProperties(LicenseProperties lp) throws InvalidLicenseException {
    if (lp == null) {
      throw new InvalidLicenseException("license properties may not be null");
    }

    // isValid validates on its first call, after which lp rejects any further changes.
    if (!lp.isValid()) {
      throw new InvalidLicenseException("LicenseProperties is not valid");
    }

    String keyName = lp.getSerialNumber();
    // A duplicate serial number is refused with false, and the license already stored is kept.
    if (map.containsKey(keyName)) {
      return false;
    }

    map.put(keyName, lp);
    return true;
  }

  public boolean removeLicenseProperties(LicenseProperties lp) {
    // Removal goes only by serial number, so any instance carrying the same serial removes the
    // stored one.
    return (map.remove(lp.getSerialNumber()) != null);
  }

  public LicenseProperties getLicenseProperties(String serialNumber) {
    return (LicenseProperties) map.get(serialNumber);
  }

  public Iterator iterator() {
    return (map.values()).iterator();
  }

  public void store() throws IOException {

    // 1. store in a temp file.
    File tmpFile = File.createTempFile("tmp", ".dat");
    // FileWriter encodes with the platform default charset.
    BufferedWriter bw = new BufferedWriter(new FileWriter(tmpFile));

    Iterator iter = iterator();
    bw.write("<licenses>");
    bw.newLine();
    while (iter.hasNext()) {

      LicenseProperties licenseProperties = (LicenseProperties) iter.next();
      // Write Start
      bw.write("<license>");
      bw.newLine();

      // write license to writer
      licenseProperties.store(bw);

      // write End
      bw.write("</license>");
      bw.newLine();
    }
    bw.write("</licenses>");
    bw.newLine();
    // Closing flushes the buffered output, so the temporary file is complete before it is moved.
    bw.close();

    // 2. Perform the backup and move.
    FileUtil.backupAndMove(tmpFile, licensesFile, backupFile);
  }

  /**
   * Line state machine: while properties is null, lines are skipped until one starts with
   * "<license>". After that each line is parsed as key/value until "</license>". A license with no
   * end line at end of input is dropped.
   */
  private void load(InputStream is) throws IOException {
    BufferedReader br = new BufferedReader(new InputStreamReader(is));
    HashMap properties = null;

    String body = br.readLine();

    String[] element = new String[2];

    while (body != null) {
      if (properties != null) // accumulating
      {
        // A license that is invalid or whose serial is already present aborts the whole load with
        // an IOException. Licenses stored before that point stay in the map.
        if (body.startsWith("</license>")) {
          // Finish Creating LicenseProperties.
          LicenseProperties lp = new LicenseProperties();
          lp.loadFromMap(properties);
          if (lp.isValid()) {
            String sn = lp.getSerialNumber();
            if (map.put(sn, lp) != null) {
              throw new IOException("Duplicated serial number: " + sn);
            }
          } else {
            throw new IOException("The loaded license is not valid: " + lp.getErrorMessage());
          }
          properties = null;
        } else {
          // process the line
          Debug.println("Licenses", "processing line = " + body);
          // parseLine fills element with key and value; lines it rejects are ignored.
          if (PropertyUtils.parseLine(body, element)) {
            String key = element[0];
            String value = element[1];
            element[0] = null;
            element[1] = null;
            Debug.println("Licenses", "Setting prop(" + key + ", " + value + ")");

            properties.put(key, value);
          }
        }
      } else // looking for first
      {
        // "<licenses>" does not start with "<license>" because its ninth character is 's', so the
        // wrapper line falls through to the skip branch.
        if (body.startsWith("<license>")) {
          properties = new HashMap();
        } else {
          Debug.println("Licenses", "Skipping line = \"" + body + "\"");
        }
      }
      body = br.readLine();
    }

    br.close();
  }
}
