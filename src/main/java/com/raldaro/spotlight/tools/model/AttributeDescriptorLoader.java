package com.raldaro.spotlight.tools.model;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.util.nClassFile.ClassFile;
import com.raldaro.spotlight.util.nClassFile.FieldRep;
import com.raldaro.spotlight.util.nClassFile.FieldSet;
import com.raldaro.spotlight.util.nClassFile.util.AccessFlags;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Singleton for loading in all attribute descriptors and returning 
 * an attribute descriptor based on pdoType and attribute name.
 */
public class AttributeDescriptorLoader {

  /**
   * Replaced by each initialize call; every static accessor throws until initialize has run once.
   */
  private static AttributeDescriptorLoader instance;
  private ClassLoader classLoader;
  private String packageName;
  private String packagePath;
  private Map pdoAttrMap = new HashMap();

  /**
   * Initialize attribute descriptors for specified platform.
   */
  public static void initialize(String platform) {
    instance = new AttributeDescriptorLoader(platform);
  }

  /**
   * Returns a map of attribute descriptors for specified pdo type.
   */
  public static Map getDescriptorMap(String pdoType) {
    if (instance == null)
      throw new IllegalStateException("Loader not initialized");
    if (pdoType == null)
      return null;

    // Returns the live internal map, unlike getDescriptors which returns a copy.
    return (Map)instance.pdoAttrMap.get(pdoType);
  }

  /**
   * Returns specified attribute descriptor.
   */
  public static AttributeDescriptor getDescriptor(String pdoType, String attrName) {
    if (instance == null)
      throw new IllegalStateException("Loader not initialized");
    return instance._getDescriptor(pdoType, attrName);
  }

  /**
   * Returns a copy of the attribute descriptor map for specified pdo type.
   */

  public static Map getDescriptors(String pdoType) {
    if (instance == null)
      throw new IllegalStateException("Loader not initialized");

    Map m = (Map)instance.pdoAttrMap.get(pdoType);

    if (m == null) {
      // The shared immutable empty map; callers must not add to it.
      return Collections.EMPTY_MAP;
    }
    else {
      return new HashMap(m);
    }
  }

  /**
   * Returns a collection of pdo types.
   */
  public static Collection getPdoTypes() {
    if (instance == null) {
      throw new IllegalStateException("Loader not initialized");
    }

    return new ArrayList(instance.pdoAttrMap.keySet());
  }

  /**
   * Returns true if specified pdo type has specified attribute.
   */
  public static boolean hasAttribute(String pdoType, String attrName) {
    if (instance == null) {
      throw new IllegalStateException("Loader not initialized");
    }

    return instance._hasAttribute(pdoType, attrName);
  }

  /**
   * Private constructor
   */
  private AttributeDescriptorLoader(String platform) {
    classLoader = new _Loader(platform);
    packageName = new StringBuffer("com.raldaro.spotlight.model.sm.").append(platform).toString();
    packagePath = packageName.replace('.', '/');

    populatePdoAttrMap();
  }

  /**
   * Returns the attribute descriptor for specified pdo type and attribute name.
   */
  private AttributeDescriptor _getDescriptor(String pdoType, String attrName) {
    // Cast to HashMap holds because populatePdoAttrMap stores only HashMap values.
    HashMap hm = (HashMap)pdoAttrMap.get(pdoType);
    if (hm != null) {
      return (AttributeDescriptor)hm.get(attrName);
    }
    return null;
  }

  /**
   * Returns true if specified pdo type has an attribute with name attrName
   */
  private boolean _hasAttribute(String pdoType, String attrName) {
    HashMap hm = (HashMap)pdoAttrMap.get(pdoType);
    if (hm == null) {
      return false;
    }
    return hm.containsKey(attrName);
  }

