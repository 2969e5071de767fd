/*
 * Turns an ejb-jar deployment descriptor, read from a byte stream or a character reader, into a
 * tree of plain data objects. One static tree of NodeDefn definitions mirrors the element nesting.
 * As an element's attributes are processed, its definition builds a matching Data object from the
 * id attribute and makes it the parse state's context. When a child element completes, the
 * definition casts the child's value and attaches it through a package-private add method, and
 * text-only elements copy their collected characters in at the end. The top definition stores the
 * finished root object in the global context map, which parse creates fresh for each call and
 * returns.
 */
package com.raldaro.spotlight.parser;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.util.staticParseTree.NodeDefn;
import com.raldaro.spotlight.util.staticParseTree.ParseState;
import com.raldaro.spotlight.util.staticParseTree.StaticParseTree;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Public entry point for this descriptor format. The definition tree is built once, when the class
 * is initialised, and every parser instance reuses it; each instance wraps it in its own
 * StaticParseTree.
 */
public class EjbJar_1_1Parser implements DescriptorParser {
    /**
     * Root of the definition tree, built in the static initialiser. The definitions declared in
     * this class add no instance fields beyond a static tag constant, so per-document state has to
     * live in the ParseState rather than here.
     */
    private static NodeDefn parseTreeRoot = new _TopNodeDefn();
    /**
     * Each parser wraps the shared root in its own StaticParseTree. Both parse methods go through
     * this one object, so every call on a given instance uses the same tree wrapper.
     */
    private StaticParseTree parseTree = new StaticParseTree(parseTreeRoot);

    /**
     * No work is done here: the field initialisers above have already created the parse tree by
     * the time this body runs.
     */
    public EjbJar_1_1Parser() throws SAXException {
    }

    /**
     * Parses a descriptor from raw bytes and returns a new map filled by the top definition. On a
     * well-formed document the map is expected to hold the EjbJarData under the root element's
     * tag. If the parse tree throws SAXException or IOException, the exception propagates before
     * the return, so no partly filled map reaches the caller.
     */
    public Map parse(InputStream in) throws SAXException, IOException {
        // A fresh map per call keeps the results of separate parses apart. The small initial
        // capacity fits the single entry expected from the top definition, which registers only
        // one child.
        Map result = new HashMap(1);
        // The map goes in as the target for the parse. _TopNodeDefn.processChildCompletion casts
        // the global context to Map and writes into it, so this map is where the result is
        // expected to land.
        parseTree.parse(in, result);
        return result;
    }

    /**
     * Character-stream twin of the byte-stream parse; result handling and failure behaviour are
     * the same.
     */
    public Map parse(Reader in) throws SAXException, IOException {
        Map result = new HashMap(1);
        parseTree.parse(in, result);
        return result;
    }

    /**
     * Holds one assembly-descriptor element: the id attribute plus three repeatable child lists,
     * each kept in the order the children completed. The lists start null and
     * AssemblyDescriptorDefn grows them one entry at a time.
     */
    public static class AssemblyDescriptorData {
        private String id;
        /**
         * Null means no security-role has been added yet. The getter turns that into an empty
         * array, so callers never receive null.
         */
        private SecurityRoleData[] securityRole;
        private MethodPermissionData[] methodPermission;
        private ContainerTransactionData[] containerTransaction;

        private AssemblyDescriptorData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns a new zero-length array when nothing was added. Otherwise it returns the stored
         * array itself, not a copy, so writing into the result changes this object's contents.
         */
        public SecurityRoleData[] getSecurityRoleArray() {
            if (securityRole == null)
                return new SecurityRoleData[0];
            return securityRole;
        }

        /**
         * Same null-to-empty rule as getSecurityRoleArray. Entries are in the order the
         * method-permission elements completed.
         */
        public MethodPermissionData[] getMethodPermissionArray() {
            if (methodPermission == null)
                return new MethodPermissionData[0];
            return methodPermission;
        }

        /**
         * Same rule again. An assembly-descriptor with no container-transaction children yields an
         * empty array, never null.
         */
        public ContainerTransactionData[] getContainerTransactionArray() {
            if (containerTransaction == null)
                return new ContainerTransactionData[0];
            return containerTransaction;
        }

        /**
         * Appends by reallocating. The first call creates a one-element array; each later call
         * copies the old contents into an array one longer and puts the new entry last. With two
         * roles stored, a third call allocates length 3, copies indexes 0 and 1, and writes index
         * 2. Total copying grows roughly with the square of the list length. A null argument is
         * stored as a null entry.
         */
        void addSecurityRole(SecurityRoleData data) {
            if (securityRole == null) {
                securityRole = new SecurityRoleData[]{data};
            } else {
                int count = securityRole.length;
                // The old array is never changed in place, and the field switches to the new array
                // only after it is filled. An array handed out earlier by the getter therefore
                // keeps its old length and contents.
                SecurityRoleData[] na = new SecurityRoleData[count + 1];
                System.arraycopy(securityRole, 0, na, 0,
                                 count);
                na[count] = data;
                securityRole = na;
            }
        }

        /**
         * Same grow-by-one append as addSecurityRole. Entries keep the order in which
         * method-permission elements completed.
         */
        void addMethodPermission(MethodPermissionData data) {
            if (methodPermission == null) {
                methodPermission = new MethodPermissionData[]{data};
            } else {
                int count = methodPermission.length;
                MethodPermissionData[] na = new MethodPermissionData[count + 1];
                System.arraycopy(methodPermission, 0, na, 0,
                                 count);
                na[count] = data;
                methodPermission = na;
            }
        }

        /**
         * Same append scheme; container-transaction entries end up in document order.
         */
        void addContainerTransaction(ContainerTransactionData data) {
            if (containerTransaction == null) {
                containerTransaction = new ContainerTransactionData[]{data};
            } else {
                int count = containerTransaction.length;
                ContainerTransactionData[] na = new ContainerTransactionData[count + 1];
                System.arraycopy(containerTransaction, 0, na,
                                 0, count);
                na[count] = data;
                containerTransaction = na;
            }
        }
    }

    /**
     * Data for one cmp-field element: an optional description and the field name, both
     * single-valued.
     */
    public static class CmpFieldData {
        private String id;
        private DescriptionData description;
        private FieldNameData fieldName;

        /**
         * The constructor is private, so only code inside EjbJar_1_1Parser can create these. The
         * only caller is CmpFieldDefn, which passes the element's id attribute.
         */
        private CmpFieldData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public FieldNameData getFieldName() {
            return fieldName;
        }

        /**
         * Single-valued despite the add prefix: a second description element replaces the first,
         * so the last one in the document wins.
         */
        void addDescription(DescriptionData data) {
            description = data;
        }

        /**
         * Field-name behaves the same way: the last one wins, and the field stays null if the
         * element had none.
         */
        void addFieldName(FieldNameData data) {
            fieldName = data;
        }
    }

    /**
     * One container-transaction element: a description, the trans-attribute text holder, and a
     * repeatable list of method elements.
     */
    public static class ContainerTransactionData {
        private String id;
        private DescriptionData description;
        private TransAttributeData transAttribute;
        private MethodData[] method;

        private ContainerTransactionData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public TransAttributeData getTransAttribute() {
            return transAttribute;
        }

        /**
         * Never null. An element with no method children yields a fresh empty array; otherwise the
         * stored array is returned.
         */
        public MethodData[] getMethodArray() {
            if (method == null) return new MethodData[0];
            return method;
        }

        /**
         * Overwrites, so only the last description is kept.
         */
        void addDescription(DescriptionData data) {
            description = data;
        }

        /**
         * Overwrites any earlier trans-attribute. It stays null until ContainerTransactionDefn
         * receives that child.
         */
        void addTransAttribute(TransAttributeData data) {
            transAttribute = data;
        }

        /**
         * Grow-by-one append. MethodPermissionData collects the same MethodData type, because both
         * parent definitions register a MethodDefn child.
         */
        void addMethod(MethodData data) {
            if (method == null) {
                method = new MethodData[]{data};
            } else {
                int count = method.length;
                MethodData[] na = new MethodData[count + 1];
                System.arraycopy(method, 0, na, 0, count);
                na[count] = data;
                method = na;
            }
        }
    }

    /**
     * Text holder for a description element: the id attribute plus the character content that
     * DescriptionDefn.processEnd copies in.
     */
    public static class DescriptionData {
        private String id;
        private String pcdata;

        private DescriptionData(String id) {
            this.id = id;
        }

        /**
         * Null until the element has ended, because the only caller of setPCDATA is
         * DescriptionDefn.processEnd.
         */
        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        /**
         * Package-private, so only code in this package can change the text after parsing.
         */
        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for display-name with the same shape as DescriptionData; DisplayNameDefn fills
     * it in.
     */
    public static class DisplayNameData {
        private String id;
        private String pcdata;

        private DisplayNameData(String id) {
            this.id = id;
        }

