package com.raldaro.spotlight.util.nClassFile;

import com.raldaro.spotlight.util.nClassFile.attrib.Attrib;
import com.raldaro.spotlight.util.nClassFile.attrib.AttribMap;
import com.raldaro.spotlight.util.nClassFile.attrib.InnerClassesProxy;
import com.raldaro.spotlight.util.nClassFile.attrib.SourceFileProxy;
import com.raldaro.spotlight.util.nClassFile.component.AccessibleField;
import com.raldaro.spotlight.util.nClassFile.component.AccessibleMethod;
import com.raldaro.spotlight.util.nClassFile.component.FieldList;
import com.raldaro.spotlight.util.nClassFile.component.Header;
import com.raldaro.spotlight.util.nClassFile.component.Info;
import com.raldaro.spotlight.util.nClassFile.component.MethodList;
import com.raldaro.spotlight.util.nClassFile.constant.Constant;
import com.raldaro.spotlight.util.nClassFile.constant.ConstantGC;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.instruction.SegmentImpl;
import com.raldaro.spotlight.util.nClassFile.instruction.StackChecker;
import com.raldaro.spotlight.util.nClassFile.util.Access;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Represents a Java class file.
 */
public class ClassFile {

  /**
   * Every component shares this one pool, so constants added through any of them land in the same
   * table that save() writes out.
   */
  private Header header = new Header();
  private Pool pool = new Pool();
  private Info info;
  private FieldList fields;
  private MethodList methods;
  private AttribMap attributes;

  // Proxies that allow convenient access to recognized attributes.
  private SourceFileProxy sourceFileProxy;
  private InnerClassesProxy innerClassesProxy;

  // Settings to aid in prettyprinting.
  private final static boolean printMajorOffsets = false;
  private final static String spaces = "                    ";

  // Placeholder iterator.
  private static Iterator emptyIterator = new _EmptyIterator();

  // Cached class objects for the attribute proxy types.
  static Class sourceFileProxyClass;
  static Class innerClassesProxyClass;

  // Instances are created by way of the static factory methods.
  private ClassFile() {
    // The empty object from the no-argument constructor is only meant to be filled by load(),
    // which reads each component back in file order.
    info = new Info(pool);
    fields = new FieldList(this, pool);
    methods = new MethodList(this, pool);
    attributes = new AttribMap(pool);
  }

  private ClassFile(String className, String superClassName,
                    String[] interfaceNames, int accessFlags) {
    // This constructor builds a class from scratch, and Info registers the class, superclass and
    // interface names in the shared pool.
    info = new Info(pool, className, superClassName, interfaceNames, accessFlags);
    fields = new FieldList(this, pool);
    methods = new MethodList(this, pool);
    attributes = new AttribMap(pool);
  }

  /**
   * Reads a <code>ClassFile</code> object from a <code>InputStream</code>
   * object.
   *
   * @param in The stream to read from.
   *
   * @return The generated representation.
   *
   * @throws IOException Indicates a problem while reading from the stream
   * or a problem in the beginning of the class file.
   */
  static public ClassFile loadClassFile(InputStream in)
    throws IOException {
    ClassFile result;

    // The stream is wrapped but never closed here, so closing the caller's InputStream stays the
    // caller's job.
    result = new ClassFile();
    result.load(new DataInputStream(in));
    return result;
  }

  /**
   * Creates a new <code>ClassFile</code> object.
   *
   * @param className The name of the class.
   * @param accessFlags The access flags for the class. See {@link Access Access}.
   *
   * @return The new class file.
   */
  static public ClassFile newClassFile(String className, String superClassName,
                                       String[] interfaceNames, int accessFlags) {
    return new ClassFile(className, superClassName, interfaceNames, accessFlags);
  }

