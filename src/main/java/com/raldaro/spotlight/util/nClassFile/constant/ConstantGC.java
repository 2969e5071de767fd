/*
 * Finds which constant-pool entries a class still uses and compacts the pool down to just those.
 * Construction marks every constant reachable from the class header, fields, methods, method code
 * and class attributes, following each constant's referenced constants, and records the marks in
 * touchedConstants by pool index. getOrphaned and dumpOrphaned report the unmarked entries, and gc
 * renumbers the marked ones and installs them as the pool's new contents. Marks are taken once, in
 * the constructor, so changes made to the class afterwards are not seen.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import com.raldaro.spotlight.util.nClassFile.ExceptionTable;
import com.raldaro.spotlight.util.nClassFile.ExceptionTableEntry;
import com.raldaro.spotlight.util.nClassFile.FieldRep;
import com.raldaro.spotlight.util.nClassFile.FieldSet;
import com.raldaro.spotlight.util.nClassFile.LocalVariableTable;
import com.raldaro.spotlight.util.nClassFile.MethodRep;
import com.raldaro.spotlight.util.nClassFile.MethodSet;
import com.raldaro.spotlight.util.nClassFile.attrib.Attrib;
import com.raldaro.spotlight.util.nClassFile.attrib.AttribMap;
import com.raldaro.spotlight.util.nClassFile.attrib.ConstantValueProxy;
import com.raldaro.spotlight.util.nClassFile.attrib.InnerClassesProxy;
import com.raldaro.spotlight.util.nClassFile.attrib.SourceFileProxy;
import com.raldaro.spotlight.util.nClassFile.component.AccessibleField;
import com.raldaro.spotlight.util.nClassFile.component.AccessibleMethod;
import com.raldaro.spotlight.util.nClassFile.component.ExceptionTableEntryImpl;
import com.raldaro.spotlight.util.nClassFile.component.Info;
import com.raldaro.spotlight.util.nClassFile.component.LocalVariableTableImpl;
import com.raldaro.spotlight.util.nClassFile.instruction.ClassInstructionBase;
import com.raldaro.spotlight.util.nClassFile.instruction.MULTIANEWARRAY;
import com.raldaro.spotlight.util.nClassFile.instruction.PUSH;
import com.raldaro.spotlight.util.nClassFile.instruction.ReferenceInstructionBase;
import com.raldaro.spotlight.util.nClassFile.instruction.SegmentImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class ConstantGC {

    private Pool pool;
    private Info info;
    private FieldSet fields;
    private MethodSet methods;
    private AttribMap attributes;
    /**
     * Marked constants by pool index, sized to the pool at construction; a null slot means the
     * entry was not reached.
     */
    private Constant[] touchedConstants;
    /**
     * Proxy classes are resolved by name on first use and cached for later instances.
     */
    static Class innerClassesProxyClass;
    static Class sourceFileProxyClass;

    public ConstantGC(Pool pool, Info info, FieldSet fields, MethodSet methods, AttribMap attributes) {
        this.pool = pool;
        this.info = info;
        this.fields = fields;
        this.methods = methods;
        this.attributes = attributes;
        // Marking runs here, so the object is ready for gc right away.
        this.touchedConstants = new Constant[pool.size()];
        this.process();
    }

    /**
     * Marks a constant and, depth first, everything it references, such as the UTF-8 name of a
     * ClassConstant. Null arguments are ignored, and an already marked index stops the walk, so
     * shared constants are visited once. The constant must be bound with an index below the pool
     * size captured at construction.
     */
    public void addConstant(Constant cons) {
        if (cons == null) {
            return;
        }
        int pindex = cons.getPoolIndex();
        if (this.touchedConstants[pindex] != null) {
            return;
        }

        this.touchedConstants[pindex] = cons;
        Constant[] refs = cons.getReferencedConstants();
        if (refs != null) {
            for (int i = 0; i < refs.length; ++i) {
                this.addConstant(refs[i]);
            }
            return;
        }
    }

    private void process() {
        Attrib attr;
        // Roots start with the class itself, its superclass and every implemented interface.
        this.addConstant(this.info.getClassConstant());
        this.addConstant(this.info.getSuperClassConstant());
        ClassConstant[] iflist = this.info.getInterfaces();

        int i;
        for (i = 0; i < iflist.length; ++i) {
            this.addConstant(iflist[i]);
        }

        FieldRep[] fra = this.fields.toArray();
        int count = fra.length;

        Iterator it;
        // Each field keeps its name, type descriptor and attribute names, plus its constant value
        // when it has one.
        for (i = 0; i < count; ++i) {
            AccessibleField af = (AccessibleField) fra[i];
            this.addConstant(af.getNameConstant());
            this.addConstant(af.getTypeConstant());
            it = af.attributes();

            while (it.hasNext()) {
                attr = (Attrib) it.next();
                this.addConstant(attr.getNameConstant());
            }

            ConstantValueProxy px = af.getConstantValueProxy();
            if (px != null) {
                this.addConstant(px.getConstant());
            }
        }

        MethodRep[] mra = this.methods.toArray();
        count = mra.length;

        // Each method keeps its name, type, attribute names and declared exceptions.
        methodLoop:
        for (i = 0; i < count; ++i) {
            AccessibleMethod am = (AccessibleMethod) mra[i];
            this.addConstant(am.getNameConstant());
            this.addConstant(am.getTypeConstant());
            it = am.attributes();

            while (it.hasNext()) {
                attr = (Attrib) it.next();
                this.addConstant(attr.getNameConstant());
            }

            Constant[] thrown = am.getThrownExceptionConstants();
            int j;
            if (thrown != null) {
                for (j = 0; j < thrown.length; ++j) {
                    this.addConstant(thrown[j]);
                }
            }

            // Methods without code have no segment and go straight to the next method.
            SegmentImpl seg = (SegmentImpl) am.getSegment();
            if (seg != null) {
                it = seg.instructions();

                while (true) {
                    Object curr;
                    while (true) {
                        // Instructions that refer to the pool mark their constant: class operands,
                        // field or method references, pushed constants and the array class of
                        // MULTIANEWARRAY.
                        while (it.hasNext()) {
                            curr = it.next();
                            if (curr instanceof ClassInstructionBase) {
                                ClassInstructionBase b = (ClassInstructionBase) curr;
                                this.addConstant(b.getClassConstant());
                            } else if (curr instanceof ReferenceInstructionBase) {
                                ReferenceInstructionBase b = (ReferenceInstructionBase) curr;
                                this.addConstant(b.getReferenceConstant());
                            } else if (curr instanceof PUSH) {
                                PUSH push = (PUSH) curr;
                                this.addConstant(push.getValueConstant());
                            } else if (curr instanceof MULTIANEWARRAY) {
                                MULTIANEWARRAY mul = (MULTIANEWARRAY) curr;
                                this.addConstant(mul.getClassConstant());
                            }
                        }

                        // Exception constants of handler entries are marked too.
                        ExceptionTable ext = seg.getExceptionTable();
                        ExceptionTableEntry[] entries = ext.toArray();
                        if (entries != null) {
                            for (j = 0; j < entries.length; ++j) {
                                ExceptionTableEntryImpl ent = (ExceptionTableEntryImpl) entries[j];
                                this.addConstant(ent.getExceptionConstant());
                            }
                        }

                        // A null local variable table is skipped; otherwise each entry's name and
                        // type are marked.
                        LocalVariableTable lvt = seg.getLocalVariableTable(false);
                        if (lvt != null) {
                            it = lvt.entries();

                            while (it.hasNext()) {
                                LocalVariableTableImpl._Entry ent = (LocalVariableTableImpl._Entry) it.next();
                                this.addConstant(ent.getNameConstant());
                                this.addConstant(ent.getTypeConstant());
                            }
                        }

                        it = seg.attributes();

                        while (it.hasNext()) {
                            attr = (Attrib) it.next();
                            this.addConstant(attr.getNameConstant());
                        }
                        // After one method's code is done, control moves to the next method, so
                        // the enclosing while (true) loops run once per method.
                        continue methodLoop;
                    }
                }
            }
        }

        // Class-level attributes keep their names.
        it = this.attributes.iterator();

        while (it.hasNext()) {
            attr = (Attrib) it.next();
            this.addConstant(attr.getNameConstant());
        }

        // Inner class entries keep their inner class, outer class and name constants. The proxy is
        // read through reflection, so access, instantiation and I/O failures surface as
        // IllegalStateException.
        Attrib ic = this.attributes.getAttrib("InnerClasses");
        if (ic != null) {
            try {
                InnerClassesProxy icp = (InnerClassesProxy) ic.getProxy(innerClassesProxyClass == null ? (innerClassesProxyClass = loadClass("com.raldaro.spotlight.util.nClassFile.attrib.InnerClassesProxy")) : innerClassesProxyClass);
                if (icp != null) {
                    it = icp.entries();

                    while (it.hasNext()) {
                        InnerClassesProxy.Entry ent = (InnerClassesProxy.Entry) it.next();
                        this.addConstant(ent.innerClass);
                        this.addConstant(ent.outerClass);
                        this.addConstant(ent.name);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InstantiationException e) {
                throw new IllegalStateException(e);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        // The source file attribute keeps the constant it points to.
        Attrib sf = this.attributes.getAttrib("SourceFile");
        if (sf != null) {
            try {
                SourceFileProxy sfp = (SourceFileProxy) sf.getProxy(sourceFileProxyClass == null ? (sourceFileProxyClass = loadClass("com.raldaro.spotlight.util.nClassFile.attrib.SourceFileProxy")) : sourceFileProxyClass);
                this.addConstant(sfp.getConstant());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InstantiationException e) {
                throw new IllegalStateException(e);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Prints each unmarked, non-null pool entry. Index 0 is skipped, since class-file pools start
     * at 1, and so is the slot after a marked long or double.
     */
    public void dumpOrphaned() {
        int count = this.touchedConstants.length;

        for (int i = 1; i < count; ++i) {
            if (this.touchedConstants[i] == null) {
                Constant cc = this.pool.getConstant(i);
                if (cc != null) {
                    System.out.println(cc);
                }
            } else if (this.touchedConstants[i].slots() == 2) {
                ++i;
            }
        }

    }

    /**
     * Same scan as dumpOrphaned, collected into an array; with nothing orphaned it returns an
     * empty array.
     */
    public Constant[] getOrphaned() {
        ArrayList al = new ArrayList();
        int count = this.touchedConstants.length;

        for (int i = 1; i < count; ++i) {
            if (this.touchedConstants[i] == null) {
                Constant cc = this.pool.getConstant(i);
                if (cc != null) {
                    al.add(cc);
                }
            } else if (this.touchedConstants[i].slots() == 2) {
                ++i;
            }
        }

        if (al.size() == 0) {
            return new Constant[0];
        } else {
            count = al.size();
            Constant[] na = new Constant[count];
            return (Constant[]) al.toArray(na);
        }
    }

    /**
     * Renumbers marked constants from 1 in their old order, leaving one empty slot after each
     * two-slot constant. For example, marks at 1 (Utf8), 3 (Long, slots 3-4) and 6 (Class) become
     * 1, 2 (slots 2-3) and 4, ending with actual = 5. Each constant's index is updated before the
     * pool is replaced, so later saves write the new numbers.
     */
    public void gc(boolean sort, Comparator cmp) {
        int count = this.touchedConstants.length;
        Constant[] na = new Constant[count];
        int actual = 1;

        for (int i = 1; i < count; ++i) {
            Constant c = this.touchedConstants[i];
            if (c != null) {
                c.setPoolIndex(actual);
                na[actual++] = c;
                // long and double constants take two pool slots
                if (c.slots() == 2) {
                    ++actual;
                    ++i;
                }
            }
        }

        // Nothing was dropped, so the pool stays as it is and no sort is done even when sort is
        // true.
        if (actual == count) {
            return;
        }

        Constant[] shorter = new Constant[actual];
        System.arraycopy(na, 0, shorter, 0, actual);
        // The new array holds null at index 0 and in every gap slot.
        this.pool.setConstants(shorter);
        if (sort) {
            this.pool.sort(cmp);
        }

    }

    /**
     * Compacts without sorting.
     */
    public void gc() {
        this.gc(false, null);
    }

    /**
     * A missing class becomes a NoClassDefFoundError carrying the original message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