        /**
         * Returns the text recorded at element end, or null if processEnd never ran for this
         * object.
         */
        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for ejb-class. Its text is whatever ps.getCharacters returned when the element
     * ended; nothing here checks that the class name is valid.
     */
    public static class EjbClassData {
        private String id;
        private String pcdata;

        private EjbClassData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for ejb-client-jar. EjbClientJarDefn fills it, and only EjbJarData stores it.
     */
    public static class EjbClientJarData {
        private String id;
        private String pcdata;

        private EjbClientJarData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Root result object for an ejb-jar element. Every child field here is single-valued, so a
     * repeated child overwrites the earlier one. Enterprise beans and the assembly descriptor hang
     * off it as nested objects built by their own definitions.
     */
    public static class EjbJarData {
        private String id;
        private DescriptionData description;
        private DisplayNameData displayName;
        private SmallIconData smallIcon;
        private LargeIconData largeIcon;
        /**
         * Null when the document has no enterprise-beans element, so callers must check before
         * walking sessions and entities.
         */
        private EnterpriseBeansData enterpriseBeans;
        /**
         * Likewise null when there is no assembly-descriptor element.
         */
        private AssemblyDescriptorData assemblyDescriptor;
        private EjbClientJarData ejbClientJar;

        private EjbJarData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public DisplayNameData getDisplayName() {
            return displayName;
        }

        public SmallIconData getSmallIcon() {
            return smallIcon;
        }

        public LargeIconData getLargeIcon() {
            return largeIcon;
        }

        public EnterpriseBeansData getEnterpriseBeans() {
            return enterpriseBeans;
        }

        public AssemblyDescriptorData getAssemblyDescriptor() {
            return assemblyDescriptor;
        }

        public EjbClientJarData getEjbClientJar() {
            return ejbClientJar;
        }

        /**
         * Each add method on this class is a plain assignment called from
         * EjbJarDefn.processChildCompletion; a second description element replaces the first.
         */
        void addDescription(DescriptionData data) {
            description = data;
        }

        void addDisplayName(DisplayNameData data) {
            displayName = data;
        }

        void addSmallIcon(SmallIconData data) {
            smallIcon = data;
        }

        void addLargeIcon(LargeIconData data) {
            largeIcon = data;
        }

        /**
         * A second enterprise-beans element would replace the whole object. Every bean collected
         * under the first element would then be dropped, because nothing is merged.
         */
        void addEnterpriseBeans(EnterpriseBeansData data) {
            enterpriseBeans = data;
        }

        void addAssemblyDescriptor(AssemblyDescriptorData data) {
            assemblyDescriptor = data;
        }

        void addEjbClientJar(EjbClientJarData data) {
            ejbClientJar = data;
        }
    }

    /**
     * Text holder for ejb-link; it is stored only inside EjbRefData.
     */
    public static class EjbLinkData {
        private String id;
        private String pcdata;

        private EjbLinkData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for ejb-name. SessionData, EntityData and MethodData all store it, and each
     * element gets its own instance.
     */
    public static class EjbNameData {
        private String id;
        private String pcdata;

        private EjbNameData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * One ejb-ref element: description, reference name, reference type, home and remote names, and
     * an optional link. All of these are single-valued text holders.
     */
    public static class EjbRefData {
        private String id;
        private DescriptionData description;
        private EjbRefNameData ejbRefName;
        private EjbRefTypeData ejbRefType;
        private HomeData home;
        private RemoteData remote;
        /**
         * Null when the ejb-ref has no ejb-link child.
         */
        private EjbLinkData ejbLink;

        private EjbRefData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public EjbRefNameData getEjbRefName() {
            return ejbRefName;
        }

        public EjbRefTypeData getEjbRefType() {
            return ejbRefType;
        }

        public HomeData getHome() {
            return home;
        }

        public RemoteData getRemote() {
            return remote;
        }

        public EjbLinkData getEjbLink() {
            return ejbLink;
        }

        /**
         * Each add here overwrites, so a repeated child keeps only its last occurrence.
         */
        void addDescription(DescriptionData data) {
            description = data;
        }

        void addEjbRefName(EjbRefNameData data) {
            ejbRefName = data;
        }

        void addEjbRefType(EjbRefTypeData data) {
            ejbRefType = data;
        }

        void addHome(HomeData data) {
            home = data;
        }

        void addRemote(RemoteData data) {
            remote = data;
        }

        void addEjbLink(EjbLinkData data) {
            ejbLink = data;
        }
    }

    /**
     * Text holder for ejb-ref-name.
     */
    public static class EjbRefNameData {
        private String id;
        private String pcdata;

        private EjbRefNameData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for ejb-ref-type. The value is stored as given, with no check against an allowed
     * set.
     */
    public static class EjbRefTypeData {
        private String id;
        private String pcdata;

        private EjbRefTypeData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Container for the enterprise-beans element. Sessions and entities sit in two separate
     * arrays, so each kind keeps its own document order, but the interleaving between the two
     * kinds is not recorded.
     */
    public static class EnterpriseBeansData {
        private String id;
        private SessionData[] session;
        private EntityData[] entity;

        private EnterpriseBeansData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Fresh empty array when no session was added; otherwise the stored array itself.
         */
        public SessionData[] getSessionArray() {
            if (session == null) return new SessionData[0];
            return session;
        }

        public EntityData[] getEntityArray() {
            if (entity == null) return new EntityData[0];
            return entity;
        }

        /**
         * Grow-by-one append. With one session stored, adding another copies index 0 into a
         * length-2 array and places the new session at index 1.
         */
        void addSession(SessionData data) {
            if (session == null) {
                session = new SessionData[]{data};
            } else {
                int count = session.length;
                SessionData[] na = new SessionData[count + 1];
                System.arraycopy(session, 0, na, 0, count);
                na[count] = data;
                session = na;
            }
        }

        /**
         * Same append scheme for entity beans.
         */
        void addEntity(EntityData data) {
            if (entity == null) {
                entity = new EntityData[]{data};
            } else {
                int count = entity.length;
                EntityData[] na = new EntityData[count + 1];
                System.arraycopy(entity, 0, na, 0, count);
                na[count] = data;
                entity = na;
            }
        }
    }

    /**
     * One entity bean element: single-valued identity and persistence fields plus five repeatable
     * lists. A missing element leaves its field null, or makes its list getter return an empty
     * array.
     */
    public static class EntityData {
        private String id;
        private DescriptionData description;
        private DisplayNameData displayName;
        private SmallIconData smallIcon;
        private LargeIconData largeIcon;
        private EjbNameData ejbName;
        private HomeData home;
        private RemoteData remote;
        private EjbClassData ejbClass;
        /**
         * Raw persistence-type text. Nothing here checks it against primkeyField or the cmp-field
         * list.
         */
        private PersistenceTypeData persistenceType;
        private PrimKeyClassData primKeyClass;
        private ReentrantData reentrant;
        /**
         * Single primkey-field text holder, kept apart from the cmpField list.
         */
        private PrimkeyFieldData primkeyField;
        /**
         * The repeatable lists start null, and the first add of each kind creates them.
         */
        private CmpFieldData[] cmpField;
        private EnvEntryData[] envEntry;
        private EjbRefData[] ejbRef;
        private SecurityRoleRefData[] securityRoleRef;
        private ResourceRefData[] resourceRef;

        private EntityData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public DisplayNameData getDisplayName() {
            return displayName;
        }

        public SmallIconData getSmallIcon() {
            return smallIcon;
        }

        public LargeIconData getLargeIcon() {
            return largeIcon;
        }

        public EjbNameData getEjbName() {
            return ejbName;
        }

        public HomeData getHome() {
            return home;
        }

        public RemoteData getRemote() {
            return remote;
        }

        public EjbClassData getEjbClass() {
            return ejbClass;
        }

        public PersistenceTypeData getPersistenceType() {
            return persistenceType;
        }

        public PrimKeyClassData getPrimKeyClass() {
            return primKeyClass;
        }

        public ReentrantData getReentrant() {
            return reentrant;
        }

        public PrimkeyFieldData getPrimkeyField() {
            return primkeyField;
        }

        /**
         * Never null; cmp-field entries keep document order.
         */
        public CmpFieldData[] getCmpFieldArray() {
            if (cmpField == null) return new CmpFieldData[0];
            return cmpField;
        }

        public EnvEntryData[] getEnvEntryArray() {
            if (envEntry == null) return new EnvEntryData[0];
            return envEntry;
        }

        public EjbRefData[] getEjbRefArray() {
            if (ejbRef == null) return new EjbRefData[0];
            return ejbRef;
        }

        /**
         * The remaining list getters follow the same null-to-empty rule and otherwise return the
         * stored array.
         */
        public SecurityRoleRefData[] getSecurityRoleRefArray() {
            if (securityRoleRef == null) return new SecurityRoleRefData[0];
            return securityRoleRef;
        }