  /**
   * Parse classpath looking for classes starting with specified package name.
   * Initialize attribute descriptors for each class found.
   */
  private void populatePdoAttrMap() {
    // Read classpath
    String classpath = System.getProperty("java.class.path");
    // No class path means an empty map, so every lookup returns null or false.
    if (classpath == null)
      return;

    // Break classpath into path elements
    StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator);
    while (st.hasMoreTokens()) {
      String token = st.nextToken();

      // If current path element is a directory, determine if it contains
      // the platform package
      try {
        File f = new File(token);
        if (f.exists() && f.isDirectory()) {
          File cf = new File(f, packagePath);
          if (cf.isDirectory()) {
            // Only directory class path entries are scanned; PDO classes inside jars are never
            // found.
            String[] fl = cf.list();

            // Preload all PDO class files
            for (int i = 0; i < fl.length; i++) {
              if (fl[i].endsWith("Pdo.class")) {
                // Strips the 6-character ".class" suffix: "FooPdo.class" becomes package name plus
                // ".FooPdo".
                String className = new StringBuffer(packageName).append('.').append(fl[i].substring(0, fl[i].length() - 6)).toString();
                try {
                  Class.forName(className, true, classLoader);
                }
                catch (Exception e) {
                }
              }
            }

            // Load all available PDO classes to populate the attribute maps
            for (int i = 0; i < fl.length; i++) {
              if (fl[i].endsWith("Pdo.class")) {
                String className = new StringBuffer(packageName).append('.').append(fl[i].substring(0, fl[i].length() - 6)).toString();
                try {
                  Class cl = Class.forName(className, true, classLoader);
                  // Readable through reflection without setAccessible because _Loader rewrote this
                  // field to public when defining the class.
                  Field field = cl.getDeclaredField("pdoDesc");
                  PdoDescriptor pd = (PdoDescriptor)field.get(null);
                  if (pd != null) {
                    String pdoType = pd.getName();
                    if (pdoType != null) {
                      HashMap hm = (HashMap)pdoAttrMap.get(pdoType);
                      // The first class reporting a given pdo type wins; later classes with the
                      // same type are ignored.
                      if (hm == null) {
                        // Initialize attribute map for current pdo type
                        hm = new HashMap();
                        pdoAttrMap.put(pdoType, hm);

                        // Populate attribute map for current pdo type
                        field = cl.getDeclaredField("attrDescs");
                        AttributeDescriptor[] attributeDescs = (AttributeDescriptor[])field.get(null);
                        if (attributeDescs != null) {
                          for (int j = 0; j < attributeDescs.length; j++) {
                            // Descriptors with duplicate names keep the last one in the array.
                            hm.put(attributeDescs[j].getName(), attributeDescs[j]);
                          }
                        }
                      }
                    }
                  }
                }
                catch (NoSuchFieldException e) {
                  // PDO does not have attributes so do nothing
                }
                catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Defines classes of the platform package itself from the parent's class file bytes, making
   * attrDescs and pdoDesc public first; all other classes go to the parent.
   */
  private static class _Loader extends ClassLoader {
    private HashMap classMap = new HashMap();
    private String packageName;

    public _Loader(String platform) {
      this(ClassLoader.getSystemClassLoader(), platform);
    }

    public _Loader(ClassLoader parent, String platform) {
      super(parent);
      // The trailing dot keeps a package such as "...sm.ab" from matching a class in "...sm.abc".
      packageName = new StringBuffer("com.raldaro.spotlight.model.sm.").append(platform).append('.').toString();
    }

    /**
     * Load class.
     * @param name Class name
     * @return Class object representing the class
     */
    public Class loadClass(String name) throws ClassNotFoundException {
      // Forward to default class loader if class is outside of specified
      // package
      if (!name.startsWith(packageName))
        return getParent().loadClass(name);

      // Check if already cached
      Class cl = (Class)classMap.get(name);
      // Caching is needed because defining the same class name twice in one loader throws
      // LinkageError.
      if (cl == null) {
        // Open class file
        String fileName = new StringBuffer(name.replace('.', '/')).append(".class").toString();
        ClassFile cf = null;
        try {
          InputStream in = getParent().getResourceAsStream(fileName);
          try {
            if (in != null) {
              cf = ClassFile.loadClassFile(in);
            }
            else {
              System.out.println(new StringBuffer().append("Unknown class: ").append(name).toString());
            }
          }
          finally {
            try {
              if (in != null)
                in.close();
            }
            catch (IOException e) {
            }
          }
        }
        catch (IOException e) {
        }

        // Use class file to initialize class object
        if (cf != null) {
          String cname = cf.getClassName();
          if (!cname.equals(name)) {
            System.out.println(new StringBuffer().append("Name mismatch: ").append(name).append(" != ").append(cname).toString());
            // The class is defined under the name in the class file, because defineClass rejects a
            // mismatched name; it is then cached under that name too.
            name = cname;
          }

          // Make attribute descriptor field public (clear private/protected bits)
          FieldSet fs = cf.fields();
          FieldRep fr = fs.find("attrDescs");
          if (fr != null) {
            int flags = fr.getAccessFlags();
            // Access flags 0x0002 and 0x0004 are cleared and 0x0001 set, turning private or
            // protected into public while keeping bits such as static.
            flags = (flags & ~(AccessFlags.ACC_PRIVATE | AccessFlags.ACC_PROTECTED)) | AccessFlags.ACC_PUBLIC;
            fr.setAccessFlags(flags);
          }

          // Make PDO descriptor field public (clear private/protected bits)
          fr = fs.find("pdoDesc");
          if (fr != null) {
            int flags = fr.getAccessFlags();
            flags = (flags & ~(AccessFlags.ACC_PRIVATE | AccessFlags.ACC_PROTECTED)) | AccessFlags.ACC_PUBLIC;
            fr.setAccessFlags(flags);
          }

          // Attempt to load class file
          byte[] bits = cf.toByteArray();
          cl = defineClass(name, bits, 0, bits.length);
        }

        // Cache if found
        if (cl == null)
          throw new ClassNotFoundException(name);
        classMap.put(name, cl);
      }
      return cl;
    }
  }
}