  /**
   * Parses a byte array into a <code>ClassFile</code> object.
   *
   * @param bytes The byte array containing the class.
   *
   * @return The generated representation.
   *
   * @throws IOException Indicates a problem while parsing the byte array or
   * a problem in the beginning of the class file.
   */
  static public ClassFile parse(byte[] bytes) throws IOException {
    ClassFile result;
    ByteArrayInputStream bais;
    DataInputStream in;

    bais = new ByteArrayInputStream(bytes);
    in = new DataInputStream(bais);
    result = new ClassFile();
    result.load(in);
    // Closing is harmless here because the stream only wraps the caller's array.
    in.close();
    return result;
  }

  /**
   * Produces a byte array from the in-memory representation.
   *
   * @return the class file.
   */
  public byte[] toByteArray() {
    byte[] result;

    // If save() throws, the exception is only printed and null comes back, so callers must check
    // for a null array.
    result = null;
    try {
      ByteArrayOutputStream baos;
      DataOutputStream out;

      baos = new ByteArrayOutputStream();
      out = new DataOutputStream(baos);
      save(out);
      // The flush pushes any buffered bytes into baos before the array is taken, or the copy could
      // come out short.
      out.flush();
      result = baos.toByteArray();
      out.close();
    } catch(IOException e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Writes the class to a stream.
   *
   * @param out the stream to write to.
   *
   * @throws IOException because the stream will be used for output and
   * I/O errors are common
   */
  public void write(OutputStream out) throws IOException {
    // The wrapper is not flushed or closed, so the caller owns and must flush the OutputStream.
    save(new DataOutputStream(out));
  }

  /**
   * Gets the version number.
   *
   * @return the version number as a 3-element array, in the format
   * [<var>major</var>, <var>minor</var>, <var>micro</var>]. "Dotted decimal"
   * versions can be generated by combining the components in the form
   * <var>maj</var><samp>.</samp><var>min</var><samp>.</samp><var>mic</var>.
   */
  public int[] getVersion() {
    return header.getVersion();
  }

  /**
   * Sets the version number.
   *
   * @param version the new version number.
   *
   * @see #getVersion
   */
  public void setVersion(int[] version) {
    header.setVersion(version);
  }

  /**
   * Gets the name of the class, in a form intended to be used directly
   * by Java classes, regardless of how it is written in the underlying
   * class file.
   */
  public String getClassName() {
    // Internal names are slash-separated, so for example "java/lang/String" is returned as
    // "java.lang.String".
    return info.getClassConstant().getClassName().replace('/', '.');
  }

  /**
   * Gets the name of the superclass, in a form intended to be used directly
   * by Java classes, regardless of how it is written in the underlying
   * class file.
   */
  public String getSuperClassName() {
    return info.getSuperClassConstant().getClassName().replace('/', '.');
  }

  /**
   * Gets the access flags.
   *
   * @return <code>ACC_PUBLIC</code>, <code>ACC_FINAL</code>,
   * <code>ACC_SUPER</code>, <code>ACC_INTERFACE</code>, or
   * <code>ACC_ABSTRACT</code>, defined in {@link Access Access}.
   * The original values recorded in an InnerClasses attribute entry, if
   * one exists, can be accessed via
   * {@link #getOriginalAccessFlags() getOriginalAccessFlags()}.
   */
  public int getAccessFlags() {
    return info.getAccessFlags();
  }

  /**
   * Gets the original access flag as recorded in an InnerClasses attribute
   * entry.
   *
   * @return the original access flags, or -1 if none can be found.
   *
   * @see #getAccessFlags() getAccessFlags()
   */
  public int getOriginalAccessFlags() {
    InnerClassesProxy pr;

    pr = getInnerClassesProxy(false);
    if (pr == null) {
      return -1;
    }

    // The class's own pool index is the key used to find its entry in the InnerClasses attribute.
    // Without a matching entry, the proxy's result is returned unchanged.
    return pr.getOrigAccessFlags(info.getClassConstant().getPoolIndex());
  }

  /**
   * Sets the access flags.
   *
   * @param flags the new flags.
   *
   * @see #getAccessFlags
   */
  public void setAccessFlags(int flags) {
    info.setAccessFlags(flags);
  }

  /**
   * Gets the array of implemented interfaces, or <code>null</code> if it
   * doesn't implement any.
   *
   * @return the list of interface names.
   */
  public String[] getInterfaceNames() {
    return info.getInterfaceNames();
  }

  /**
   * Adds the given interface to the set of implemented interfaces.
   *
   * @param intfName the name of the interface to add.
   */
  public void addInterface(String intfName) {
    info.addInterface(intfName);
  }

  /**
   * Removes the given interface from the set of implemented interfaces.
   *
   * @param intfName the name of the interface to remove.
   *
   * @return <code>true</code> if the interface was removed, or
   * <code>false</code> if it was not in the set of interfaces to
   * begin with.
   */
  public boolean removeInterface(String intfName) {
    return info.removeInterface(intfName);
  }

  /**
   * Asks if the given interface is implemented.
   *
   * @param intfName the name of the interface.
   *
   * @return <code>true</code> if the interface is listed in the class file
   * as an implemented interface, else <code>false</code>.
   */
  public boolean implementsInterface(String intfName) {
    return info.implementsInterface(intfName);
  }

  /**
   * Gets an iterator over the implemented interface names as strings.
   *
   * @return an iterator over the interfaces.
   */
  public Iterator interfaces() {
    return info.interfaces();
  }

  /**
   * Adds a constant, possibly reusing an existing instance in the pool.
   *
   * @param c The constant to add.
   *
   * @return The constant added to the pool.
   */
  public Constant addConstant(Constant c) {
    return pool.addConstant(c);
  }

  /**
   * Gets the size of the constant pool.
   *
   * @return the size of the constant pool.
   */
  public int constantPoolSize() {
    return pool.size();
  }

  /**
   * Gets an iterator over all the constants.
   *
   * @return the iterator.
   */
  public Iterator constants() {
    return pool.constants();
  }

  /**
   * Gets an iterator over all UTF-8 constants.
   *
   * @return the iterator.
   */
  public Iterator utf8Constants() {
    return pool.utf8Constants();
  }

  /**
   * Gets an iterator over integer constants.
   *
   * @return the iterator.
   */
  public Iterator intConstants() {
    return pool.intConstants();
  }

  /**
   * Gets an iterator over floating-point constants.
   *
   * @return the iterator.
   */
  public Iterator floatConstants() {
    return pool.floatConstants();
  }

  /**
   * Gets an iterator over long integer constants.
   *
   * @return the iterator.
   */
  public Iterator longConstants() {
    return pool.longConstants();
  }

  /**
   * Gets an iterator over double precision floating-point constants.
   *
   * @return the iterator.
   */
  public Iterator doubleConstants() {
    return pool.doubleConstants();
  }

  /**
   * Gets an iterator over class reference constants.
   *
   * @return the iterator.
   */
  public Iterator classConstants() {
    return pool.classConstants();
  }

  /**
   * Gets an iterator over literal string constants.
   *
   * @return the iterator.
   */
  public Iterator stringConstants() {
    return pool.stringConstants();
  }

  /**
   * Gets an iterator over field reference constants.
   *
   * @return the iterator.
   */
  public Iterator fieldReferenceConstants() {
    return pool.fieldReferenceConstants();
  }

  /**
   * Gets an iterator over method reference constants.
   *
   * @return the iterator.
   */
  public Iterator methodReferenceConstants() {
    return pool.methodReferenceConstants();
  }

  /**
   * Gets an iterator over interface reference constants.
   *
   * @return the iterator.
   */
  public Iterator interfaceReferenceConstants() {
    return pool.interfaceReferenceConstants();
  }

  /**
   * Gets an iterator over name and type constants.
   *
   * @return the iterator.
   */
  public Iterator nameAndTypeConstants() {
    return pool.nameAndTypeConstants();
  }

  /**
   * Sorts the contents of the constant pool. The sort is performed
   * using the specified comparator. If <code>null</code> is specified for
   * the comparator, the contents are sorted in an arbitrary order.
   * You should <i>not</i> rely on this ordering being reproducable.
   *
   * <p>This method first ensures that all fields and methods have been
   * expanded, so subsequent changes to the constants will not get
   * overwritten. The pool's sort function is then called to do the
   * actual work.</p>
   *
   * @param cmp The optional comparator that defines the sort order.
   *
   * @see Pool#sort(Comparator) Pool.sort
   */
  public void sortConstants(Comparator cmp) {
    // Fields and methods must be expanded first. Otherwise their cached pool indexes would be
    // stale after the pool is reordered.
    ensureExpanded();
    pool.sort(cmp);
  }

  /**
   * Ensures that the attribute proxies, fields and methods have all been
   * expanded so that changes to constants don't get lost the next time a
   * pool-related method is called.
   */
  public void ensureExpanded() {
    // Each expansion below turns raw attribute bytes into objects that hold Constant references
    // rather than indexes. Later pool changes then stay consistent when the class is saved.
    Iterator it;

    // Calling these forces the attribute proxies to be created.
    getSourceFileAttribute();
    // Passing false expands an existing InnerClasses attribute but never creates one as a side
    // effect.
    getInnerClassesProxy(false);

    it = fields.contents();
    while (it.hasNext()) {
      ((AccessibleField)it.next()).ensureExpanded();
    }

    it = methods.contents();
    while (it.hasNext()) {
      ((AccessibleMethod)it.next()).ensureExpanded();
    }
  }

  /**
   * Locates and prints all orphaned constants in the constant pool.
   * A constant is considered orphaned if it is not referenced anywhere
   * in the class file, although other elements in the constant pool
   * may reference the constant.
   */
  public void showOrphanedConstants() {
    // Each call builds a fresh ConstantGC from the current components, so what it reports is a
    // snapshot taken at call time.
    new ConstantGC(pool, info, fields, methods, attributes).dumpOrphaned();
  }

  /**
   * Gets an array of all orphaned constants.
   *
   * @return the array.
   *
   * @see #showOrphanedConstants
   */
  public Constant[] getOrphanedConstants() {
    return new ConstantGC(pool, info, fields, methods, attributes).getOrphaned();
  }

  /**
   * Removes all orphaned constants from the constant pool. No sort order is
   * applied.
   *
   * @see #showOrphanedConstants
   */
  public void gcOrphanedConstants() {
    new ConstantGC(pool, info, fields, methods, attributes).gc(false, null);
  }

  /**
   * Removes all orphaned constants from the constant pool and optionally
   * sorts the remaining constants.
   *
   * @param sort <code>true</code> to sort, <code>false</code> to skip sorting.
   * @param cmp the comparator to use to sort the constants. It may be
   * <code>null</code> for an arbitrary sort order.
   *
   * @see #sortConstants(Comparator)
   */
  public void gcOrphanedConstants(boolean sort, Comparator cmp) {
    new ConstantGC(pool, info, fields, methods, attributes).gc(sort, cmp);
  }

  /**
   * Gets a set-like object through which fields can be found and modified.
   *
   * @return the field list.
   */
  public FieldSet fields() {
    return fields;
  }

  /**
   * Gets a set-like object through which methods can be found and modified.
   *
   * @return the method list.
   */
  public MethodSet methods() {
    return methods;
  }

  /**
   * Creates a new segment with the given sizes for stack and variable
   * information.
   *
   * @param maxStack The maximum stack size.
   * @param fixedSlots The number of fixed slots. In non-static methods, this
   * must at least be 1 to account for the <code>this</code> parameter.
   * @param variableSlots The number of local variable slots to allocate.
   *
   * @return The new segment.
   */
  public Segment newSegment(int maxStack, int fixedSlots, int variableSlots) {
    return new SegmentImpl(maxStack, fixedSlots, variableSlots);
  }

  /**
   * Asks if a class-level attribute is present, given its name as a string.
   *
   * @param name The name, such as "SourceFile".
   *
   * @return <code>true</code> if it is present, else <code>false</code>.
   */
  public boolean isAttributePresent(String name) {
    // Lookups go through Attrib objects directly, so a proxy that has not been created yet does
    // not hide the attribute.
    return attributes.getAttrib(name) != null;
  }

  /**
   * Gets a class-level attribute, given its name as a string.
   *
   * @param name The name, such as "SourceFile".
   *
   * @return The attribute, or <code>null</code> if it was not present.
   */
  public AttributeRep getAttribute(String name) {
    return attributes.getAttrib(name);
  }

  /**
   * Creates a new class-level attribute, given its name as a string.
   *
   * @param name The name, such as "SourceFile".
   *
   * @return The attribute.
   */
  public AttributeRep newAttribute(String name) {
    return attributes.newAttrib(name);
  }

  /**
   * Creates a new class-level attribute from raw contents, given its
   * name as a string.
   *
   * @param name The name, such as "SourceFile".
   * @param contents The raw contents of the attribute. The header (attribute name
   * and content length) are not to be included.
   *
   * @return The attribute.
   */
  public AttributeRep newAttribute(String name, byte[] contents) {
    return attributes.newAttrib(name, contents);
  }

  /**
   * If a class-level attribute is present, with the specified name, returns it.
   * Otherwise, creates the attribute.
   *
   * @param name The name, such as "SourceFile".
   *
   * @return The attribute.
   */
  public AttributeRep ensureAttribute(String name) {
    return attributes.ensureAttrib(name);
  }

  /**
   * If a class-level attribute is present, with the specified name, removes it.
   *
   * @param name The name, such as "SourceFile".
   *
   * @return <code>true</code> if it was found and removed, else
   * <code>false</code>.
   */
  public boolean removeAttribute(String name) {
    boolean removed = attributes.removeAttrib(name);
    if (removed && "SourceFile".equals(name))
      sourceFileProxy = null;
    return removed;
  }

  /**
   * Clears all attributes.
   */
  public void clearAttributes() {
    attributes.clear();
    sourceFileProxy = null;
  }

  /**
   * Gets an iterator of {@link AttributeRep AttributeRep} objects
   * for all current class-level attributes.
   *
   * @return an iterator of attributes.
   */
  public Iterator attributes() {
    return attributes.iterator();
  }

  /**
   * Asks if this class is deprecated. It is considered deprecated if it has a
   * <code>Deprecated</code> attribute.
   *
   * @return <code>true</code> if it is deprecated, else <code>false</code>.
   */
  public boolean isDeprecated() {
    return attributes.getAttrib("Deprecated") != null;
  }

  /**
   * Sets whether this class is deprecated or not. It is marked as deprecated
   * by adding a <code>Deprecated</code> attribute.
   *
   * @param value <code>true</code> for deprecated, <code>false</code> for
   * not deprecated.
   */
  public void setDeprecated(boolean value) {
    // Adding goes through ensureAttrib, so repeated calls never produce duplicate Deprecated
    // attributes.
    if (value)
      attributes.ensureAttrib("Deprecated");
    else
      attributes.removeAttrib("Deprecated");
  }

  /**
   * Gets the source file attribute, if it exists.
   *
   * @return the name of the source file, or <code>null</code> if no source
   * file information is present.
   */
  public String getSourceFileAttribute() {
    SourceFileProxy sfp;

    sfp = getSourceFileProxy(false);
    if (sfp == null)
      return null;
    return sfp.getFileName();
  }

  /**
   * Sets the source file attribute, creating it if it doesn't exist already.
   *
   * @param name the name of the file.
   */
  public void setSourceFileAttribute(String name) {
    SourceFileProxy sfp;

    sfp = getSourceFileProxy(true);
    sfp.setFileName(name);
  }

  /**
   * The proxy is created lazily and cached. When force is false and the attribute is absent, null
   * comes back and nothing is added. Once the field is set, later calls skip the lookup until
   * the attribute is removed or all attributes are cleared.
   */
  private SourceFileProxy getSourceFileProxy(boolean force) {
    if (sourceFileProxy == null) {
      Attrib sourceFileAttrib;

      sourceFileAttrib = attributes.getAttrib("SourceFile");
      if (sourceFileAttrib == null) {
        if (force) {
          // A new attribute gets a new proxy attached directly. There are no raw bytes to parse
          // yet, so getProxy is not used.
          sourceFileAttrib = attributes.newAttrib("SourceFile");
          sourceFileProxy = new SourceFileProxy();
          sourceFileProxy.init(sourceFileAttrib, pool);
          sourceFileAttrib.setProxy(sourceFileProxy);
        }
      } else {
        try {
          // The Class object is looked up once and then cached in a static field. Any exception
          // from getProxy is printed and leaves the proxy null, so callers also see null.
          sourceFileProxy = (SourceFileProxy)sourceFileAttrib
            .getProxy(sourceFileProxyClass == null ?
                      (sourceFileProxyClass =
                       classForName("com.raldaro.spotlight.util.nClassFile.attrib.SourceFileProxy")) :
                      sourceFileProxyClass);
        } catch(IllegalAccessException e) {
          // This should never happen.
          e.printStackTrace();
        } catch(InstantiationException e) {
          // This should never happen.
          e.printStackTrace();
        } catch(IOException e) {
          // This presumably should never happen.
          e.printStackTrace();
        }
      }
    }
    return sourceFileProxy;
  }

  /**
   * Adds an entry to the <code>InnerClasses</code> attribute, creating the
   * attribute if necessary.
   *
   * @param innerClassName the name of the nested class.
   * @param outerClassName the name of the outer class.
   * @param name the name the nested class was known by in the source files,
   * or <code>null</code> if it was anonymous.
   * @param accessFlags the flags the nested class had when it was an inner
   * class. The flags can be any of:
   * <ul>
   * <li>{@link Access#ACC_PUBLIC Access.ACC_PUBLIC}</li>
   * <li>{@link Access#ACC_PRIVATE Access.ACC_PRIVATE}</li>
   * <li>{@link Access#ACC_PROTECTED Access.ACC_PROTECTED}</li>
   * <li>{@link Access#ACC_STATIC Access.ACC_STATIC}</li>
   * <li>{@link Access#ACC_FINAL Access.ACC_FINAL}</li>
   * <li>{@link Access#ACC_INTERFACE Access.ACC_INTERFACE}</li>
   * <li>{@link Access#ACC_ABSTRACT Access.ACC_ABSTRACT}</li>
   * </ul>
   *
   * @return <code>false</code> if an entry with the given inner class already
   * exists. Otherwise, the entry is added and <code>true</code> returned.
   */
  public boolean addInnerClassesEntry(String innerClassName,
                                      String outerClassName,
                                      String name,
                                      int accessFlags) {
    InnerClassesProxy pr;

    pr = getInnerClassesProxy(true);
    return pr.addEntry(innerClassName, outerClassName, name, accessFlags);
  }

  /**
   * Gets an iterator over all inner classes entries in the
   * <code>InnerClasses</code> attribute.
   *
   * @return an iterator of {@link InnerClassesEntry InnerClassesEntry} objects.
   */
  public Iterator innerClassesEntries() {
    InnerClassesProxy pr;

    pr = getInnerClassesProxy(false);
    if (pr == null)
      return emptyIterator;
    return pr.entries();
  }

  /**
   * This follows the same lazy, cached creation rules as getSourceFileProxy, applied to the
   * InnerClasses attribute.
   */
  private InnerClassesProxy getInnerClassesProxy(boolean force) {
    if (innerClassesProxy == null) {
      Attrib innerClassesAttrib;

      innerClassesAttrib = attributes.getAttrib("InnerClasses");
      if (innerClassesAttrib == null) {
        if (force) {
          innerClassesAttrib = attributes.newAttrib("InnerClasses");
          innerClassesProxy = new InnerClassesProxy();
          innerClassesAttrib.setProxy(innerClassesProxy);
        }
      } else {
        try {
          innerClassesProxy = (InnerClassesProxy)innerClassesAttrib
            .getProxy(innerClassesProxyClass == null ?
                      (innerClassesProxyClass =
                       classForName("com.raldaro.spotlight.util.nClassFile.attrib.InnerClassesProxy")) :
                      innerClassesProxyClass);
        } catch(IllegalAccessException e) {
          // This should never happen.
          e.printStackTrace();
        } catch(InstantiationException e) {
          // This should never happen.
          e.printStackTrace();
        } catch(IOException e) {
          // This presumably should never happen.
          e.printStackTrace();
        }
      }
    }
    return innerClassesProxy;
  }

  /**
   * Dumps the definition for this class to the given stream.
   *
   * @param out The stream to write the dump to.
   */
  public void dump(PrintStream out) {
    Iterator it;
    String[] interfaceNames;
    String superClassName, className;
    FieldRep fr;
    MethodRep mr;
    boolean needSeparator;
    int accessFlags, count, i;

    // Prefer original access flags.
    className = getClassName();
    // An InnerClasses entry keeps the flags as declared in source, such as private or static,
    // which the top-level flags cannot hold. Those flags are preferred when they exist.
    accessFlags = getOriginalAccessFlags();
    if (accessFlags == -1)
      accessFlags = info.getAccessFlags();
    out.print(new Access(accessFlags, true));
    out.print(className);
    superClassName = getSuperClassName();
    // A superclass of java.lang.Object is left out, as it would be in source.
    if (!superClassName.equals("java.lang.Object")) {
      out.print(" extends ");
      out.print(superClassName);
    }

    interfaceNames = info.getInterfaceNames();
    // Both a null array and an empty one mean the class has no interfaces.
    if (interfaceNames != null && interfaceNames.length != 0) {
      out.print("\n    implements ");
      count = interfaceNames.length;
      for (i = 0; i < count; i++) {
        if (i != 0)
          out.print(",\n               ");
        out.print(interfaceNames[i]);
      }
    }

    out.println(" {");
    needSeparator = false;

    it = fields.contents();
    while (it.hasNext()) {
      fr = (FieldRep)it.next();
      out.println("    " + fr);
      needSeparator = true;
    }

    if (needSeparator) {
      out.println();
      needSeparator = false;
    }

    it = methods.contents();
    while (it.hasNext()) {
      mr = (MethodRep)it.next();
      out.println("    " + mr);
      needSeparator = true;
    }

    if (needSeparator) {
      out.println();
      needSeparator = false;
    }

    // List the nested classes whose outer class is this class.
    InnerClassesProxy icp = getInnerClassesProxy(false);
    if (icp != null) {
      String outerClassName;
      InnerClassesEntry ent;

      it = icp.entries();
      while (it.hasNext()) {
        ent = (InnerClassesEntry)it.next();
        outerClassName = ent.getOuterClassName();
        // Only entries whose outer class is this class are printed. The InnerClasses attribute
        // also lists the class's own entry and entries for enclosing classes, and those are
        // skipped.
        if (outerClassName != null && outerClassName.equals(className)) {
          out.print("    ");
          out.print(new Access(ent.getAccessFlags(), true));
          out.print(ent.getName());
          out.println(";");
          needSeparator = true;
        }
      }
    }

    out.println("};");
  }

  /**
   * Dumps the definitions and code of all methods to the given stream.
   *
   * @param out The stream to write the dump to.
   */
  public void dumpMethods(PrintStream out, boolean dumpLVT, boolean dumpLNT,
                          boolean computeDepth) {
    Iterator it;
    MethodRep mr;
    Segment seg;

    // The return value is ignored, so this call only resolves the class constant and has no other
    // visible effect.
    getClassName();
    it = methods.contents();
    while (it.hasNext()) {
      mr = (MethodRep)it.next();
      seg = mr.getSegment();
      // Methods without code, such as abstract or native ones, have no segment and are skipped.
      if (seg == null)
        continue;

      out.print("Method ");
      out.print(mr);
      out.print(" [StackSize=");
      out.print(seg.getMaxStack());
      out.print(", LocalSlots=");
      out.print(seg.getLocalSlots());
      out.println("]");
      dumpSeg(out, seg, dumpLVT, dumpLNT);
      out.println();
      if (computeDepth) {
        // The computed depth goes to System.out even when out is a different stream.
        System.out.println("Computed Stack Depth: " + StackChecker.getMaxStackDepth(seg));
        System.out.println();
      }
    }
  }

  /**
   * Dumps the given segment.
   *
   * @param out The stream to write the dump to.
   * @param seg The segment to dump.
   */
  public void dumpSeg(PrintStream out, Segment seg, boolean dumpLVT, boolean dumpLNT) {
    Iterator it;
    Instruction ins;
    StringBuffer sb;
    LocalVariableTable lvt;
    LineNumberTable lnt;
    String exTableStr, comment;
    int pad;

    it = seg.instructions();
    while (it.hasNext()) {
      ins = (Instruction)it.next();
      // The offset is right-aligned in 5 columns, so an offset of 12 becomes "   12". The hex text
      // starts at column 26 and the comment at column 37. Padding is skipped when a field already
      // reaches that column, and no padding is ever longer than the 20-character spaces string.
      sb = new StringBuffer().append(ins.getOffset());
      pad = 5 - sb.length();
      while (pad-- > 0)
        sb.insert(0, ' ');
      sb.append(' ').append(ins.toInstructionString());
      pad = 26 - sb.length();
      if (pad > 0)
        sb.append(spaces.substring(0, pad));
      sb.append(ins.toHexString());
      comment = ins.getInstructionComment();
      if(comment != null) {
        pad = 37 - sb.length();
        if (pad > 0) {
          sb.append(spaces.substring(0, pad));
        }
        sb.append(comment);
      }

      out.println(sb.toString());
    }

    // The check below tests only for a null string. An empty table whose toString returns "" still
    // prints a blank line.
    exTableStr = seg.getExceptionTable().toString();
    if (exTableStr != null) {
      out.println();
      out.println(exTableStr);
    }

    if (dumpLVT) {
      // Passing false reads an existing table without creating one, so dumping never changes the
      // segment.
      lvt = seg.getLocalVariableTable(false);
      if (lvt != null) {
        out.println();
        lvt.dump(out);
      }
    }

    if (dumpLNT) {
      lnt = seg.getLineNumberTable(false);
      if (lnt != null) {
        out.println();
        lnt.dump(out);
      }
    }
  }

  /**
   * The order follows the class file layout, and the pool must load before anything that resolves
   * indexes into it. save() has to keep exactly the same order.
   */
  private void load(DataInputStream in) throws IOException {
    header.load(in);
    pool.load(in);
    info.load(in);
    fields.load(in);
    methods.load(in);
    attributes.load(in);
  }

  private void save(DataOutputStream out) throws IOException {
    header.save(out);
    pool.save(out);
    info.save(out);
    fields.save(out);
    methods.save(out);
    attributes.save(out);
  }

  public static void main(String[] args) {
    // Each file is handled on its own, so a bad file is reported and the loop moves on to the
    // rest.
    for (int i = 0; i < args.length; i++) {
      try {
        ClassFile cf;
        FileInputStream fin;

        fin = new FileInputStream(args[i]);
        try {
          cf = ClassFile.loadClassFile(fin);
        } finally {
          fin.close();
        }
        System.out.println("*******************************");
        cf.dump(System.out);
        cf.dumpMethods(System.out, true, true, true);
        System.out.println();
      } catch(Exception | ClassFormatError e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * A missing class is rethrown as an Error, because the names passed in are classes of this same
   * library.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // This should never happen, since the classes are all in our own
      // package.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * This iterator is shared through a static field. It holds no state, so handing the same
   * instance to every caller does no harm.
   */
  private static class _EmptyIterator implements Iterator {

    public boolean hasNext() {
      return false;
    }

    public Object next() {
      throw new NoSuchElementException();
    }

    public void remove() {
      throw new IllegalStateException();
    }
  }
}