        public ResourceRefData[] getResourceRefArray() {
            if (resourceRef == null) return new ResourceRefData[0];
            return resourceRef;
        }

        /**
         * The single-valued adds below are plain assignments from
         * EntityDefn.processChildCompletion, so a repeated child keeps its last occurrence.
         */
        void addDescription(DescriptionData data) {
            description = data;
        }

        void addDisplayName(DisplayNameData data) {
            displayName = data;
        }

        void addSmallIcon(SmallIconData data) {
            smallIcon = data;
        }

        void addLargeIcon(LargeIconData data) {
            largeIcon = data;
        }

        void addEjbName(EjbNameData data) {
            ejbName = data;
        }

        void addHome(HomeData data) {
            home = data;
        }

        void addRemote(RemoteData data) {
            remote = data;
        }

        void addEjbClass(EjbClassData data) {
            ejbClass = data;
        }

        void addPersistenceType(PersistenceTypeData data) {
            persistenceType = data;
        }

        void addPrimKeyClass(PrimKeyClassData data) {
            primKeyClass = data;
        }

        void addReentrant(ReentrantData data) {
            reentrant = data;
        }

        void addPrimkeyField(PrimkeyFieldData data) {
            primkeyField = data;
        }

        /**
         * Appends a cmp-field. Three calls in a row allocate arrays of length 1, 2 and 3 in turn
         * and leave the entries in call order.
         */
        void addCmpField(CmpFieldData data) {
            if (cmpField == null) {
                cmpField = new CmpFieldData[]{data};
            } else {
                int count = cmpField.length;
                CmpFieldData[] na = new CmpFieldData[count + 1];
                System.arraycopy(cmpField, 0, na, 0, count);
                na[count] = data;
                cmpField = na;
            }
        }

        /**
         * Same append scheme for env-entry. Each EntityData owns its own arrays, so entries never
         * mix between beans.
         */
        void addEnvEntry(EnvEntryData data) {
            if (envEntry == null) {
                envEntry = new EnvEntryData[]{data};
            } else {
                int count = envEntry.length;
                EnvEntryData[] na = new EnvEntryData[count + 1];
                System.arraycopy(envEntry, 0, na, 0, count);
                na[count] = data;
                envEntry = na;
            }
        }

        /**
         * Same append scheme for ejb-ref entries.
         */
        void addEjbRef(EjbRefData data) {
            if (ejbRef == null) {
                ejbRef = new EjbRefData[]{data};
            } else {
                int count = ejbRef.length;
                EjbRefData[] na = new EjbRefData[count + 1];
                System.arraycopy(ejbRef, 0, na, 0, count);
                na[count] = data;
                ejbRef = na;
            }
        }

        /**
         * Same append scheme for security-role-ref entries.
         */
        void addSecurityRoleRef(SecurityRoleRefData data) {
            if (securityRoleRef == null) {
                securityRoleRef = new SecurityRoleRefData[]{data};
            } else {
                int count = securityRoleRef.length;
                SecurityRoleRefData[] na = new SecurityRoleRefData[count + 1];
                System.arraycopy(securityRoleRef, 0, na, 0,
                                 count);
                na[count] = data;
                securityRoleRef = na;
            }
        }

        /**
         * Same append scheme for resource-ref entries.
         */
        void addResourceRef(ResourceRefData data) {
            if (resourceRef == null) {
                resourceRef = new ResourceRefData[]{data};
            } else {
                int count = resourceRef.length;
                ResourceRefData[] na = new ResourceRefData[count + 1];
                System.arraycopy(resourceRef, 0, na, 0, count);
                na[count] = data;
                resourceRef = na;
            }
        }
    }

    /**
     * One env-entry element: description plus the name, type and value text holders. The value
     * stays text; nothing converts it to the named type.
     */
    public static class EnvEntryData {
        private String id;
        private DescriptionData description;
        private EnvEntryNameData envEntryName;
        private EnvEntryTypeData envEntryType;
        private EnvEntryValueData envEntryValue;

        private EnvEntryData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public EnvEntryNameData getEnvEntryName() {
            return envEntryName;
        }

        public EnvEntryTypeData getEnvEntryType() {
            return envEntryType;
        }

        public EnvEntryValueData getEnvEntryValue() {
            return envEntryValue;
        }

        void addDescription(DescriptionData data) {
            description = data;
        }

        void addEnvEntryName(EnvEntryNameData data) {
            envEntryName = data;
        }

        void addEnvEntryType(EnvEntryTypeData data) {
            envEntryType = data;
        }

        /**
         * If env-entry-value repeats, the last one wins.
         */
        void addEnvEntryValue(EnvEntryValueData data) {
            envEntryValue = data;
        }
    }

    /**
     * Text holder for env-entry-name.
     */
    public static class EnvEntryNameData {
        private String id;
        private String pcdata;

        private EnvEntryNameData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for env-entry-type; the type name is stored as text only.
     */
    public static class EnvEntryTypeData {
        private String id;
        private String pcdata;

        private EnvEntryTypeData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for env-entry-value.
     */
    public static class EnvEntryValueData {
        private String id;
        private String pcdata;

        private EnvEntryValueData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for the field-name inside a cmp-field.
     */
    public static class FieldNameData {
        private String id;
        private String pcdata;

        private FieldNameData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for home; session, entity and ejb-ref parents all store it.
     */
    public static class HomeData {
        private String id;
        private String pcdata;

        private HomeData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for large-icon; the text is not resolved to any file here.
     */
    public static class LargeIconData {
        private String id;
        private String pcdata;

        private LargeIconData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * One method element, used under both method-permission and container-transaction. Each part
     * is single-valued and may be null; method-params is a nested object that holds the ordered
     * parameter list.
     */
    public static class MethodData {
        private String id;
        private DescriptionData description;
        private EjbNameData ejbName;
        private MethodIntfData methodIntf;
        private MethodNameData methodName;
        /**
         * Null when the method element has no method-params child. That differs from an empty
         * method-params element, which gives an object whose array getter returns an empty array.
         */
        private MethodParamsData methodParams;

        private MethodData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public EjbNameData getEjbName() {
            return ejbName;
        }

        public MethodIntfData getMethodIntf() {
            return methodIntf;
        }

        public MethodNameData getMethodName() {
            return methodName;
        }

        public MethodParamsData getMethodParams() {
            return methodParams;
        }

        /**
         * Overwrites, like every single-valued add in these classes.
         */
        void addDescription(DescriptionData data) {
            description = data;
        }

        void addEjbName(EjbNameData data) {
            ejbName = data;
        }

        void addMethodIntf(MethodIntfData data) {
            methodIntf = data;
        }

        void addMethodName(MethodNameData data) {
            methodName = data;
        }

        void addMethodParams(MethodParamsData data)
        {
            methodParams = data;
        }
    }

    /**
     * Text holder for method-intf.
     */
    public static class MethodIntfData {
        private String id;
        private String pcdata;

        private MethodIntfData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for method-name.
     */
    public static class MethodNameData {
        private String id;
        private String pcdata;

        private MethodNameData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for one method-param; MethodParamsData records its position among siblings.
     */
    public static class MethodParamData {
        private String id;
        private String pcdata;

        private MethodParamData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Ordered list of method-param entries for one method-params element.
     */
    public static class MethodParamsData {
        private String id;
        private MethodParamData[] methodParam;

        private MethodParamsData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Empty array for a method-params element with no children; otherwise the parameters in
         * document order.
         */
        public MethodParamData[] getMethodParamArray()
        {
            if (methodParam == null) return new MethodParamData[0];
            return methodParam;
        }

        /**
         * Grow-by-one append. For params A then B, the array becomes [A] and then [A, B].
         */
        void addMethodParam(MethodParamData data)
        {
            if (methodParam == null) {
                methodParam = new MethodParamData[]{data};
            } else {
                int count = methodParam.length;
                MethodParamData[] na = new MethodParamData[count + 1];
                System.arraycopy(methodParam, 0, na, 0, count);
                na[count] = data;
                methodParam = na;
            }
        }
    }

    /**
     * One method-permission element: a description plus two repeatable lists, role names and
     * methods.
     */
    public static class MethodPermissionData {
        private String id;
        private DescriptionData description;
        /**
         * An array here, unlike the single roleName in SecurityRoleData and SecurityRoleRefData,
         * because MethodPermissionDefn appends every role-name child it receives.
         */
        private RoleNameData[] roleName;
        private MethodData[] method;

        private MethodPermissionData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        /**
         * Never null. Role names come back in the order they completed.
         */
        public RoleNameData[] getRoleNameArray() {
            if (roleName == null) return new RoleNameData[0];
            return roleName;
        }

        public MethodData[] getMethodArray() {
            if (method == null) return new MethodData[0];
            return method;
        }

        void addDescription(DescriptionData data) {
            description = data;
        }

        /**
         * Appends a role-name entry. Duplicates are kept, because no comparison with existing
         * entries is made.
         */
        void addRoleName(RoleNameData data)
        {
            if (roleName == null) {
                roleName = new RoleNameData[]{data};
            } else {
                int count = roleName.length;
                RoleNameData[] na = new RoleNameData[count + 1];
                System.arraycopy(roleName, 0, na, 0, count);
                na[count] = data;
                roleName = na;
            }
        }

        /**
         * Same append scheme for method entries.
         */
        void addMethod(MethodData data) {
            if (method == null) {
                method = new MethodData[]{data};
            } else {
                int count = method.length;
                MethodData[] na = new MethodData[count + 1];
                System.arraycopy(method, 0, na, 0, count);
                na[count] = data;
                method = na;
            }
        }
    }

    /**
     * Text holder for persistence-type.
     */
    public static class PersistenceTypeData {
        private String id;
        private String pcdata;

        private PersistenceTypeData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for prim-key-class.
     */
    public static class PrimKeyClassData {
        private String id;
        private String pcdata;

        private PrimKeyClassData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for primkey-field.
     */
    public static class PrimkeyFieldData {
        private String id;
        private String pcdata;

        private PrimkeyFieldData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for reentrant; the value stays text and is not parsed into a boolean.
     */
    public static class ReentrantData {
        private String id;
        private String pcdata;

        private ReentrantData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for remote.
     */
    public static class RemoteData {
        private String id;
        private String pcdata;

        private RemoteData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for res-auth.
     */
    public static class ResAuthData {
        private String id;
        private String pcdata;

        private ResAuthData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for res-ref-name.
     */
    public static class ResRefNameData {
        private String id;
        private String pcdata;

        private ResRefNameData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for res-type.
     */
    public static class ResTypeData {
        private String id;
        private String pcdata;

        private ResTypeData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * One resource-ref element: description plus the reference name, type and auth text holders,
     * each single-valued.
     */
    public static class ResourceRefData {
        private String id;
        private DescriptionData description;
        private ResRefNameData resRefName;
        private ResTypeData resType;
        private ResAuthData resAuth;

        private ResourceRefData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public ResRefNameData getResRefName() {
            return resRefName;
        }

        public ResTypeData getResType() {
            return resType;
        }

        public ResAuthData getResAuth() {
            return resAuth;
        }

        /**
         * Overwrites, so repeated description children keep the last.
         */
        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addResRefName(ResRefNameData data)
        {
            resRefName = data;
        }

        void addResType(ResTypeData data) {
            resType = data;
        }

        void addResAuth(ResAuthData data) {
            resAuth = data;
        }
    }

    /**
     * Text holder for role-link; only SecurityRoleRefData stores it.
     */
    public static class RoleLinkData {
        private String id;
        private String pcdata;

        private RoleLinkData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for role-name; security-role, security-role-ref and method-permission all use
     * it.
     */
    public static class RoleNameData {
        private String id;
        private String pcdata;

        private RoleNameData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * One security-role element: a description and a single role name. A second role-name child
     * would replace the first.
     */
    public static class SecurityRoleData {
        private String id;
        private DescriptionData description;
        private RoleNameData roleName;

        private SecurityRoleData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public RoleNameData getRoleName() {
            return roleName;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addRoleName(RoleNameData data) {
            roleName = data;
        }
    }

    /**
     * One security-role-ref element: description, the referenced role name, and the role-link
     * text.
     */
    public static class SecurityRoleRefData {
        private String id;
        private DescriptionData description;
        private RoleNameData roleName;
        private RoleLinkData roleLink;

        private SecurityRoleRefData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public RoleNameData getRoleName() {
            return roleName;
        }

        public RoleLinkData getRoleLink() {
            return roleLink;
        }

        void addDescription(DescriptionData data) {
            description = data;
        }

        void addRoleName(RoleNameData data)
        {
            roleName = data;
        }

        void addRoleLink(RoleLinkData data)
        {
            roleLink = data;
        }
    }

    /**
     * One session bean element. It has the same identity fields as EntityData, session and
     * transaction type in place of the persistence fields, and four repeatable lists.
     */
    public static class SessionData {
        private String id;
        private DescriptionData description;
        private DisplayNameData displayName;
        private SmallIconData smallIcon;
        private LargeIconData largeIcon;
        private EjbNameData ejbName;
        private HomeData home;
        private RemoteData remote;
        private EjbClassData ejbClass;
        private SessionTypeData sessionType;
        private TransactionTypeData transactionType;
        private EnvEntryData[] envEntry;
        private EjbRefData[] ejbRef;
        private SecurityRoleRefData[] securityRoleRef;
        private ResourceRefData[] resourceRef;

        private SessionData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public DisplayNameData getDisplayName() {
            return displayName;
        }

        public SmallIconData getSmallIcon() {
            return smallIcon;
        }

        public LargeIconData getLargeIcon() {
            return largeIcon;
        }

        public EjbNameData getEjbName() {
            return ejbName;
        }

        public HomeData getHome() {
            return home;
        }

        public RemoteData getRemote() {
            return remote;
        }

        public EjbClassData getEjbClass() {
            return ejbClass;
        }

        public SessionTypeData getSessionType() {
            return sessionType;
        }

        public TransactionTypeData getTransactionType()
        {
            return transactionType;
        }

        /**
         * List getters follow the null-to-empty rule and otherwise return the stored arrays.
         */
        public EnvEntryData[] getEnvEntryArray() {
            if (envEntry == null) return new EnvEntryData[0];
            return envEntry;
        }

        public EjbRefData[] getEjbRefArray() {
            if (ejbRef == null) return new EjbRefData[0];
            return ejbRef;
        }

        public SecurityRoleRefData[] getSecurityRoleRefArray()
        {
            if (securityRoleRef == null) return new SecurityRoleRefData[0];
            return securityRoleRef;
        }

        public ResourceRefData[] getResourceRefArray()
        {
            if (resourceRef == null) return new ResourceRefData[0];
            return resourceRef;
        }

        /**
         * Single-valued adds overwrite; SessionDefn.processChildCompletion calls them.
         */
        void addDescription(DescriptionData data) {
            description = data;
        }

        void addDisplayName(DisplayNameData data) {
            displayName = data;
        }

        void addSmallIcon(SmallIconData data) {
            smallIcon = data;
        }

        void addLargeIcon(LargeIconData data) {
            largeIcon = data;
        }

        void addEjbName(EjbNameData data) {
            ejbName = data;
        }

        void addHome(HomeData data) {
            home = data;
        }

        void addRemote(RemoteData data) {
            remote = data;
        }

        void addEjbClass(EjbClassData data) {
            ejbClass = data;
        }

        void addSessionType(SessionTypeData data) {
            sessionType = data;
        }

        void addTransactionType(TransactionTypeData data) {
            transactionType = data;
        }

        /**
         * Appends an env-entry. Each SessionData has its own lists, so entries from one bean never
         * land in another's.
         */
        void addEnvEntry(EnvEntryData data) {
            if (envEntry == null) {
                envEntry = new EnvEntryData[]{data};
            } else {
                int count = envEntry.length;
                EnvEntryData[] na = new EnvEntryData[count + 1];
                System.arraycopy(envEntry, 0, na, 0, count);
                na[count] = data;
                envEntry = na;
            }
        }

        /**
         * Same append scheme for ejb-ref entries.
         */
        void addEjbRef(EjbRefData data) {
            if (ejbRef == null) {
                ejbRef = new EjbRefData[]{data};
            } else {
                int count = ejbRef.length;
                EjbRefData[] na = new EjbRefData[count + 1];
                System.arraycopy(ejbRef, 0, na, 0, count);
                na[count] = data;
                ejbRef = na;
            }
        }

        /**
         * Same append scheme for security-role-ref entries.
         */
        void addSecurityRoleRef(SecurityRoleRefData data) {
            if (securityRoleRef == null) {
                securityRoleRef = new SecurityRoleRefData[]{data};
            } else {
                int count = securityRoleRef.length;
                SecurityRoleRefData[] na = new SecurityRoleRefData[count + 1];
                System.arraycopy(securityRoleRef, 0, na, 0,
                                 count);
                na[count] = data;
                securityRoleRef = na;
            }
        }

        /**
         * Same append scheme for resource-ref entries.
         */
        void addResourceRef(ResourceRefData data) {
            if (resourceRef == null) {
                resourceRef = new ResourceRefData[]{data};
            } else {
                int count = resourceRef.length;
                ResourceRefData[] na = new ResourceRefData[count + 1];
                System.arraycopy(resourceRef, 0, na, 0, count);
                na[count] = data;
                resourceRef = na;
            }
        }
    }

    /**
     * Text holder for session-type.
     */
    public static class SessionTypeData {
        private String id;
        private String pcdata;

        private SessionTypeData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for small-icon.
     */
    public static class SmallIconData {
        private String id;
        private String pcdata;

        private SmallIconData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for trans-attribute.
     */
    public static class TransAttributeData {
        private String id;
        private String pcdata;

        private TransAttributeData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for transaction-type.
     */
    public static class TransactionTypeData {
        private String id;
        private String pcdata;

        private TransactionTypeData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Top definition that sits above the document root. It has no tag and accepts only ejb-jar as
     * a child.
     */
    public static class _TopNodeDefn extends NodeDefn {
        public _TopNodeDefn() {
            // Passes null as the tag, whereas every other definition here passes its element name.
            super(null);
            // Only ejb-jar is registered, so that is the only root child this definition can
            // receive.
            addChild(new EjbJarDefn());
        }

        /**
         * Receives the finished root value and records it in the global context rather than a
         * per-element context, because no Data object is created at this level.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            // The cast assumes the global context is the Map handed to parseTree.parse; any other
            // object there would throw ClassCastException.
            Map m = (Map)ps.getGlobalContext();
            // Keyed by the child's tag, so a normal parse leaves one entry holding the EjbJarData.
            // A later completion with the same tag would replace it.
            m.put(childTag, childValue);
        }
    }

    /**
     * Definition for assembly-descriptor. It registers the three repeatable children and gathers
     * them into an AssemblyDescriptorData.
     */
    public static class AssemblyDescriptorDefn extends NodeDefn {
        /**
         * Public tag constant. The constructor and the parent's comparison use their own literals
         * instead, so renaming the tag means changing all three places.
         */
        public static final String tagname = "assembly-descriptor";

        /**
         * The child definitions are fresh instances, not shared with other parents.
         */
        public AssemblyDescriptorDefn() {
            super("assembly-descriptor");
            addChild(new SecurityRoleDefn());
            addChild(new MethodPermissionDefn());
            addChild(new ContainerTransactionDefn());
        }

        /**
         * Must run before any child completes. It creates the data object from the id attribute
         * and installs it as this element's context, which the other two methods cast back.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            AssemblyDescriptorData data = new
                AssemblyDescriptorData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Relies on getContext returning this element's own object after a nested child has set
         * its own context, so the parse state has to scope context per element level.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            AssemblyDescriptorData data =
                (AssemblyDescriptorData)ps.
                    getContext();
            // Tag strings must match the child definitions' names exactly. An unmatched tag falls
            // through every branch and its value is dropped silently.
            if (childTag.equals("security-role")) {
                data.addSecurityRole((SecurityRoleData)childValue);
            } else if (childTag.equals("method-permission")) {
                data.addMethodPermission((MethodPermissionData)childValue);
            } else if (childTag.
                           equals("container-transaction")) {
                data.addContainerTransaction((ContainerTransactionData)childValue);
            }
        }

        /**
         * Returns the filled object, which the enclosing definition's child-completion handler
         * expects as childValue.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Definition for cmp-field, with description and field-name children.
     */
    public static class CmpFieldDefn extends NodeDefn {
        public static final String tagname = "cmp-field";

        public CmpFieldDefn() {
            super("cmp-field");
            addChild(new DescriptionDefn());
            addChild(new FieldNameDefn());
        }

        /**
         * Installs a fresh CmpFieldData as context before the two possible children arrive.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            CmpFieldData data = new
                CmpFieldData(ps
                    .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Routes each completed child by tag into the single-valued setters, so repeats overwrite.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            CmpFieldData data =
                (CmpFieldData)ps.
                    getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)childValue);
            } else if (childTag.equals("field-name")) {
                data.addFieldName((FieldNameData)childValue);
            }
        }

        /**
         * Returns the object EntityDefn casts to CmpFieldData.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Definition for container-transaction, with description, trans-attribute and method children.
     */
    public static class ContainerTransactionDefn extends NodeDefn
    {
        public static final String tagname
            = "container-transaction";

        public ContainerTransactionDefn() {
            super("container-transaction");
            addChild(new DescriptionDefn());
            addChild(new TransAttributeDefn());
            addChild(new MethodDefn());
        }

        /**
         * Creates the data object first, so the method entries that follow have somewhere to
         * accumulate.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            ContainerTransactionData data =
                new ContainerTransactionData(ps
                    .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Description and trans-attribute overwrite, while method children are appended in order.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            ContainerTransactionData data =
                (ContainerTransactionData)ps.
                    getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)childValue);
            } else if (childTag.equals("trans-attribute")) {
                data.addTransAttribute((TransAttributeData)
                    childValue);
            } else if (childTag.equals("method")) {
                data.addMethod((MethodData)
                    childValue);
            }
        }

        /**
         * Returns the object AssemblyDescriptorDefn casts to ContainerTransactionData.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Text-only definition for description. Many parents register it, each with its own instance,
     * and it always yields a DescriptionData.
     */
    public static class DescriptionDefn extends NodeDefn {
        public static final String tagname = "description";

        public DescriptionDefn() {
            super("description");
        }

        /**
         * Creates the holder now so the id attribute is captured; the text is not known until the
         * element ends.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            DescriptionData data = new
                DescriptionData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Copies the collected characters into the holder at element end, then returns it. An
         * element with no text stores whatever getCharacters gives for that case.
         */
        public Object processEnd(ParseState ps) {
            DescriptionData data = (DescriptionData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        /**
         * Returning true lets character content through for this element; the container
         * definitions in this class do not override this method.
         */
        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for display-name, registered under ejb-jar, session and entity.
     */
    public static class DisplayNameDefn extends NodeDefn {
        public static final String tagname = "display-name";

        public DisplayNameDefn() {
            super("display-name");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            DisplayNameData data = new
                DisplayNameData(ps.getStringAttribute("id",
                                                      null));
            ps.setContext(data);
        }

        /**
         * Stores the element's characters, then returns the holder for the parent to attach.
         */
        public Object processEnd(ParseState ps) {
            DisplayNameData data =
                (DisplayNameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for ejb-class, registered under session and entity.
     */
    public static class EjbClassDefn extends NodeDefn {
        public static final String tagname = "ejb-class";

        public EjbClassDefn() {
            super("ejb-class");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            EjbClassData data = new
                EjbClassData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * The text is set only here, after every character of the element has been delivered to
         * the parse state.
         */
        public Object processEnd(ParseState ps) {
            EjbClassData data =
                (EjbClassData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for ejb-client-jar; only EjbJarDefn registers it.
     */
    public static class EjbClientJarDefn extends NodeDefn {
        public static final String tagname = "ejb-client-jar";

        public EjbClientJarDefn() {
            super("ejb-client-jar");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            EjbClientJarData data = new
                EjbClientJarData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            EjbClientJarData data =
                (EjbClientJarData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Definition for the root ejb-jar element. It registers seven kinds of child and builds the
     * EjbJarData that the top definition stores in the result map.
     */
    public static class EjbJarDefn extends NodeDefn {
        public static final String tagname = "ejb-jar";

        /**
         * Child order in these calls does not constrain document order; completions are routed
         * purely by tag in processChildCompletion.
         */
        public EjbJarDefn() {
            super("ejb-jar");
            addChild(new DescriptionDefn());
            addChild(new DisplayNameDefn());
            addChild(new SmallIconDefn());
            addChild(new LargeIconDefn());
            addChild(new EnterpriseBeansDefn());
            addChild(new AssemblyDescriptorDefn());
            addChild(new EjbClientJarDefn());
        }

        /**
         * Creates the root data object. Every later child completion at this level casts the
         * context back to EjbJarData.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            EjbJarData data = new EjbJarData(ps.
                getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Every branch assigns a single-valued field, so even enterprise-beans and
         * assembly-descriptor are replaced, not merged, if they appear twice.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            EjbJarData data = (EjbJarData)ps.getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)childValue);
            } else if (childTag.equals("display-name")) {
                data.addDisplayName((DisplayNameData)childValue);
            } else if (childTag.equals("small-icon")) {
                data.addSmallIcon((SmallIconData)childValue);
            } else if (childTag.equals("large-icon")) {
                data.addLargeIcon((LargeIconData)childValue);
            } else if (childTag.equals("enterprise-beans")) {
                data.addEnterpriseBeans((EnterpriseBeansData)childValue);
            } else if (childTag.equals("assembly-descriptor")) {
                data.addAssemblyDescriptor((AssemblyDescriptorData)childValue);
            } else if (childTag.equals("ejb-client-jar")) {
                data.addEjbClientJar((EjbClientJarData)childValue);
            }
        }

        /**
         * Returns the root object, which _TopNodeDefn puts into the global map under this
         * element's tag.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Text-only definition for ejb-link, used only under ejb-ref.
     */
    public static class EjbLinkDefn extends NodeDefn {
        public static final String tagname = "ejb-link";

        public EjbLinkDefn() {
            super("ejb-link");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            EjbLinkData data = new
                EjbLinkData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the link text as given; nothing here checks that it names a declared bean.
         */
        public Object processEnd(ParseState ps) {
            EjbLinkData data =
                (EjbLinkData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for ejb-name, registered under session, entity and method.
     */
    public static class EjbNameDefn extends NodeDefn {
        public static final String tagname = "ejb-name";

        public EjbNameDefn() {
            super("ejb-name");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            EjbNameData data = new
                EjbNameData(ps.getStringAttribute("id",
                                                  null));
            ps.setContext(data);
        }

        /**
         * The name text is stored as it was collected.
         */
        public Object processEnd(ParseState ps) {
            EjbNameData data =
                (EjbNameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Definition for ejb-ref with six single-valued children, all of them text holders.
     */
    public static class EjbRefDefn extends NodeDefn {
        public static final String tagname = "ejb-ref";

        public EjbRefDefn() {
            super("ejb-ref");
            addChild(new DescriptionDefn());
            addChild(new EjbRefNameDefn());
            addChild(new EjbRefTypeDefn());
            addChild(new HomeDefn());
            addChild(new RemoteDefn());
            addChild(new EjbLinkDefn());
        }

        /**
         * Creates the EjbRefData before its children complete, so each of them can be attached.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            EjbRefData data = new
                EjbRefData(ps.getStringAttribute("id",
                                                 null));
            ps.setContext(data);
        }

        /**
         * Each branch overwrites its field; an unknown tag is ignored.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            EjbRefData data =
                (EjbRefData)ps.getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)childValue);
            } else if (childTag.equals("ejb-ref-name")) {
                data.addEjbRefName((EjbRefNameData)childValue);
            } else if (childTag.equals("ejb-ref-type")) {
                data.addEjbRefType((EjbRefTypeData)childValue);
            } else if (childTag.equals("home")) {
                data.addHome((HomeData)childValue);
            } else if (childTag.equals("remote")) {
                data.addRemote((RemoteData)childValue);
            } else if (childTag.equals("ejb-link")) {
                data.addEjbLink((EjbLinkData)childValue);
            }
        }

        /**
         * Returns the object that EntityDefn or SessionDefn appends to its ejb-ref list.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Text-only definition for ejb-ref-name.
     */
    public static class EjbRefNameDefn extends NodeDefn {
        public static final String tagname = "ejb-ref-name";

        public EjbRefNameDefn() {
            super("ejb-ref-name");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            EjbRefNameData data =
                new EjbRefNameData(ps
                    .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Copies the collected characters into the holder and returns it.
         */
        public Object processEnd(ParseState ps) {
            EjbRefNameData data =
                (EjbRefNameData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for ejb-ref-type.
     */
    public static class EjbRefTypeDefn extends NodeDefn {
        public static final String tagname = "ejb-ref-type";

        public EjbRefTypeDefn() {
            super("ejb-ref-type");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            EjbRefTypeData data = new
                EjbRefTypeData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * The type text is stored without validation.
         */
        public Object processEnd(ParseState ps) {
            EjbRefTypeData data =
                (EjbRefTypeData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Definition for enterprise-beans, accepting session and entity children.
     */
    public static class EnterpriseBeansDefn extends NodeDefn {
        public static final String tagname
            = "enterprise-beans";

        public EnterpriseBeansDefn() {
            super("enterprise-beans");
            addChild(new SessionDefn());
            addChild(new EntityDefn());
        }

        /**
         * Installs the container before any bean completes.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            EnterpriseBeansData data = new
                EnterpriseBeansData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Sends sessions and entities into separate arrays, so the relative order between the two
         * kinds is lost.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            EnterpriseBeansData data =
                (EnterpriseBeansData)ps.
                    getContext();
            if (childTag.equals("session")) {
                data.addSession((SessionData)childValue);
            } else if (childTag.equals("entity")) {
                data.addEntity((EntityData)childValue);
            }
        }

        /**
         * Returns the container that EjbJarDefn attaches to the root.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Definition for entity, with the widest set of children: twelve single-valued and five
     * repeatable.
     */
    public static class EntityDefn extends NodeDefn {
        public static final String tagname = "entity";

        /**
         * Each call creates a new child definition, so this entity subtree shares no definition
         * objects with the session subtree.
         */
        public EntityDefn() {
            super("entity");
            addChild(new DescriptionDefn());
            addChild(new DisplayNameDefn());
            addChild(new SmallIconDefn());
            addChild(new LargeIconDefn());
            addChild(new EjbNameDefn());
            addChild(new HomeDefn());
            addChild(new RemoteDefn());
            addChild(new EjbClassDefn());
            addChild(new PersistenceTypeDefn());
            addChild(new PrimKeyClassDefn());
            addChild(new ReentrantDefn());
            addChild(new PrimkeyFieldDefn());
            addChild(new CmpFieldDefn());
            addChild(new EnvEntryDefn());
            addChild(new EjbRefDefn());
            addChild(new SecurityRoleRefDefn());
            addChild(new ResourceRefDefn());
        }

        /**
         * Creates the EntityData that the child branches below cast back.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            EntityData data = new
                EntityData(ps.getStringAttribute("id",
                                                 null));
            ps.setContext(data);
        }

        /**
         * The first twelve branches overwrite single fields and the last five append to lists. The
         * string for each branch must equal the matching child definition's tag.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            EntityData data =
                (EntityData)ps.getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)childValue);
            } else if (childTag.equals("display-name")) {
                data.addDisplayName((DisplayNameData)childValue);
            } else if (childTag.equals("small-icon")) {
                data.addSmallIcon((SmallIconData)childValue);
            } else if (childTag.equals("large-icon")) {
                data.addLargeIcon((LargeIconData)childValue);
            } else if (childTag.equals("ejb-name")) {
                data.addEjbName((EjbNameData)childValue);
            } else if (childTag.equals("home")) {
                data.addHome((HomeData)childValue);
            } else if (childTag.equals("remote")) {
                data.addRemote((RemoteData)childValue);
            } else if (childTag.equals("ejb-class")) {
                data.addEjbClass((EjbClassData)childValue);
            } else if (childTag.
                           equals("persistence-type")) {
                data.addPersistenceType((PersistenceTypeData)childValue);
            } else if (childTag.equals("prim-key-class")) {
                data.addPrimKeyClass((PrimKeyClassData)childValue);
            } else if (childTag.equals("reentrant")) {
                data.addReentrant((ReentrantData)childValue);
            } else if (childTag.equals("primkey-field")) {
                data.addPrimkeyField((PrimkeyFieldData)childValue);
            } else if (childTag.equals("cmp-field")) {
                data.addCmpField((CmpFieldData)childValue);
            } else if (childTag.equals("env-entry")) {
                data.addEnvEntry((EnvEntryData)childValue);
            } else if (childTag.equals("ejb-ref")) {
                data.addEjbRef((EjbRefData)childValue);
            } else if (childTag.equals("security-role-ref")) {
                data.addSecurityRoleRef((SecurityRoleRefData)childValue);
            } else if (childTag.equals("resource-ref")) {
                data.addResourceRef((ResourceRefData)childValue);
            }
        }

        /**
         * Returns the object EnterpriseBeansDefn appends to its entity list.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Definition for env-entry, with description, name, type and value children.
     */
    public static class EnvEntryDefn extends NodeDefn {
        public static final String tagname = "env-entry";

        public EnvEntryDefn() {
            super("env-entry");
            addChild(new DescriptionDefn());
            addChild(new EnvEntryNameDefn());
            addChild(new EnvEntryTypeDefn());
            addChild(new EnvEntryValueDefn());
        }

        /**
         * Creates the EnvEntryData context before any child arrives.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            EnvEntryData data = new
                EnvEntryData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * All four branches overwrite, so repeated children keep their last occurrence.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            EnvEntryData data =
                (EnvEntryData)ps.
                    getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)childValue);
            } else if (childTag.equals("env-entry-name")) {
                data.addEnvEntryName((EnvEntryNameData)childValue);
            } else if (childTag.equals("env-entry-type")) {
                data.addEnvEntryType((EnvEntryTypeData)childValue);
            } else if (childTag.equals("env-entry-value")) {
                data.addEnvEntryValue((EnvEntryValueData)childValue);
            }
        }

        /**
         * Returns the object a session or entity appends to its env-entry list.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Text-only definition for env-entry-name.
     */
    public static class EnvEntryNameDefn extends NodeDefn {
        public static final String tagname = "env-entry-name";

        public EnvEntryNameDefn() {
            super("env-entry-name");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            EnvEntryNameData data = new EnvEntryNameData(
                    ps
                        .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the collected name text and returns the holder.
         */
        public Object processEnd(ParseState ps) {
            EnvEntryNameData data = (EnvEntryNameData)ps
                    .getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for env-entry-type.
     */
    public static class EnvEntryTypeDefn extends NodeDefn {
        public static final String tagname = "env-entry-type";

        public EnvEntryTypeDefn() {
            super("env-entry-type");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            EnvEntryTypeData data = new EnvEntryTypeData(
                    ps
                        .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the type name as text.
         */
        public Object processEnd(ParseState ps) {
            EnvEntryTypeData data = (EnvEntryTypeData)ps
                    .getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for env-entry-value.
     */
    public static class EnvEntryValueDefn extends NodeDefn {
        public static final String tagname = "env-entry-value";

        public EnvEntryValueDefn() {
            super("env-entry-value");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            EnvEntryValueData data = new EnvEntryValueData(
                    ps
                        .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the raw value text; no conversion is attempted here.
         */
        public Object processEnd(ParseState ps) {
            EnvEntryValueData data = (EnvEntryValueData)ps
                    .getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for field-name inside cmp-field.
     */
    public static class FieldNameDefn extends NodeDefn {
        public static final String tagname = "field-name";

        public FieldNameDefn() {
            super("field-name");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            FieldNameData data = new FieldNameData(ps
                    .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the field name as collected.
         */
        public Object processEnd(ParseState ps) {
            FieldNameData data = (FieldNameData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for home, registered under session, entity and ejb-ref.
     */
    public static class HomeDefn extends NodeDefn {
        public static final String tagname = "home";

        public HomeDefn() {
            super("home");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            HomeData data = new
                HomeData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the home text and returns the holder.
         */
        public Object processEnd(ParseState ps) {
            HomeData data =
                (HomeData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for large-icon.
     */
    public static class LargeIconDefn extends NodeDefn {
        public static final String tagname = "large-icon";

        public LargeIconDefn() {
            super("large-icon");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            LargeIconData data = new
                LargeIconData(ps.getStringAttribute("id",
                                                    null));
            ps.setContext(data);
        }

        /**
         * Stores the icon text as given.
         */
        public Object processEnd(ParseState ps) {
            LargeIconData data =
                (LargeIconData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Definition for method. Both method-permission and container-transaction register it, each
     * with its own instance.
     */
    public static class MethodDefn extends NodeDefn {
        public static final String tagname = "method";

        public MethodDefn() {
            super("method");
            addChild(new DescriptionDefn());
            addChild(new EjbNameDefn());
            addChild(new MethodIntfDefn());
            addChild(new MethodNameDefn());
            addChild(new MethodParamsDefn());
        }

        /**
         * Creates the MethodData context before its parts complete.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            MethodData data = new
                MethodData(ps.getStringAttribute("id",
                                                 null));
            ps.setContext(data);
        }

        /**
         * Each branch overwrites a single field. Only method-params carries a nested list, built
         * by MethodParamsDefn.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            MethodData data =
                (MethodData)ps.getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)childValue);
            } else if (childTag.equals("ejb-name")) {
                data.addEjbName((EjbNameData)childValue);
            } else if (childTag.equals("method-intf")) {
                data.addMethodIntf((MethodIntfData)childValue);
            } else if (childTag.equals("method-name")) {
                data.addMethodName((MethodNameData)childValue);
            } else if (childTag.equals("method-params")) {
                data.addMethodParams((MethodParamsData)childValue);
            }
        }

        /**
         * Returns the object the enclosing permission or transaction appends to its method list.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Text-only definition for method-intf.
     */
    public static class MethodIntfDefn extends NodeDefn {
        public static final String tagname = "method-intf";

        public MethodIntfDefn() {
            super("method-intf");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            MethodIntfData data = new
                MethodIntfData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the interface text as given.
         */
        public Object processEnd(ParseState ps) {
            MethodIntfData data =
                (MethodIntfData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for method-name.
     */
    public static class MethodNameDefn extends NodeDefn {
        public static final String tagname = "method-name";

        public MethodNameDefn() {
            super("method-name");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            MethodNameData data = new
                MethodNameData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the method name text.
         */
        public Object processEnd(ParseState ps) {
            MethodNameData data =
                (MethodNameData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for one method-param.
     */
    public static class MethodParamDefn extends NodeDefn {
        public static final String tagname = "method-param";

        public MethodParamDefn() {
            super("method-param");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            MethodParamData
                data = new
                MethodParamData(ps.getStringAttribute("id",
                                                      null));
            ps.setContext(data);
        }

        /**
         * Stores the parameter text; MethodParamsDefn then appends it in order.
         */
        public Object processEnd(ParseState ps) {
            MethodParamData
                data = (MethodParamData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Definition for method-params, whose only registered child is method-param.
     */
    public static class MethodParamsDefn extends NodeDefn {
        public static final String tagname = "method-params";

        public MethodParamsDefn() {
            super("method-params");
            addChild(new MethodParamDefn());
        }

        /**
         * Creates the list holder; with no children its array getter returns empty.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            MethodParamsData data =
                new MethodParamsData(
                    ps
                        .getStringAttribute("id", null));
            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            MethodParamsData data =
                (MethodParamsData)ps.
                    getContext();
            // Appends each completed parameter, so two params give a two-element array in document
            // order.
            if (childTag.equals("method-param")) {
                data.addMethodParam((MethodParamData)childValue);
            }
        }

        /**
         * Returns the holder that MethodDefn stores on the method.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Definition for method-permission, with description, repeatable role-name and repeatable
     * method children.
     */
    public static class MethodPermissionDefn extends NodeDefn {
        public static final String tagname
            = "method-permission";

        public MethodPermissionDefn() {
            super("method-permission");
            addChild(new DescriptionDefn());
            addChild(new RoleNameDefn());
            addChild(new MethodDefn());
        }

        /**
         * Creates the MethodPermissionData context.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            MethodPermissionData data = new
                MethodPermissionData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Description overwrites, while role-name and method append. This contrasts with
         * SecurityRoleDefn, where role-name overwrites.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            MethodPermissionData data =
                (MethodPermissionData)ps.
                    getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)
                    childValue);
            } else if (childTag.equals("role-name")) {
                data.addRoleName((RoleNameData)childValue);
            } else if (childTag.equals("method")) {
                data.addMethod((MethodData)childValue);
            }
        }

        /**
         * Returns the object AssemblyDescriptorDefn appends to its method-permission list.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Text-only definition for persistence-type.
     */
    public static class PersistenceTypeDefn extends NodeDefn {
        public static final String tagname
            = "persistence-type";

        public PersistenceTypeDefn() {
            super("persistence-type");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            PersistenceTypeData data =
                new PersistenceTypeData(ps.getStringAttribute(
                        "id", null));
            ps.setContext(data);
        }

        /**
         * Stores the persistence type as text.
         */
        public Object processEnd(ParseState ps) {
            PersistenceTypeData data
                =
                (PersistenceTypeData)
                    ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for prim-key-class.
     */
    public static class PrimKeyClassDefn extends NodeDefn {
        public static final String tagname = "prim-key-class";

        public PrimKeyClassDefn() {
            super("prim-key-class");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            PrimKeyClassData data =
                new PrimKeyClassData(
                    ps
                        .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the class name text.
         */
        public Object processEnd(ParseState ps) {
            PrimKeyClassData data =
                (PrimKeyClassData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for primkey-field.
     */
    public static class PrimkeyFieldDefn extends NodeDefn {
        public static final String tagname = "primkey-field";

        public PrimkeyFieldDefn() {
            super("primkey-field");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            PrimkeyFieldData data =
                new PrimkeyFieldData(
                    ps
                        .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the field name text.
         */
        public Object processEnd(ParseState ps) {
            PrimkeyFieldData data =
                (PrimkeyFieldData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for reentrant.
     */
    public static class ReentrantDefn extends NodeDefn {
        public static final String tagname = "reentrant";

        public ReentrantDefn() {
            super("reentrant");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            ReentrantData data = new
                ReentrantData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the flag as text, not as a boolean.
         */
        public Object processEnd(ParseState ps) {
            ReentrantData data =
                (ReentrantData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for remote.
     */
    public static class RemoteDefn extends NodeDefn {
        public static final String tagname = "remote";

        public RemoteDefn() {
            super("remote");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            RemoteData data = new
                RemoteData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the remote text and returns the holder.
         */
        public Object processEnd(ParseState ps) {
            RemoteData data =
                (RemoteData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for res-auth.
     */
    public static class ResAuthDefn extends NodeDefn {
        public static final String tagname = "res-auth";

        public ResAuthDefn() {
            super("res-auth");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            ResAuthData data = new ResAuthData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the auth text as given.
         */
        public Object processEnd(ParseState ps) {
            ResAuthData data = (ResAuthData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for res-ref-name.
     */
    public static class ResRefNameDefn extends NodeDefn {
        public static final String tagname = "res-ref-name";

        public ResRefNameDefn() {
            super("res-ref-name");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            ResRefNameData data = new ResRefNameData(
                    ps
                        .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the reference name text.
         */
        public Object processEnd(ParseState ps) {
            ResRefNameData data = (ResRefNameData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for res-type.
     */
    public static class ResTypeDefn extends NodeDefn {
        public static final String tagname = "res-type";

        public ResTypeDefn() {
            super("res-type");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            ResTypeData data = new ResTypeData(ps.
                    getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the resource type text.
         */
        public Object processEnd(ParseState ps) {
            ResTypeData data = (ResTypeData)ps.
                    getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Definition for resource-ref, with description, name, type and auth children.
     */
    public static class ResourceRefDefn extends NodeDefn {
        public static final String tagname = "resource-ref";

        public ResourceRefDefn() {
            super("resource-ref");
            addChild(new DescriptionDefn());
            addChild(new ResRefNameDefn());
            addChild(new ResTypeDefn());
            addChild(new ResAuthDefn());
        }

        /**
         * Creates the ResourceRefData context.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            ResourceRefData data =
                new ResourceRefData(
                    ps
                        .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * All branches overwrite their field; an unknown tag is dropped.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            ResourceRefData data =
                (ResourceRefData)ps.
                    getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)
                    childValue);
            } else if (childTag.equals("res-ref-name")) {
                data.addResRefName((ResRefNameData)childValue);
            } else if (childTag.equals("res-type")) {
                data.addResType((ResTypeData)childValue);
            } else if (childTag.equals("res-auth")) {
                data.addResAuth((ResAuthData)childValue);
            }
        }

        /**
         * Returns the object a session or entity appends to its resource-ref list.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Text-only definition for role-link, used only under security-role-ref.
     */
    public static class RoleLinkDefn extends NodeDefn {
        public static final String tagname = "role-link";

        public RoleLinkDefn() {
            super("role-link");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            RoleLinkData data = new RoleLinkData(ps
                    .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the link text as given.
         */
        public Object processEnd(ParseState ps) {
            RoleLinkData data = (RoleLinkData
                        )ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for role-name. Three different parents register it, and each decides
     * whether to overwrite or append.
     */
    public static class RoleNameDefn extends NodeDefn {
        public static final String tagname = "role-name";

        public RoleNameDefn() {
            super("role-name");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            RoleNameData data
                = new
                RoleNameData(ps.getStringAttribute("id",
                                                   null));
            ps.setContext(data);
        }

        /**
         * Stores the role name text and returns the holder.
         */
        public Object processEnd(ParseState ps) {
            RoleNameData data
                =
                (RoleNameData)ps
                    .getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Definition for security-role, with description and role-name children.
     */
    public static class SecurityRoleDefn extends NodeDefn {
        public static final String tagname = "security-role";

        public SecurityRoleDefn() {
            super("security-role");
            addChild(new DescriptionDefn());
            addChild(new RoleNameDefn());
        }

        /**
         * Creates the SecurityRoleData context.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            SecurityRoleData data = new
                SecurityRoleData(ps.getStringAttribute("id",
                                                       null));
            ps.setContext(data);
        }

        /**
         * Both branches overwrite, so only the last role-name in a security-role survives.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            SecurityRoleData data =
                (SecurityRoleData)ps.getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)childValue);
            } else if (childTag.equals("role-name")) {
                data.addRoleName((RoleNameData)childValue);
            }
        }

        /**
         * Returns the object AssemblyDescriptorDefn appends to its security-role list.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Definition for security-role-ref, with description, role-name and role-link children.
     */
    public static class SecurityRoleRefDefn extends NodeDefn {
        public static final String tagname
            = "security-role-ref";

        public SecurityRoleRefDefn() {
            super("security-role-ref");
            addChild(new DescriptionDefn());
            addChild(new RoleNameDefn());
            addChild(new RoleLinkDefn());
        }

        /**
         * Creates the SecurityRoleRefData context.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            SecurityRoleRefData data =
                new SecurityRoleRefData(ps.getStringAttribute(
                        "id", null));
            ps.setContext(data);
        }

        /**
         * All three branches overwrite single fields.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            SecurityRoleRefData data =
                (SecurityRoleRefData)
                    ps.getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)
                    childValue);
            } else if (childTag.equals("role-name")) {
                data.addRoleName((RoleNameData)childValue);
            } else if (childTag.equals("role-link")) {
                data.addRoleLink((RoleLinkData)childValue);
            }
        }

        /**
         * Returns the object a session or entity appends to its security-role-ref list.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Definition for session. It registers ten single-valued children and four repeatable ones.
     */
    public static class SessionDefn extends NodeDefn {
        public static final String tagname = "session";

        public SessionDefn() {
            super("session");
            addChild(new DescriptionDefn());
            addChild(new DisplayNameDefn());
            addChild(new SmallIconDefn());
            addChild(new LargeIconDefn());
            addChild(new EjbNameDefn());
            addChild(new HomeDefn());
            addChild(new RemoteDefn());
            addChild(new EjbClassDefn());
            addChild(new SessionTypeDefn());
            addChild(new TransactionTypeDefn());
            addChild(new EnvEntryDefn());
            addChild(new EjbRefDefn());
            addChild(new SecurityRoleRefDefn());
            addChild(new ResourceRefDefn());
        }

        /**
         * Creates the SessionData context that every branch below casts back.
         */
        public void processAttributes(ParseState ps)
            throws SAXException {
            SessionData data = new
                SessionData(ps.getStringAttribute("id",
                                                  null));
            ps.setContext(data);
        }

        /**
         * The first ten branches overwrite single fields and the last four append. Each tag string
         * must match its child definition's name.
         */
        public void processChildCompletion(ParseState ps,
                                           String childTag,
                                           Object childValue)
            throws SAXException {
            SessionData data =
                (SessionData)ps.getContext();
            if (childTag.equals("description")) {
                data.addDescription((DescriptionData)childValue);
            } else if (childTag.equals("display-name")) {
                data.addDisplayName((DisplayNameData)childValue);
            } else if (childTag.equals("small-icon")) {
                data.addSmallIcon((SmallIconData)childValue);
            } else if (childTag.equals("large-icon")) {
                data.addLargeIcon((LargeIconData)childValue);
            } else if (childTag.equals("ejb-name")) {
                data.addEjbName((EjbNameData)childValue);
            } else if (childTag.equals("home")) {
                data.addHome((HomeData)childValue);
            } else if (childTag.equals("remote")) {
                data.addRemote((RemoteData)childValue);
            } else if (childTag.equals("ejb-class")) {
                data.addEjbClass((EjbClassData)childValue);
            } else if (childTag.equals("session-type")) {
                data.addSessionType((SessionTypeData)childValue);
            } else if (childTag.equals("transaction-type")) {
                data.addTransactionType((TransactionTypeData)childValue);
            } else if (childTag.equals("env-entry")) {
                data.addEnvEntry((EnvEntryData)childValue);
            } else if (childTag.equals("ejb-ref")) {
                data.addEjbRef((EjbRefData)childValue);
            } else if (childTag.equals("security-role-ref")) {
                data.addSecurityRoleRef((SecurityRoleRefData)childValue);
            } else if (childTag.equals("resource-ref")) {
                data.addResourceRef((ResourceRefData)childValue);
            }
        }

        /**
         * Returns the object EnterpriseBeansDefn appends to its session list.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }
    }

    /**
     * Text-only definition for session-type.
     */
    public static class SessionTypeDefn extends NodeDefn {
        public static final String tagname = "session-type";

        public SessionTypeDefn() {
            super("session-type");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            SessionTypeData data =
                new SessionTypeData(
                    ps
                        .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the session type as text.
         */
        public Object processEnd(ParseState ps) {
            SessionTypeData data =
                (SessionTypeData)
                    ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for small-icon.
     */
    public static class SmallIconDefn extends NodeDefn {
        public static final String tagname = "small-icon";

        public SmallIconDefn() {
            super("small-icon");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            SmallIconData data = new
                SmallIconData(ps.getStringAttribute("id",
                                                    null));
            ps.setContext(data);
        }

        /**
         * Stores the icon text as given.
         */
        public Object processEnd(ParseState ps) {
            SmallIconData data =
                (SmallIconData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for trans-attribute, used only under container-transaction.
     */
    public static class TransAttributeDefn extends NodeDefn {
        public static final String tagname = "trans-attribute";

        public TransAttributeDefn() {
            super("trans-attribute");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            TransAttributeData data = new TransAttributeData(
                    ps
                        .getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the attribute text as given.
         */
        public Object processEnd(ParseState ps) {
            TransAttributeData data = (TransAttributeData)ps
                    .getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Text-only definition for transaction-type, used only under session.
     */
    public static class TransactionTypeDefn extends NodeDefn {
        public static final String tagname = "transaction-type";

        public TransactionTypeDefn() {
            super("transaction-type");
        }

        public void processAttributes(ParseState ps)
            throws SAXException {
            TransactionTypeData
                data = new
                TransactionTypeData(ps.getStringAttribute(
                    "id", null));
            ps.setContext(data);
        }

        /**
         * Stores the transaction type text and returns the holder.
         */
        public Object processEnd(ParseState ps) {
            TransactionTypeData
                data = (TransactionTypeData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }
}
