/*
 * Builds a tree of typed Java objects from an ejb-jar deployment descriptor by walking its XML
 * with a StaticParseTree. Each element kind has two classes. A Defn node class registers, in its
 * constructor, the child element definitions it accepts. A matching Data class holds that
 * element's id attribute plus either its text or its parsed children. During a parse,
 * processAttributes creates the Data object and makes it the current context,
 * processChildCompletion files each finished child into it by tag name, and processEnd hands it
 * back up to the parent. At the top, _TopNodeDefn stores the finished ejb-jar object in the map
 * that parse returns, keyed by tag name.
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
 * Implements DescriptorParser with two entry points, one for byte streams and one for character
 * readers. Both share one StaticParseTree built around the static definition tree and return the
 * same shape of result map.
 */
public class EjbJar_2_0Parser implements DescriptorParser
{
    /**
     * Root of the element definition tree, built once when the class loads and shared by every
     * parser instance. Building _TopNodeDefn builds the whole tree eagerly: each Defn constructor
     * creates fresh child Defns, so a DescriptionDefn is built once per parent that allows a
     * description. The graph has no cycles; a Defn that added a Defn of its own kind anywhere
     * beneath itself would make this construction recurse without end.
     */
    private static NodeDefn parseTreeRoot = new _TopNodeDefn();
    /**
     * Per-instance wrapper over the shared definitions; both parse overloads run through it,
     * passing their own result map each time.
     */
    private StaticParseTree parseTree;

    /**
     * Declares SAXException although no parsing happens here; the only call made is the
     * StaticParseTree constructor wrapping the shared root definition.
     */
    public EjbJar_2_0Parser() throws SAXException
    {
        parseTree = new StaticParseTree(parseTreeRoot);
    }

	@Override
    public Map parse(InputStream in) throws SAXException, IOException
    {
        // A fresh map per call, so results from earlier parses are never mixed in. The capacity of
        // one fits the contents: the map is handed to the tree and filled by _TopNodeDefn through
        // the global context, and _TopNodeDefn's only registered child is EjbJarDefn. The stored
        // entry is therefore keyed "ejb-jar" with an EjbJarData value.
        Map result = new HashMap(1);
        // A SAXException or IOException from the tree propagates out of this method, so a partly
        // filled map is never returned to the caller.
        parseTree.parse(in, result);
        return result;
    }

	@Override
    public Map parse(Reader in) throws SAXException, IOException
    {
        // Same flow as the InputStream overload, for input that is already decoded into
        // characters; the result map has the same single "ejb-jar" entry.
        Map result = new HashMap(1);
        parseTree.parse(in, result);
        return result;
    }

    /**
     * Text holder for an abstract-schema-name element of an entity bean. It keeps the element's id
     * and its character content, is filled by AbstractSchemaNameDefn, and is attached to
     * EntityData. The other text holders below follow the same id-plus-text layout.
     */
    public static class AbstractSchemaNameData
    {
        /**
         * Value of the element's id attribute as read in processAttributes. It can be null,
         * because null is the default handed to getStringAttribute for an absent attribute.
         */
        private String id;
        /**
         * Element text, set once in the Defn's processEnd from the parse state's collected
         * characters; null until the end tag has been processed.
         */
        private String pcdata;

        /**
         * Private, so instances are created only by code inside EjbJar_2_0Parser, namely the
         * matching Defn's processAttributes.
         */
        private AbstractSchemaNameData(String id)
        {
            this.id = id;
        }

        /**
         * Returns the text as ParseState.getCharacters supplied it at the element's end; nothing
         * here trims it or checks its value.
         */
        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        /**
         * Package-private, so the text can be set from within the parser's package, while outside
         * consumers only read it through getPCDATA.
         */
        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for the acknowledge-mode element of a message-driven bean. AcknowledgeModeDefn
     * fills it and MessageDrivenData keeps at most one.
     */
    public static class AcknowledgeModeData
    {
        private String id;
        private String pcdata;

        private AcknowledgeModeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Collects the assembly-descriptor section. It holds at most one exclude list as a single
     * field, plus lists of security roles, method permissions and container transactions kept in
     * document order. AssemblyDescriptorDefn fills it and EjbJarData holds it.
     */
    public static class AssemblyDescriptorData
    {
        private String id;
        /**
         * Single-valued: a second exclude-list element would replace the first through
         * addExcludeList.
         */
        private ExcludeListData excludeList;
        /**
         * The three list arrays stay null until their first element arrives; the getters hide that
         * state by returning empty arrays instead of null.
         */
        private SecurityRoleData securityRole[];
        private MethodPermissionData methodPermission[];
        private ContainerTransactionData containerTransaction[];

        private AssemblyDescriptorData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public ExcludeListData getExcludeList()
        {
            return excludeList;
        }

        /**
         * Never returns null: with no security-role elements, a new zero-length array is returned
         * on each call. Otherwise the stored array itself is returned, not a copy, so writes into
         * it change this object. A later add builds a new array, so an array obtained earlier does
         * not see that addition.
         */
        public SecurityRoleData[] getSecurityRoleArray()
        {
            if (securityRole == null)
                return new SecurityRoleData[0];
            return securityRole;
        }

        /**
         * Same null-to-empty rule as getSecurityRoleArray; the returned array is the live stored
         * one when any method-permission was parsed.
         */
        public MethodPermissionData[] getMethodPermissionArray()
        {
            if (methodPermission == null)
                return new MethodPermissionData[0];
            return methodPermission;
        }

        /**
         * Same null-to-empty rule; container transactions come back in the order their elements
         * appeared.
         */
        public ContainerTransactionData[] getContainerTransactionArray()
        {
            if (containerTransaction == null)
                return new ContainerTransactionData[0];
            return containerTransaction;
        }

        /**
         * Named add for symmetry with the list fields, but it assigns: the last exclude-list
         * parsed is the one kept.
         */
        void addExcludeList(ExcludeListData data)
        {
            excludeList = data;
        }

        /**
         * Appends in document order by copying into an array one longer each time. Example: with
         * two roles stored, count is 2, a length-3 array is made, indices 0 and 1 are copied and
         * the new role lands at index 2. A null argument is stored like any other value.
         */
        void addSecurityRole(SecurityRoleData data)
        {
            if (securityRole == null)
                securityRole = new SecurityRoleData[] { data };
            else
            {
                // count is taken before allocation so it serves both as the copy length and as the
                // index of the new last slot.
                int count = securityRole.length;
                SecurityRoleData na[] = new SecurityRoleData[count + 1];
                System.arraycopy(securityRole, 0, na, 0, count);
                na[count] = data;
                securityRole = na;
            }
        }

        /**
         * Same grow-by-one append as addSecurityRole, preserving the order of method-permission
         * elements.
         */
        void addMethodPermission(MethodPermissionData data)
        {
            if (methodPermission == null)
                methodPermission = new MethodPermissionData[] { data };
            else
            {
                int count = methodPermission.length;
                MethodPermissionData na[] = new MethodPermissionData[count + 1];
                System.arraycopy(methodPermission, 0, na, 0, count);
                na[count] = data;
                methodPermission = na;
            }
        }

        /**
         * Same grow-by-one append, preserving the order of container-transaction elements.
         */
        void addContainerTransaction(ContainerTransactionData data)
        {
            if (containerTransaction == null)
                containerTransaction = new ContainerTransactionData[] { data };
            else
            {
                int count = containerTransaction.length;
                ContainerTransactionData na[] = new ContainerTransactionData[count + 1];
                System.arraycopy(containerTransaction, 0, na, 0, count);
                na[count] = data;
                containerTransaction = na;
            }
        }
    }

    /**
     * Marker for an empty cascade-delete element: only the id is kept. A non-null
     * EjbRelationshipRoleData.getCascadeDelete is how a caller learns the element was present.
     */
    public static class CascadeDeleteData
    {
        private String id;

        private CascadeDeleteData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }
    }

    /**
     * One cmp-field of an entity bean: an optional description and the field-name holder, both
     * single-valued and filled by CmpFieldDefn. EntityData keeps these objects in a list.
     */
    public static class CmpFieldData
    {
        private String id;
        private DescriptionData description;
        private FieldNameData fieldName;

        private CmpFieldData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public FieldNameData getFieldName()
        {
            return fieldName;
        }

        /**
         * Assigns, so a repeated description element replaces the earlier one; the same
         * last-one-wins rule holds for every single-valued add method in these classes.
         */
        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addFieldName(FieldNameData data)
        {
            fieldName = data;
        }
    }

    /**
     * Text holder for an entity's cmp-version element; the version text is kept as a raw string,
     * with no parsing or validation here.
     */
    public static class CmpVersionData
    {
        private String id;
        private String pcdata;

        private CmpVersionData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Container-managed relationship field on one side of a relation: description, cmr-field-name
     * and cmr-field-type, each single-valued. EjbRelationshipRoleData holds at most one.
     */
    public static class CmrFieldData
    {
        private String id;
        private DescriptionData description;
        private CmrFieldNameData cmrFieldName;
        private CmrFieldTypeData cmrFieldType;

        private CmrFieldData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public CmrFieldNameData getCmrFieldName()
        {
            return cmrFieldName;
        }

        public CmrFieldTypeData getCmrFieldType()
        {
            return cmrFieldType;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addCmrFieldName(CmrFieldNameData data)
        {
            cmrFieldName = data;
        }

        void addCmrFieldType(CmrFieldTypeData data)
        {
            cmrFieldType = data;
        }
    }

    /**
     * Text holder for cmr-field-name, kept inside CmrFieldData.
     */
    public static class CmrFieldNameData
    {
        private String id;
        private String pcdata;

        private CmrFieldNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for cmr-field-type, kept inside CmrFieldData; the type text is stored as given.
     */
    public static class CmrFieldTypeData
    {
        private String id;
        private String pcdata;

        private CmrFieldTypeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * One container-transaction entry: an optional description, one trans-attribute holder and any
     * number of method elements in document order. AssemblyDescriptorData keeps these in a list.
     */
    public static class ContainerTransactionData
    {
        private String id;
        private DescriptionData description;
        private TransAttributeData transAttribute;
        private MethodData method[];

        private ContainerTransactionData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public TransAttributeData getTransAttribute()
        {
            return transAttribute;
        }

        /**
         * Empty array, not null, when no method element was seen; otherwise the live stored array.
         */
        public MethodData[] getMethodArray()
        {
            if (method == null)
                return new MethodData[0];
            return method;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addTransAttribute(TransAttributeData data)
        {
            transAttribute = data;
        }

        /**
         * Grow-by-one append of MethodData from the method elements nested here, in document
         * order.
         */
        void addMethod(MethodData data)
        {
            if (method == null)
                method = new MethodData[] { data };
            else
            {
                int count = method.length;
                MethodData na[] = new MethodData[count + 1];
                System.arraycopy(method, 0, na, 0, count);
                na[count] = data;
                method = na;
            }
        }
    }

    /**
     * Text holder for description elements. Each Defn that allows a description builds its own
     * DescriptionDefn, but all of them produce this one type, so it appears under the root, the
     * beans, the references, the relations and the security elements alike.
     */
    public static class DescriptionData
    {
        private String id;
        private String pcdata;

        private DescriptionData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for destination-type inside MessageDrivenDestinationData.
     */
    public static class DestinationTypeData
    {
        private String id;
        private String pcdata;

        private DestinationTypeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for display-name, used by EjbJarData and by session, entity and message-driven
     * beans.
     */
    public static class DisplayNameData
    {
        private String id;
        private String pcdata;

        private DisplayNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for ejb-class, used by session, entity and message-driven beans; the class name
     * is kept as text and never loaded here.
     */
    public static class EjbClassData
    {
        private String id;
        private String pcdata;

        private EjbClassData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for ejb-client-jar, a single optional child of the root EjbJarData.
     */
    public static class EjbClientJarData
    {
        private String id;
        private String pcdata;

        private EjbClientJarData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Root of the result tree, stored in the map returned by parse under the key "ejb-jar". Every
     * child here is single-valued, so each getter returns null when that element was absent, and a
     * repeated element replaces the earlier one.
     */
    public static class EjbJarData
    {
        private String id;
        private DescriptionData description;
        private DisplayNameData displayName;
        private SmallIconData smallIcon;
        private LargeIconData largeIcon;
        private EnterpriseBeansData enterpriseBeans;
        private RelationshipsData relationships;
        private AssemblyDescriptorData assemblyDescriptor;
        private EjbClientJarData ejbClientJar;

        private EjbJarData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public DisplayNameData getDisplayName()
        {
            return displayName;
        }

        public SmallIconData getSmallIcon()
        {
            return smallIcon;
        }

        public LargeIconData getLargeIcon()
        {
            return largeIcon;
        }

        /**
         * Entry point to the bean definitions; null when the document had no enterprise-beans
         * element, so callers must check before reading the arrays.
         */
        public EnterpriseBeansData getEnterpriseBeans()
        {
            return enterpriseBeans;
        }

        public RelationshipsData getRelationships()
        {
            return relationships;
        }

        /**
         * Null when the document has no assembly-descriptor; its arrays are never null once it
         * exists.
         */
        public AssemblyDescriptorData getAssemblyDescriptor()
        {
            return assemblyDescriptor;
        }

        public EjbClientJarData getEjbClientJar()
        {
            return ejbClientJar;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addDisplayName(DisplayNameData data)
        {
            displayName = data;
        }

        void addSmallIcon(SmallIconData data)
        {
            smallIcon = data;
        }

        void addLargeIcon(LargeIconData data)
        {
            largeIcon = data;
        }

        void addEnterpriseBeans(EnterpriseBeansData data)
        {
            enterpriseBeans = data;
        }

        void addRelationships(RelationshipsData data)
        {
            relationships = data;
        }

        void addAssemblyDescriptor(AssemblyDescriptorData data)
        {
            assemblyDescriptor = data;
        }

        void addEjbClientJar(EjbClientJarData data)
        {
            ejbClientJar = data;
        }
    }

    /**
     * Text holder for ejb-link inside EjbRefData and EjbLocalRefData; the linked bean name is only
     * recorded, with no lookup.
     */
    public static class EjbLinkData
    {
        private String id;
        private String pcdata;

        private EjbLinkData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Local EJB reference: the same shape as EjbRefData except that it has local-home and local
     * slots where EjbRefData has home and remote. Session, entity and message-driven beans each
     * keep a list of these.
     */
    public static class EjbLocalRefData
    {
        private String id;
        private DescriptionData description;
        private EjbRefNameData ejbRefName;
        private EjbRefTypeData ejbRefType;
        private LocalHomeData localHome;
        private LocalData local;
        private EjbLinkData ejbLink;

        private EjbLocalRefData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public EjbRefNameData getEjbRefName()
        {
            return ejbRefName;
        }

        public EjbRefTypeData getEjbRefType()
        {
            return ejbRefType;
        }

        public LocalHomeData getLocalHome()
        {
            return localHome;
        }

        public LocalData getLocal()
        {
            return local;
        }

        public EjbLinkData getEjbLink()
        {
            return ejbLink;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addEjbRefName(EjbRefNameData data)
        {
            ejbRefName = data;
        }

        void addEjbRefType(EjbRefTypeData data)
        {
            ejbRefType = data;
        }

        void addLocalHome(LocalHomeData data)
        {
            localHome = data;
        }

        void addLocal(LocalData data)
        {
            local = data;
        }

        void addEjbLink(EjbLinkData data)
        {
            ejbLink = data;
        }
    }

    /**
     * Text holder for ejb-name, shared by session, entity and message-driven beans, method
     * elements and relationship-role sources. This parser records the text only and does no
     * cross-lookup between them.
     */
    public static class EjbNameData
    {
        private String id;
        private String pcdata;

        private EjbNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for the ejb-ql element of a query; the query text is kept unparsed.
     */
    public static class EjbQlData
    {
        private String id;
        private String pcdata;

        private EjbQlData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Remote EJB reference: description, reference name, reference type, home, remote and
     * ejb-link, all single-valued and filled by EjbRefDefn.
     */
    public static class EjbRefData
    {
        private String id;
        private DescriptionData description;
        private EjbRefNameData ejbRefName;
        private EjbRefTypeData ejbRefType;
        private HomeData home;
        private RemoteData remote;
        private EjbLinkData ejbLink;

        private EjbRefData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public EjbRefNameData getEjbRefName()
        {
            return ejbRefName;
        }

        public EjbRefTypeData getEjbRefType()
        {
            return ejbRefType;
        }

        public HomeData getHome()
        {
            return home;
        }

        public RemoteData getRemote()
        {
            return remote;
        }

        public EjbLinkData getEjbLink()
        {
            return ejbLink;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addEjbRefName(EjbRefNameData data)
        {
            ejbRefName = data;
        }

        void addEjbRefType(EjbRefTypeData data)
        {
            ejbRefType = data;
        }

        void addHome(HomeData data)
        {
            home = data;
        }

        void addRemote(RemoteData data)
        {
            remote = data;
        }

        void addEjbLink(EjbLinkData data)
        {
            ejbLink = data;
        }
    }

    /**
     * Text holder for ejb-ref-name inside both reference kinds.
     */
    public static class EjbRefNameData
    {
        private String id;
        private String pcdata;

        private EjbRefNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for ejb-ref-type inside both reference kinds; the type string is not checked
     * against any fixed set.
     */
    public static class EjbRefTypeData
    {
        private String id;
        private String pcdata;

        private EjbRefTypeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * One ejb-relation: an optional description and name, plus relationship roles in document
     * order. RelationshipsData keeps these in a list.
     */
    public static class EjbRelationData
    {
        private String id;
        private DescriptionData description;
        private EjbRelationNameData ejbRelationName;
        private EjbRelationshipRoleData ejbRelationshipRole[];

        private EjbRelationData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public EjbRelationNameData getEjbRelationName()
        {
            return ejbRelationName;
        }

        /**
         * Empty array when no ejb-relationship-role was parsed; otherwise the stored array in
         * document order.
         */
        public EjbRelationshipRoleData[] getEjbRelationshipRoleArray()
        {
            if (ejbRelationshipRole == null)
                return new EjbRelationshipRoleData[0];
            return ejbRelationshipRole;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addEjbRelationName(EjbRelationNameData data)
        {
            ejbRelationName = data;
        }

        /**
         * Grow-by-one append; the first role parsed stays at index 0, so callers can tell the two
         * sides apart by position.
         */
        void addEjbRelationshipRole(EjbRelationshipRoleData data)
        {
            if (ejbRelationshipRole == null)
                ejbRelationshipRole = new EjbRelationshipRoleData[] { data };
            else
            {
                int count = ejbRelationshipRole.length;
                EjbRelationshipRoleData na[] = new EjbRelationshipRoleData[count + 1];
                System.arraycopy(ejbRelationshipRole, 0, na, 0, count);
                na[count] = data;
                ejbRelationshipRole = na;
            }
        }
    }

    /**
     * Text holder for ejb-relation-name inside EjbRelationData.
     */
    public static class EjbRelationNameData
    {
        private String id;
        private String pcdata;

        private EjbRelationNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * One side of an ejb-relation: its name, the multiplicity text, a cascade-delete marker, the
     * source bean and an optional cmr-field, all single-valued and filled by
     * EjbRelationshipRoleDefn.
     */
    public static class EjbRelationshipRoleData
    {
        private String id;
        private DescriptionData description;
        private EjbRelationshipRoleNameData ejbRelationshipRoleName;
        private MultiplicityData multiplicity;
        private CascadeDeleteData cascadeDelete;
        private RelationshipRoleSourceData relationshipRoleSource;
        private CmrFieldData cmrField;

        private EjbRelationshipRoleData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public EjbRelationshipRoleNameData getEjbRelationshipRoleName()
        {
            return ejbRelationshipRoleName;
        }

        public MultiplicityData getMultiplicity()
        {
            return multiplicity;
        }

        public CascadeDeleteData getCascadeDelete()
        {
            return cascadeDelete;
        }

        public RelationshipRoleSourceData getRelationshipRoleSource()
        {
            return relationshipRoleSource;
        }

        public CmrFieldData getCmrField()
        {
            return cmrField;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addEjbRelationshipRoleName(EjbRelationshipRoleNameData data)
        {
            ejbRelationshipRoleName = data;
        }

        void addMultiplicity(MultiplicityData data)
        {
            multiplicity = data;
        }

        /**
         * After parsing, cascadeDelete is non-null only if a cascade-delete element occurred
         * inside this role.
         */
        void addCascadeDelete(CascadeDeleteData data)
        {
            cascadeDelete = data;
        }

        void addRelationshipRoleSource(RelationshipRoleSourceData data)
        {
            relationshipRoleSource = data;
        }

        void addCmrField(CmrFieldData data)
        {
            cmrField = data;
        }
    }

    /**
     * Text holder for ejb-relationship-role-name inside EjbRelationshipRoleData.
     */
    public static class EjbRelationshipRoleNameData
    {
        private String id;
        private String pcdata;

        private EjbRelationshipRoleNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Three separate lists, one per bean kind. Order within each kind is kept, but the relative
     * order of, say, a session declared between two entities is not recoverable from this object.
     */
    public static class EnterpriseBeansData
    {
        private String id;
        private SessionData session[];
        private EntityData entity[];
        private MessageDrivenData messageDriven[];

        private EnterpriseBeansData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        /**
         * Empty array when the document declares no session beans; otherwise the stored array in
         * document order.
         */
        public SessionData[] getSessionArray()
        {
            if (session == null)
                return new SessionData[0];
            return session;
        }

        public EntityData[] getEntityArray()
        {
            if (entity == null)
                return new EntityData[0];
            return entity;
        }

        public MessageDrivenData[] getMessageDrivenArray()
        {
            if (messageDriven == null)
                return new MessageDrivenData[0];
            return messageDriven;
        }

        /**
         * Grow-by-one append of a finished session bean. Entity and message-driven beans use the
         * same pattern in their own arrays.
         */
        void addSession(SessionData data)
        {
            if (session == null)
                session = new SessionData[] { data };
            else
            {
                int count = session.length;
                SessionData na[] = new SessionData[count + 1];
                System.arraycopy(session, 0, na, 0, count);
                na[count] = data;
                session = na;
            }
        }

        void addEntity(EntityData data)
        {
            if (entity == null)
                entity = new EntityData[] { data };
            else
            {
                int count = entity.length;
                EntityData na[] = new EntityData[count + 1];
                System.arraycopy(entity, 0, na, 0, count);
                na[count] = data;
                entity = na;
            }
        }

        void addMessageDriven(MessageDrivenData data)
        {
            if (messageDriven == null)
                messageDriven = new MessageDrivenData[] { data };
            else
            {
                int count = messageDriven.length;
                MessageDrivenData na[] = new MessageDrivenData[count + 1];
                System.arraycopy(messageDriven, 0, na, 0, count);
                na[count] = data;
                messageDriven = na;
            }
        }
    }

    /**
     * One entity bean, with 17 single-valued slots and 8 lists filled by EntityDefn. Text values
     * such as the persistence type, primary key class or reentrant flag are kept as raw strings;
     * nothing here checks or converts them.
     */
    public static class EntityData
    {
        private String id;
        private DescriptionData description;
        private DisplayNameData displayName;
        private SmallIconData smallIcon;
        private LargeIconData largeIcon;
        private EjbNameData ejbName;
        private HomeData home;
        private RemoteData remote;
        private LocalHomeData localHome;
        private LocalData local;
        private EjbClassData ejbClass;
        private PersistenceTypeData persistenceType;
        private PrimKeyClassData primKeyClass;
        private ReentrantData reentrant;
        private CmpVersionData cmpVersion;
        private AbstractSchemaNameData abstractSchemaName;
        private PrimkeyFieldData primkeyField;
        private SecurityIdentityData securityIdentity;
        /**
         * The eight list arrays start null and are created by the first matching add call; the
         * getters map null to an empty array.
         */
        private CmpFieldData cmpField[];
        private EnvEntryData envEntry[];
        private EjbRefData ejbRef[];
        private EjbLocalRefData ejbLocalRef[];
        private SecurityRoleRefData securityRoleRef[];
        private ResourceRefData resourceRef[];
        private ResourceEnvRefData resourceEnvRef[];
        private QueryData query[];

        private EntityData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public DisplayNameData getDisplayName()
        {
            return displayName;
        }

        public SmallIconData getSmallIcon()
        {
            return smallIcon;
        }

        public LargeIconData getLargeIcon()
        {
            return largeIcon;
        }

        public EjbNameData getEjbName()
        {
            return ejbName;
        }

        public HomeData getHome()
        {
            return home;
        }

        public RemoteData getRemote()
        {
            return remote;
        }

        public LocalHomeData getLocalHome()
        {
            return localHome;
        }

        public LocalData getLocal()
        {
            return local;
        }

        public EjbClassData getEjbClass()
        {
            return ejbClass;
        }

        public PersistenceTypeData getPersistenceType()
        {
            return persistenceType;
        }

        public PrimKeyClassData getPrimKeyClass()
        {
            return primKeyClass;
        }

        public ReentrantData getReentrant()
        {
            return reentrant;
        }

        public CmpVersionData getCmpVersion()
        {
            return cmpVersion;
        }

        public AbstractSchemaNameData getAbstractSchemaName()
        {
            return abstractSchemaName;
        }

        public PrimkeyFieldData getPrimkeyField()
        {
            return primkeyField;
        }

        public SecurityIdentityData getSecurityIdentity()
        {
            return securityIdentity;
        }

        /**
         * Empty array when no cmp-field was declared; the stored array otherwise, in document
         * order.
         */
        public CmpFieldData[] getCmpFieldArray()
        {
            if (cmpField == null)
                return new CmpFieldData[0];
            return cmpField;
        }

        public EnvEntryData[] getEnvEntryArray()
        {
            if (envEntry == null)
                return new EnvEntryData[0];
            return envEntry;
        }

        public EjbRefData[] getEjbRefArray()
        {
            if (ejbRef == null)
                return new EjbRefData[0];
            return ejbRef;
        }

        public EjbLocalRefData[] getEjbLocalRefArray()
        {
            if (ejbLocalRef == null)
                return new EjbLocalRefData[0];
            return ejbLocalRef;
        }

        public SecurityRoleRefData[] getSecurityRoleRefArray()
        {
            if (securityRoleRef == null)
                return new SecurityRoleRefData[0];
            return securityRoleRef;
        }

        public ResourceRefData[] getResourceRefArray()
        {
            if (resourceRef == null)
                return new ResourceRefData[0];
            return resourceRef;
        }

        public ResourceEnvRefData[] getResourceEnvRefArray()
        {
            if (resourceEnvRef == null)
                return new ResourceEnvRefData[0];
            return resourceEnvRef;
        }

        /**
         * Empty array when no query was declared; otherwise queries in document order.
         */
        public QueryData[] getQueryArray()
        {
            if (query == null)
                return new QueryData[0];
            return query;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addDisplayName(DisplayNameData data)
        {
            displayName = data;
        }

        void addSmallIcon(SmallIconData data)
        {
            smallIcon = data;
        }

        void addLargeIcon(LargeIconData data)
        {
            largeIcon = data;
        }

        void addEjbName(EjbNameData data)
        {
            ejbName = data;
        }

        void addHome(HomeData data)
        {
            home = data;
        }

        void addRemote(RemoteData data)
        {
            remote = data;
        }

        void addLocalHome(LocalHomeData data)
        {
            localHome = data;
        }

        void addLocal(LocalData data)
        {
            local = data;
        }

        void addEjbClass(EjbClassData data)
        {
            ejbClass = data;
        }

        void addPersistenceType(PersistenceTypeData data)
        {
            persistenceType = data;
        }

        void addPrimKeyClass(PrimKeyClassData data)
        {
            primKeyClass = data;
        }

        void addReentrant(ReentrantData data)
        {
            reentrant = data;
        }

        void addCmpVersion(CmpVersionData data)
        {
            cmpVersion = data;
        }

        void addAbstractSchemaName(AbstractSchemaNameData data)
        {
            abstractSchemaName = data;
        }

        void addPrimkeyField(PrimkeyFieldData data)
        {
            primkeyField = data;
        }

        void addSecurityIdentity(SecurityIdentityData data)
        {
            securityIdentity = data;
        }

        /**
         * Grow-by-one append of a cmp-field. The other list add methods in this class use the same
         * copy-into-a-longer-array step.
         */
        void addCmpField(CmpFieldData data)
        {
            if (cmpField == null)
                cmpField = new CmpFieldData[] { data };
            else
            {
                int count = cmpField.length;
                CmpFieldData na[] = new CmpFieldData[count + 1];
                System.arraycopy(cmpField, 0, na, 0, count);
                na[count] = data;
                cmpField = na;
            }
        }

        void addEnvEntry(EnvEntryData data)
        {
            if (envEntry == null)
                envEntry = new EnvEntryData[] { data };
            else
            {
                int count = envEntry.length;
                EnvEntryData na[] = new EnvEntryData[count + 1];
                System.arraycopy(envEntry, 0, na, 0, count);
                na[count] = data;
                envEntry = na;
            }
        }

        void addEjbRef(EjbRefData data)
        {
            if (ejbRef == null)
                ejbRef = new EjbRefData[] { data };
            else
            {
                int count = ejbRef.length;
                EjbRefData na[] = new EjbRefData[count + 1];
                System.arraycopy(ejbRef, 0, na, 0, count);
                na[count] = data;
                ejbRef = na;
            }
        }

        void addEjbLocalRef(EjbLocalRefData data)
        {
            if (ejbLocalRef == null)
                ejbLocalRef = new EjbLocalRefData[] { data };
            else
            {
                int count = ejbLocalRef.length;
                EjbLocalRefData na[] = new EjbLocalRefData[count + 1];
                System.arraycopy(ejbLocalRef, 0, na, 0, count);
                na[count] = data;
                ejbLocalRef = na;
            }
        }

        void addSecurityRoleRef(SecurityRoleRefData data)
        {
            if (securityRoleRef == null)
                securityRoleRef = new SecurityRoleRefData[] { data };
            else
            {
                int count = securityRoleRef.length;
                SecurityRoleRefData na[] = new SecurityRoleRefData[count + 1];
                System.arraycopy(securityRoleRef, 0, na, 0, count);
                na[count] = data;
                securityRoleRef = na;
            }
        }

        void addResourceRef(ResourceRefData data)
        {
            if (resourceRef == null)
                resourceRef = new ResourceRefData[] { data };
            else
            {
                int count = resourceRef.length;
                ResourceRefData na[] = new ResourceRefData[count + 1];
                System.arraycopy(resourceRef, 0, na, 0, count);
                na[count] = data;
                resourceRef = na;
            }
        }

        void addResourceEnvRef(ResourceEnvRefData data)
        {
            if (resourceEnvRef == null)
                resourceEnvRef = new ResourceEnvRefData[] { data };
            else
            {
                int count = resourceEnvRef.length;
                ResourceEnvRefData na[] = new ResourceEnvRefData[count + 1];
                System.arraycopy(resourceEnvRef, 0, na, 0, count);
                na[count] = data;
                resourceEnvRef = na;
            }
        }

        /**
         * Grow-by-one append of a finished query.
         */
        void addQuery(QueryData data)
        {
            if (query == null)
                query = new QueryData[] { data };
            else
            {
                int count = query.length;
                QueryData na[] = new QueryData[count + 1];
                System.arraycopy(query, 0, na, 0, count);
                na[count] = data;
                query = na;
            }
        }
    }

    /**
     * One env-entry: description plus separate name, type and value text holders. The value is not
     * converted to the named type here, so a caller wanting a typed value must read both.
     */
    public static class EnvEntryData
    {
        private String id;
        private DescriptionData description;
        private EnvEntryNameData envEntryName;
        private EnvEntryTypeData envEntryType;
        private EnvEntryValueData envEntryValue;

        private EnvEntryData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public EnvEntryNameData getEnvEntryName()
        {
            return envEntryName;
        }

        public EnvEntryTypeData getEnvEntryType()
        {
            return envEntryType;
        }

        public EnvEntryValueData getEnvEntryValue()
        {
            return envEntryValue;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addEnvEntryName(EnvEntryNameData data)
        {
            envEntryName = data;
        }

        void addEnvEntryType(EnvEntryTypeData data)
        {
            envEntryType = data;
        }

        void addEnvEntryValue(EnvEntryValueData data)
        {
            envEntryValue = data;
        }
    }

    /**
     * Text holder for env-entry-name inside EnvEntryData.
     */
    public static class EnvEntryNameData
    {
        private String id;
        private String pcdata;

        private EnvEntryNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for env-entry-type; the type name is stored as text.
     */
    public static class EnvEntryTypeData
    {
        private String id;
        private String pcdata;

        private EnvEntryTypeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for env-entry-value; kept as the raw string from the document.
     */
    public static class EnvEntryValueData
    {
        private String id;
        private String pcdata;

        private EnvEntryValueData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * The exclude-list section: an optional description and method elements in document order,
     * filled by ExcludeListDefn.
     */
    public static class ExcludeListData
    {
        private String id;
        private DescriptionData description;
        private MethodData method[];

        private ExcludeListData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        /**
         * Empty array when the exclude list names no methods; otherwise the stored array.
         */
        public MethodData[] getMethodArray()
        {
            if (method == null)
                return new MethodData[0];
            return method;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        /**
         * Grow-by-one append of a method element from the exclude list.
         */
        void addMethod(MethodData data)
        {
            if (method == null)
                method = new MethodData[] { data };
            else
            {
                int count = method.length;
                MethodData na[] = new MethodData[count + 1];
                System.arraycopy(method, 0, na, 0, count);
                na[count] = data;
                method = na;
            }
        }
    }

    /**
     * Text holder for the field-name of a cmp-field.
     */
    public static class FieldNameData
    {
        private String id;
        private String pcdata;

        private FieldNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for home, used by EjbRefData and by session and entity beans.
     */
    public static class HomeData
    {
        private String id;
        private String pcdata;

        private HomeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for large-icon, used by the root and by the three bean kinds; the icon path is
     * not resolved.
     */
    public static class LargeIconData
    {
        private String id;
        private String pcdata;

        private LargeIconData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for local, used by EjbLocalRefData and by session and entity beans.
     */
    public static class LocalData
    {
        private String id;
        private String pcdata;

        private LocalData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for local-home, used by EjbLocalRefData and by session and entity beans.
     */
    public static class LocalHomeData
    {
        private String id;
        private String pcdata;

        private LocalHomeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * One message-driven bean, with 11 single-valued slots and 5 lists filled by
     * MessageDrivenDefn. Unlike SessionData and EntityData, it has no home, remote, local or
     * security-role-ref slots, because MessageDrivenDefn registers no such children.
     */
    public static class MessageDrivenData
    {
        private String id;
        private DescriptionData description;
        private DisplayNameData displayName;
        private SmallIconData smallIcon;
        private LargeIconData largeIcon;
        private EjbNameData ejbName;
        private EjbClassData ejbClass;
        private TransactionTypeData transactionType;
        private MessageSelectorData messageSelector;
        private AcknowledgeModeData acknowledgeMode;
        private MessageDrivenDestinationData messageDrivenDestination;
        private SecurityIdentityData securityIdentity;
        private EnvEntryData envEntry[];
        private EjbRefData ejbRef[];
        private EjbLocalRefData ejbLocalRef[];
        private ResourceRefData resourceRef[];
        private ResourceEnvRefData resourceEnvRef[];

        private MessageDrivenData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public DisplayNameData getDisplayName()
        {
            return displayName;
        }

        public SmallIconData getSmallIcon()
        {
            return smallIcon;
        }

        public LargeIconData getLargeIcon()
        {
            return largeIcon;
        }

        public EjbNameData getEjbName()
        {
            return ejbName;
        }

        public EjbClassData getEjbClass()
        {
            return ejbClass;
        }

        public TransactionTypeData getTransactionType()
        {
            return transactionType;
        }

        public MessageSelectorData getMessageSelector()
        {
            return messageSelector;
        }

        public AcknowledgeModeData getAcknowledgeMode()
        {
            return acknowledgeMode;
        }

        public MessageDrivenDestinationData getMessageDrivenDestination()
        {
            return messageDrivenDestination;
        }

        public SecurityIdentityData getSecurityIdentity()
        {
            return securityIdentity;
        }

        /**
         * Empty array when no env-entry was declared; otherwise the stored array in document
         * order.
         */
        public EnvEntryData[] getEnvEntryArray()
        {
            if (envEntry == null)
                return new EnvEntryData[0];
            return envEntry;
        }

        public EjbRefData[] getEjbRefArray()
        {
            if (ejbRef == null)
                return new EjbRefData[0];
            return ejbRef;
        }

        public EjbLocalRefData[] getEjbLocalRefArray()
        {
            if (ejbLocalRef == null)
                return new EjbLocalRefData[0];
            return ejbLocalRef;
        }

        public ResourceRefData[] getResourceRefArray()
        {
            if (resourceRef == null)
                return new ResourceRefData[0];
            return resourceRef;
        }

        public ResourceEnvRefData[] getResourceEnvRefArray()
        {
            if (resourceEnvRef == null)
                return new ResourceEnvRefData[0];
            return resourceEnvRef;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addDisplayName(DisplayNameData data)
        {
            displayName = data;
        }

        void addSmallIcon(SmallIconData data)
        {
            smallIcon = data;
        }

        void addLargeIcon(LargeIconData data)
        {
            largeIcon = data;
        }

        void addEjbName(EjbNameData data)
        {
            ejbName = data;
        }

        void addEjbClass(EjbClassData data)
        {
            ejbClass = data;
        }

        void addTransactionType(TransactionTypeData data)
        {
            transactionType = data;
        }

        void addMessageSelector(MessageSelectorData data)
        {
            messageSelector = data;
        }

        void addAcknowledgeMode(AcknowledgeModeData data)
        {
            acknowledgeMode = data;
        }

        void addMessageDrivenDestination(MessageDrivenDestinationData data)
        {
            messageDrivenDestination = data;
        }

        void addSecurityIdentity(SecurityIdentityData data)
        {
            securityIdentity = data;
        }

        /**
         * Grow-by-one append; the other list add methods in this class follow the same pattern.
         */
        void addEnvEntry(EnvEntryData data)
        {
            if (envEntry == null)
                envEntry = new EnvEntryData[] { data };
            else
            {
                int count = envEntry.length;
                EnvEntryData na[] = new EnvEntryData[count + 1];
                System.arraycopy(envEntry, 0, na, 0, count);
                na[count] = data;
                envEntry = na;
            }
        }

        void addEjbRef(EjbRefData data)
        {
            if (ejbRef == null)
                ejbRef = new EjbRefData[] { data };
            else
            {
                int count = ejbRef.length;
                EjbRefData na[] = new EjbRefData[count + 1];
                System.arraycopy(ejbRef, 0, na, 0, count);
                na[count] = data;
                ejbRef = na;
            }
        }

        void addEjbLocalRef(EjbLocalRefData data)
        {
            if (ejbLocalRef == null)
                ejbLocalRef = new EjbLocalRefData[] { data };
            else
            {
                int count = ejbLocalRef.length;
                EjbLocalRefData na[] = new EjbLocalRefData[count + 1];
                System.arraycopy(ejbLocalRef, 0, na, 0, count);
                na[count] = data;
                ejbLocalRef = na;
            }
        }

        void addResourceRef(ResourceRefData data)
        {
            if (resourceRef == null)
                resourceRef = new ResourceRefData[] { data };
            else
            {
                int count = resourceRef.length;
                ResourceRefData na[] = new ResourceRefData[count + 1];
                System.arraycopy(resourceRef, 0, na, 0, count);
                na[count] = data;
                resourceRef = na;
            }
        }

        void addResourceEnvRef(ResourceEnvRefData data)
        {
            if (resourceEnvRef == null)
                resourceEnvRef = new ResourceEnvRefData[] { data };
            else
            {
                int count = resourceEnvRef.length;
                ResourceEnvRefData na[] = new ResourceEnvRefData[count + 1];
                System.arraycopy(resourceEnvRef, 0, na, 0, count);
                na[count] = data;
                resourceEnvRef = na;
            }
        }
    }

    /**
     * The destination settings of a message-driven bean: a destination type and an optional
     * subscription durability, both text holders and both single-valued.
     */
    public static class MessageDrivenDestinationData
    {
        private String id;
        private DestinationTypeData destinationType;
        private SubscriptionDurabilityData subscriptionDurability;

        private MessageDrivenDestinationData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DestinationTypeData getDestinationType()
        {
            return destinationType;
        }

        public SubscriptionDurabilityData getSubscriptionDurability()
        {
            return subscriptionDurability;
        }

        void addDestinationType(DestinationTypeData data)
        {
            destinationType = data;
        }

        void addSubscriptionDurability(SubscriptionDurabilityData data)
        {
            subscriptionDurability = data;
        }
    }

    /**
     * Text holder for the message-selector of a message-driven bean; the selector expression is
     * kept unparsed.
     */
    public static class MessageSelectorData
    {
        private String id;
        private String pcdata;

        private MessageSelectorData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Identifies a method by bean name, optional interface, name and an optional params holder;
     * the same type serves container-transaction, exclude-list and method-permission. A method
     * element without method-params leaves getMethodParams null. An empty method-params element
     * instead yields a MethodParamsData whose param array is empty.
     */
    public static class MethodData
    {
        private String id;
        private DescriptionData description;
        private EjbNameData ejbName;
        private MethodIntfData methodIntf;
        private MethodNameData methodName;
        private MethodParamsData methodParams;

        private MethodData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public EjbNameData getEjbName()
        {
            return ejbName;
        }

        public MethodIntfData getMethodIntf()
        {
            return methodIntf;
        }

        public MethodNameData getMethodName()
        {
            return methodName;
        }

        public MethodParamsData getMethodParams()
        {
            return methodParams;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addEjbName(EjbNameData data)
        {
            ejbName = data;
        }

        void addMethodIntf(MethodIntfData data)
        {
            methodIntf = data;
        }

        void addMethodName(MethodNameData data)
        {
            methodName = data;
        }

        void addMethodParams(MethodParamsData data)
        {
            methodParams = data;
        }
    }

    /**
     * Text holder for method-intf, used by MethodData and QueryMethodData.
     */
    public static class MethodIntfData
    {
        private String id;
        private String pcdata;

        private MethodIntfData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for method-name, used by MethodData and QueryMethodData; the name is stored
     * exactly as written.
     */
    public static class MethodNameData
    {
        private String id;
        private String pcdata;

        private MethodNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for one method-param; MethodParamsData keeps these in a list.
     */
    public static class MethodParamData
    {
        private String id;
        private String pcdata;

        private MethodParamData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Ordered list of parameter type holders for a method or query method, filled only by
     * MethodParamsDefn.
     */
    public static class MethodParamsData
    {
        private String id;
        private MethodParamData methodParam[];

        private MethodParamsData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        /**
         * Zero-length array for an empty method-params element; otherwise parameters in document
         * order.
         */
        public MethodParamData[] getMethodParamArray()
        {
            if (methodParam == null)
                return new MethodParamData[0];
            return methodParam;
        }

        /**
         * Grow-by-one append, so the array index matches the parameter's position among its
         * siblings.
         */
        void addMethodParam(MethodParamData data)
        {
            if (methodParam == null)
                methodParam = new MethodParamData[] { data };
            else
            {
                int count = methodParam.length;
                MethodParamData na[] = new MethodParamData[count + 1];
                System.arraycopy(methodParam, 0, na, 0, count);
                na[count] = data;
                methodParam = na;
            }
        }
    }

    /**
     * One method-permission: an optional description, an optional unchecked marker, role names in
     * order and methods in order.
     */
    public static class MethodPermissionData
    {
        private String id;
        private DescriptionData description;
        private UncheckedData unchecked;
        private RoleNameData roleName[];
        private MethodData method[];

        private MethodPermissionData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        /**
         * Non-null only when an unchecked element was present, so callers test for it with a null
         * check.
         */
        public UncheckedData getUnchecked()
        {
            return unchecked;
        }

        /**
         * Empty array when no role-name was listed; otherwise role names in document order.
         */
        public RoleNameData[] getRoleNameArray()
        {
            if (roleName == null)
                return new RoleNameData[0];
            return roleName;
        }

        public MethodData[] getMethodArray()
        {
            if (method == null)
                return new MethodData[0];
            return method;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addUnchecked(UncheckedData data)
        {
            unchecked = data;
        }

        /**
         * Grow-by-one append; this is the only place where role-name is multi-valued, since other
         * holders keep a single RoleNameData.
         */
        void addRoleName(RoleNameData data)
        {
            if (roleName == null)
                roleName = new RoleNameData[] { data };
            else
            {
                int count = roleName.length;
                RoleNameData na[] = new RoleNameData[count + 1];
                System.arraycopy(roleName, 0, na, 0, count);
                na[count] = data;
                roleName = na;
            }
        }

        /**
         * Grow-by-one append of a method covered by this permission.
         */
        void addMethod(MethodData data)
        {
            if (method == null)
                method = new MethodData[] { data };
            else
            {
                int count = method.length;
                MethodData na[] = new MethodData[count + 1];
                System.arraycopy(method, 0, na, 0, count);
                na[count] = data;
                method = na;
            }
        }
    }

    /**
     * Text holder for the multiplicity of a relationship role; the text is kept as written.
     */
    public static class MultiplicityData
    {
        private String id;
        private String pcdata;

        private MultiplicityData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for an entity's persistence-type.
     */
    public static class PersistenceTypeData
    {
        private String id;
        private String pcdata;

        private PersistenceTypeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for an entity's prim-key-class; the class name is kept as text.
     */
    public static class PrimKeyClassData
    {
        private String id;
        private String pcdata;

        private PrimKeyClassData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for an entity's primkey-field.
     */
    public static class PrimkeyFieldData
    {
        private String id;
        private String pcdata;

        private PrimkeyFieldData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * One finder or select query of an entity bean: description, query-method, optional
     * result-type-mapping and the ejb-ql text, all single-valued.
     */
    public static class QueryData
    {
        private String id;
        private DescriptionData description;
        private QueryMethodData queryMethod;
        private ResultTypeMappingData resultTypeMapping;
        private EjbQlData ejbQl;

        private QueryData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public QueryMethodData getQueryMethod()
        {
            return queryMethod;
        }

        public ResultTypeMappingData getResultTypeMapping()
        {
            return resultTypeMapping;
        }

        public EjbQlData getEjbQl()
        {
            return ejbQl;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addQueryMethod(QueryMethodData data)
        {
            queryMethod = data;
        }

        void addResultTypeMapping(ResultTypeMappingData data)
        {
            resultTypeMapping = data;
        }

        void addEjbQl(EjbQlData data)
        {
            ejbQl = data;
        }
    }

    /**
     * Like MethodData but without ejb-name or description; its MethodParamsData comes from the
     * same MethodParamsDefn type.
     */
    public static class QueryMethodData
    {
        private String id;
        private MethodNameData methodName;
        private MethodIntfData methodIntf;
        private MethodParamsData methodParams;

        private QueryMethodData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public MethodNameData getMethodName()
        {
            return methodName;
        }

        public MethodIntfData getMethodIntf()
        {
            return methodIntf;
        }

        public MethodParamsData getMethodParams()
        {
            return methodParams;
        }

        void addMethodName(MethodNameData data)
        {
            methodName = data;
        }

        void addMethodIntf(MethodIntfData data)
        {
            methodIntf = data;
        }

        void addMethodParams(MethodParamsData data)
        {
            methodParams = data;
        }
    }

    /**
     * Text holder for an entity's reentrant flag; the flag stays a string and is not turned into a
     * boolean.
     */
    public static class ReentrantData
    {
        private String id;
        private String pcdata;

        private ReentrantData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Names the bean that plays a relationship role: an optional description and an ejb-name
     * holder.
     */
    public static class RelationshipRoleSourceData
    {
        private String id;
        private DescriptionData description;
        private EjbNameData ejbName;

        private RelationshipRoleSourceData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public EjbNameData getEjbName()
        {
            return ejbName;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addEjbName(EjbNameData data)
        {
            ejbName = data;
        }
    }

    /**
     * The relationships section: an optional description and ejb-relation entries in document
     * order, held by EjbJarData.
     */
    public static class RelationshipsData
    {
        private String id;
        private DescriptionData description;
        private EjbRelationData ejbRelation[];

        private RelationshipsData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        /**
         * Empty array when no ejb-relation was declared; otherwise the stored array.
         */
        public EjbRelationData[] getEjbRelationArray()
        {
            if (ejbRelation == null)
                return new EjbRelationData[0];
            return ejbRelation;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        /**
         * Grow-by-one append of a finished ejb-relation.
         */
        void addEjbRelation(EjbRelationData data)
        {
            if (ejbRelation == null)
                ejbRelation = new EjbRelationData[] { data };
            else
            {
                int count = ejbRelation.length;
                EjbRelationData na[] = new EjbRelationData[count + 1];
                System.arraycopy(ejbRelation, 0, na, 0, count);
                na[count] = data;
                ejbRelation = na;
            }
        }
    }

    /**
     * Text holder for remote, used by EjbRefData and by session and entity beans.
     */
    public static class RemoteData
    {
        private String id;
        private String pcdata;

        private RemoteData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for res-auth inside ResourceRefData.
     */
    public static class ResAuthData
    {
        private String id;
        private String pcdata;

        private ResAuthData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for res-ref-name inside ResourceRefData.
     */
    public static class ResRefNameData
    {
        private String id;
        private String pcdata;

        private ResRefNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for res-sharing-scope inside ResourceRefData; the scope text is stored as given.
     */
    public static class ResSharingScopeData
    {
        private String id;
        private String pcdata;

        private ResSharingScopeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for res-type inside ResourceRefData.
     */
    public static class ResTypeData
    {
        private String id;
        private String pcdata;

        private ResTypeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * One resource-env-ref: description, name and type, all single-valued. Each bean kind keeps a
     * list of these.
     */
    public static class ResourceEnvRefData
    {
        private String id;
        private DescriptionData description;
        private ResourceEnvRefNameData resourceEnvRefName;
        private ResourceEnvRefTypeData resourceEnvRefType;

        private ResourceEnvRefData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public ResourceEnvRefNameData getResourceEnvRefName()
        {
            return resourceEnvRefName;
        }

        public ResourceEnvRefTypeData getResourceEnvRefType()
        {
            return resourceEnvRefType;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addResourceEnvRefName(ResourceEnvRefNameData data)
        {
            resourceEnvRefName = data;
        }

        void addResourceEnvRefType(ResourceEnvRefTypeData data)
        {
            resourceEnvRefType = data;
        }
    }

    /**
     * Text holder for resource-env-ref-name.
     */
    public static class ResourceEnvRefNameData
    {
        private String id;
        private String pcdata;

        private ResourceEnvRefNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for resource-env-ref-type.
     */
    public static class ResourceEnvRefTypeData
    {
        private String id;
        private String pcdata;

        private ResourceEnvRefTypeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * One resource-ref: description plus name, type, auth and sharing-scope text holders, all
     * single-valued.
     */
    public static class ResourceRefData
    {
        private String id;
        private DescriptionData description;
        private ResRefNameData resRefName;
        private ResTypeData resType;
        private ResAuthData resAuth;
        private ResSharingScopeData resSharingScope;

        private ResourceRefData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public ResRefNameData getResRefName()
        {
            return resRefName;
        }

        public ResTypeData getResType()
        {
            return resType;
        }

        public ResAuthData getResAuth()
        {
            return resAuth;
        }

        public ResSharingScopeData getResSharingScope()
        {
            return resSharingScope;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addResRefName(ResRefNameData data)
        {
            resRefName = data;
        }

        void addResType(ResTypeData data)
        {
            resType = data;
        }

        void addResAuth(ResAuthData data)
        {
            resAuth = data;
        }

        void addResSharingScope(ResSharingScopeData data)
        {
            resSharingScope = data;
        }
    }

    /**
     * Text holder for the result-type-mapping of a query.
     */
    public static class ResultTypeMappingData
    {
        private String id;
        private String pcdata;

        private ResultTypeMappingData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for role-link inside SecurityRoleRefData.
     */
    public static class RoleLinkData
    {
        private String id;
        private String pcdata;

        private RoleLinkData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for role-name. It is single-valued in security-role, run-as and
     * security-role-ref, and multi-valued in method-permission.
     */
    public static class RoleNameData
    {
        private String id;
        private String pcdata;

        private RoleNameData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * The run-as setting of a security identity: an optional description and one role-name holder.
     */
    public static class RunAsData
    {
        private String id;
        private DescriptionData description;
        private RoleNameData roleName;

        private RunAsData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public RoleNameData getRoleName()
        {
            return roleName;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addRoleName(RoleNameData data)
        {
            roleName = data;
        }
    }

    /**
     * A bean's security-identity, holding a use-caller-identity marker or a run-as entry. Each is
     * filled independently by whichever child element occurs, so a caller checks which of the two
     * is non-null.
     */
    public static class SecurityIdentityData
    {
        private String id;
        private DescriptionData description;
        private UseCallerIdentityData useCallerIdentity;
        private RunAsData runAs;

        private SecurityIdentityData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public UseCallerIdentityData getUseCallerIdentity()
        {
            return useCallerIdentity;
        }

        public RunAsData getRunAs()
        {
            return runAs;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addUseCallerIdentity(UseCallerIdentityData data)
        {
            useCallerIdentity = data;
        }

        void addRunAs(RunAsData data)
        {
            runAs = data;
        }
    }

    /**
     * One declared security-role: description and role-name, collected in order by
     * AssemblyDescriptorData.
     */
    public static class SecurityRoleData
    {
        private String id;
        private DescriptionData description;
        private RoleNameData roleName;

        private SecurityRoleData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public RoleNameData getRoleName()
        {
            return roleName;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addRoleName(RoleNameData data)
        {
            roleName = data;
        }
    }

    /**
     * One security-role-ref of a session or entity bean: description, the role name used by the
     * bean, and an optional role-link.
     */
    public static class SecurityRoleRefData
    {
        private String id;
        private DescriptionData description;
        private RoleNameData roleName;
        private RoleLinkData roleLink;

        private SecurityRoleRefData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public RoleNameData getRoleName()
        {
            return roleName;
        }

        public RoleLinkData getRoleLink()
        {
            return roleLink;
        }

        void addDescription(DescriptionData data)
        {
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
     * One session bean, with 13 single-valued slots and 6 lists filled by SessionDefn. The layout
     * matches EntityData minus the persistence, key, query and cmp parts, plus session-type and
     * transaction-type.
     */
    public static class SessionData
    {
        private String id;
        private DescriptionData description;
        private DisplayNameData displayName;
        private SmallIconData smallIcon;
        private LargeIconData largeIcon;
        private EjbNameData ejbName;
        private HomeData home;
        private RemoteData remote;
        private LocalHomeData localHome;
        private LocalData local;
        private EjbClassData ejbClass;
        private SessionTypeData sessionType;
        private TransactionTypeData transactionType;
        private SecurityIdentityData securityIdentity;
        private EnvEntryData envEntry[];
        private EjbRefData ejbRef[];
        private EjbLocalRefData ejbLocalRef[];
        private SecurityRoleRefData securityRoleRef[];
        private ResourceRefData resourceRef[];
        private ResourceEnvRefData resourceEnvRef[];

        private SessionData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }

        public DescriptionData getDescription()
        {
            return description;
        }

        public DisplayNameData getDisplayName()
        {
            return displayName;
        }

        public SmallIconData getSmallIcon()
        {
            return smallIcon;
        }

        public LargeIconData getLargeIcon()
        {
            return largeIcon;
        }

        public EjbNameData getEjbName()
        {
            return ejbName;
        }

        public HomeData getHome()
        {
            return home;
        }

        public RemoteData getRemote()
        {
            return remote;
        }

        public LocalHomeData getLocalHome()
        {
            return localHome;
        }

        public LocalData getLocal()
        {
            return local;
        }

        public EjbClassData getEjbClass()
        {
            return ejbClass;
        }

        public SessionTypeData getSessionType()
        {
            return sessionType;
        }

        public TransactionTypeData getTransactionType()
        {
            return transactionType;
        }

        public SecurityIdentityData getSecurityIdentity()
        {
            return securityIdentity;
        }

        /**
         * Empty array when no env-entry was declared; otherwise the stored array in document
         * order.
         */
        public EnvEntryData[] getEnvEntryArray()
        {
            if (envEntry == null)
                return new EnvEntryData[0];
            return envEntry;
        }

        public EjbRefData[] getEjbRefArray()
        {
            if (ejbRef == null)
                return new EjbRefData[0];
            return ejbRef;
        }

        public EjbLocalRefData[] getEjbLocalRefArray()
        {
            if (ejbLocalRef == null)
                return new EjbLocalRefData[0];
            return ejbLocalRef;
        }

        public SecurityRoleRefData[] getSecurityRoleRefArray()
        {
            if (securityRoleRef == null)
                return new SecurityRoleRefData[0];
            return securityRoleRef;
        }

        public ResourceRefData[] getResourceRefArray()
        {
            if (resourceRef == null)
                return new ResourceRefData[0];
            return resourceRef;
        }

        public ResourceEnvRefData[] getResourceEnvRefArray()
        {
            if (resourceEnvRef == null)
                return new ResourceEnvRefData[0];
            return resourceEnvRef;
        }

        void addDescription(DescriptionData data)
        {
            description = data;
        }

        void addDisplayName(DisplayNameData data)
        {
            displayName = data;
        }

        void addSmallIcon(SmallIconData data)
        {
            smallIcon = data;
        }

        void addLargeIcon(LargeIconData data)
        {
            largeIcon = data;
        }

        void addEjbName(EjbNameData data)
        {
            ejbName = data;
        }

        void addHome(HomeData data)
        {
            home = data;
        }

        void addRemote(RemoteData data)
        {
            remote = data;
        }

        void addLocalHome(LocalHomeData data)
        {
            localHome = data;
        }

        void addLocal(LocalData data)
        {
            local = data;
        }

        void addEjbClass(EjbClassData data)
        {
            ejbClass = data;
        }

        void addSessionType(SessionTypeData data)
        {
            sessionType = data;
        }

        void addTransactionType(TransactionTypeData data)
        {
            transactionType = data;
        }

        void addSecurityIdentity(SecurityIdentityData data)
        {
            securityIdentity = data;
        }

        /**
         * Grow-by-one append; the other list add methods in this class use the same step.
         */
        void addEnvEntry(EnvEntryData data)
        {
            if (envEntry == null)
                envEntry = new EnvEntryData[] { data };
            else
            {
                int count = envEntry.length;
                EnvEntryData na[] = new EnvEntryData[count + 1];
                System.arraycopy(envEntry, 0, na, 0, count);
                na[count] = data;
                envEntry = na;
            }
        }

        void addEjbRef(EjbRefData data)
        {
            if (ejbRef == null)
                ejbRef = new EjbRefData[] { data };
            else
            {
                int count = ejbRef.length;
                EjbRefData na[] = new EjbRefData[count + 1];
                System.arraycopy(ejbRef, 0, na, 0, count);
                na[count] = data;
                ejbRef = na;
            }
        }

        void addEjbLocalRef(EjbLocalRefData data)
        {
            if (ejbLocalRef == null)
                ejbLocalRef = new EjbLocalRefData[] { data };
            else
            {
                int count = ejbLocalRef.length;
                EjbLocalRefData na[] = new EjbLocalRefData[count + 1];
                System.arraycopy(ejbLocalRef, 0, na, 0, count);
                na[count] = data;
                ejbLocalRef = na;
            }
        }

        void addSecurityRoleRef(SecurityRoleRefData data)
        {
            if (securityRoleRef == null)
                securityRoleRef = new SecurityRoleRefData[] { data };
            else
            {
                int count = securityRoleRef.length;
                SecurityRoleRefData na[] = new SecurityRoleRefData[count + 1];
                System.arraycopy(securityRoleRef, 0, na, 0, count);
                na[count] = data;
                securityRoleRef = na;
            }
        }

        void addResourceRef(ResourceRefData data)
        {
            if (resourceRef == null)
                resourceRef = new ResourceRefData[] { data };
            else
            {
                int count = resourceRef.length;
                ResourceRefData na[] = new ResourceRefData[count + 1];
                System.arraycopy(resourceRef, 0, na, 0, count);
                na[count] = data;
                resourceRef = na;
            }
        }

        void addResourceEnvRef(ResourceEnvRefData data)
        {
            if (resourceEnvRef == null)
                resourceEnvRef = new ResourceEnvRefData[] { data };
            else
            {
                int count = resourceEnvRef.length;
                ResourceEnvRefData na[] = new ResourceEnvRefData[count + 1];
                System.arraycopy(resourceEnvRef, 0, na, 0, count);
                na[count] = data;
                resourceEnvRef = na;
            }
        }
    }

    /**
     * Text holder for session-type; the value text is kept as written.
     */
    public static class SessionTypeData
    {
        private String id;
        private String pcdata;

        private SessionTypeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for small-icon, used by the root and the three bean kinds.
     */
    public static class SmallIconData
    {
        private String id;
        private String pcdata;

        private SmallIconData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for subscription-durability inside MessageDrivenDestinationData.
     */
    public static class SubscriptionDurabilityData
    {
        private String id;
        private String pcdata;

        private SubscriptionDurabilityData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for the trans-attribute of a container-transaction.
     */
    public static class TransAttributeData
    {
        private String id;
        private String pcdata;

        private TransAttributeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text holder for transaction-type, used by session and message-driven beans.
     */
    public static class TransactionTypeData
    {
        private String id;
        private String pcdata;

        private TransactionTypeData(String id)
        {
            this.id = id;
        }

        public String getPCDATA()
        {
            return pcdata;
        }

        public String getId()
        {
            return id;
        }

        void setPCDATA(String pcdata)
        {
            this.pcdata = pcdata;
        }
    }

    /**
     * Marker for an empty unchecked element in a method-permission; only its id is kept.
     */
    public static class UncheckedData
    {
        private String id;

        private UncheckedData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }
    }

    /**
     * Marker for an empty use-caller-identity element in a security-identity; only its id is kept.
     */
    public static class UseCallerIdentityData
    {
        private String id;

        private UseCallerIdentityData(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }
    }

    /**
     * Definition for the abstract-schema-name element, and the pattern every text-only Defn below
     * repeats. The tree calls processAttributes at the start tag and processEnd at the end tag;
     * the object processEnd returns is what the parent Defn receives in processChildCompletion.
     */
    public static class AbstractSchemaNameDefn extends NodeDefn
    {
        /**
         * Element name this definition matches. Parents compare finished child tags against this
         * constant, so changing it changes both matching and dispatch.
         */
        public static final String tagname = "abstract-schema-name";

        /**
         * No addChild calls, so no nested element definitions are registered below this one.
         */
        public AbstractSchemaNameDefn()
        {
            super(tagname);
        }

        /**
         * Creates the holder with the id attribute and makes it the current context, so processEnd
         * can find the same object later.
         */
        public void processAttributes(ParseState ps) throws SAXException
        {
            AbstractSchemaNameData data = new AbstractSchemaNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Copies the collected characters into the holder and returns it as this element's value
         * for the parent to file.
         */
        public Object processEnd(ParseState ps)
        {
            AbstractSchemaNameData data = (AbstractSchemaNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        /**
         * Returning true lets the tree accept character content for this element, which
         * getCharacters then yields in processEnd.
         */
        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for acknowledge-mode, registered under message-driven; same start and end
     * handling as AbstractSchemaNameDefn.
     */
    public static class AcknowledgeModeDefn extends NodeDefn
    {
        public static final String tagname = "acknowledge-mode";

        public AcknowledgeModeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            AcknowledgeModeData data = new AcknowledgeModeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            AcknowledgeModeData data = (AcknowledgeModeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for assembly-descriptor, and the pattern every container Defn below repeats:
     * register child definitions, create the Data holder at the start tag, file each finished
     * child by tag name, and return the holder at the end.
     */
    public static class AssemblyDescriptorDefn extends NodeDefn
    {
        public static final String tagname = "assembly-descriptor";

        /**
         * Each addChild supplies the definition the tree uses for that child tag under
         * assembly-descriptor; the four registered here match the four cases in
         * processChildCompletion.
         */
        public AssemblyDescriptorDefn()
        {
            super(tagname);
            addChild(new ExcludeListDefn());
            addChild(new SecurityRoleDefn());
            addChild(new MethodPermissionDefn());
            addChild(new ContainerTransactionDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            AssemblyDescriptorData data = new AssemblyDescriptorData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Called as each child element finishes. The cast relies on getContext still returning
         * this element's AssemblyDescriptorData here, not the child's. A tag matching none of the
         * four names is ignored. Example: a finished security-role arrives as childTag
         * "security-role" with a SecurityRoleData value and is appended.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            AssemblyDescriptorData data = (AssemblyDescriptorData) ps.getContext();
            if (childTag.equals(ExcludeListDefn.tagname))
                data.addExcludeList((ExcludeListData) childValue);
            else if (childTag.equals(SecurityRoleDefn.tagname))
                data.addSecurityRole((SecurityRoleData) childValue);
            else if (childTag.equals(MethodPermissionDefn.tagname))
                data.addMethodPermission((MethodPermissionData) childValue);
            else if (childTag.equals(ContainerTransactionDefn.tagname))
                data.addContainerTransaction((ContainerTransactionData) childValue);
        }

        /**
         * No text to collect; returns the assembled holder for EjbJarDefn to attach.
         */
        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for cascade-delete. There is no allowPCDATA override and no text copy in
     * processEnd, so the element is treated as an empty marker and only the id holder is returned.
     */
    public static class CascadeDeleteDefn extends NodeDefn
    {
        public static final String tagname = "cascade-delete";

        public CascadeDeleteDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            CascadeDeleteData data = new CascadeDeleteData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for cmp-field under entity; it files a description and a field-name into
     * CmpFieldData.
     */
    public static class CmpFieldDefn extends NodeDefn
    {
        public static final String tagname = "cmp-field";

        public CmpFieldDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new FieldNameDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            CmpFieldData data = new CmpFieldData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Two-way dispatch; a repeated field-name replaces the earlier one through addFieldName.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            CmpFieldData data = (CmpFieldData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(FieldNameDefn.tagname))
                data.addFieldName((FieldNameData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for cmp-version, registered under entity.
     */
    public static class CmpVersionDefn extends NodeDefn
    {
        public static final String tagname = "cmp-version";

        public CmpVersionDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            CmpVersionData data = new CmpVersionData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            CmpVersionData data = (CmpVersionData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for cmr-field under ejb-relationship-role, with description, cmr-field-name and
     * cmr-field-type children.
     */
    public static class CmrFieldDefn extends NodeDefn
    {
        public static final String tagname = "cmr-field";

        public CmrFieldDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new CmrFieldNameDefn());
            addChild(new CmrFieldTypeDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            CmrFieldData data = new CmrFieldData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Three-way dispatch into single-valued slots; any other tag is dropped.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            CmrFieldData data = (CmrFieldData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(CmrFieldNameDefn.tagname))
                data.addCmrFieldName((CmrFieldNameData) childValue);
            else if (childTag.equals(CmrFieldTypeDefn.tagname))
                data.addCmrFieldType((CmrFieldTypeData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for cmr-field-name, registered under cmr-field.
     */
    public static class CmrFieldNameDefn extends NodeDefn
    {
        public static final String tagname = "cmr-field-name";

        public CmrFieldNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            CmrFieldNameData data = new CmrFieldNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            CmrFieldNameData data = (CmrFieldNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for cmr-field-type, registered under cmr-field.
     */
    public static class CmrFieldTypeDefn extends NodeDefn
    {
        public static final String tagname = "cmr-field-type";

        public CmrFieldTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            CmrFieldTypeData data = new CmrFieldTypeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            CmrFieldTypeData data = (CmrFieldTypeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for container-transaction, with description, trans-attribute and any number of
     * method children.
     */
    public static class ContainerTransactionDefn extends NodeDefn
    {
        public static final String tagname = "container-transaction";

        public ContainerTransactionDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new TransAttributeDefn());
            addChild(new MethodDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ContainerTransactionData data = new ContainerTransactionData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Methods are appended in arrival order; description and trans-attribute are
         * single-valued, so repeats replace earlier ones.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            ContainerTransactionData data = (ContainerTransactionData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(TransAttributeDefn.tagname))
                data.addTransAttribute((TransAttributeData) childValue);
            else if (childTag.equals(MethodDefn.tagname))
                data.addMethod((MethodData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for description. Because tagname is the same "description" everywhere, each
     * parent's dispatch checks it first against DescriptionDefn.tagname.
     */
    public static class DescriptionDefn extends NodeDefn
    {
        public static final String tagname = "description";

        public DescriptionDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            DescriptionData data = new DescriptionData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            DescriptionData data = (DescriptionData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for destination-type, registered under message-driven-destination.
     */
    public static class DestinationTypeDefn extends NodeDefn
    {
        public static final String tagname = "destination-type";

        public DestinationTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            DestinationTypeData data = new DestinationTypeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            DestinationTypeData data = (DestinationTypeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for display-name, registered under the root and the three bean kinds.
     */
    public static class DisplayNameDefn extends NodeDefn
    {
        public static final String tagname = "display-name";

        public DisplayNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            DisplayNameData data = new DisplayNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            DisplayNameData data = (DisplayNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for ejb-class, registered under the three bean kinds.
     */
    public static class EjbClassDefn extends NodeDefn
    {
        public static final String tagname = "ejb-class";

        public EjbClassDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbClassData data = new EjbClassData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EjbClassData data = (EjbClassData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for ejb-client-jar, registered only under ejb-jar.
     */
    public static class EjbClientJarDefn extends NodeDefn
    {
        public static final String tagname = "ejb-client-jar";

        public EjbClientJarDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbClientJarData data = new EjbClientJarData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EjbClientJarData data = (EjbClientJarData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for the document element ejb-jar, the single child of _TopNodeDefn; its holder
     * becomes the value stored in the result map.
     */
    public static class EjbJarDefn extends NodeDefn
    {
        public static final String tagname = "ejb-jar";

        /**
         * Registers all eight sections; enterprise-beans, relationships and assembly-descriptor
         * pull in the rest of the definition tree through their own constructors.
         */
        public EjbJarDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new DisplayNameDefn());
            addChild(new SmallIconDefn());
            addChild(new LargeIconDefn());
            addChild(new EnterpriseBeansDefn());
            addChild(new RelationshipsDefn());
            addChild(new AssemblyDescriptorDefn());
            addChild(new EjbClientJarDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbJarData data = new EjbJarData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Eight-way dispatch into single-valued slots on EjbJarData. The order of the checks does
         * not matter because the tag names are distinct.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            EjbJarData data = (EjbJarData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(DisplayNameDefn.tagname))
                data.addDisplayName((DisplayNameData) childValue);
            else if (childTag.equals(SmallIconDefn.tagname))
                data.addSmallIcon((SmallIconData) childValue);
            else if (childTag.equals(LargeIconDefn.tagname))
                data.addLargeIcon((LargeIconData) childValue);
            else if (childTag.equals(EnterpriseBeansDefn.tagname))
                data.addEnterpriseBeans((EnterpriseBeansData) childValue);
            else if (childTag.equals(RelationshipsDefn.tagname))
                data.addRelationships((RelationshipsData) childValue);
            else if (childTag.equals(AssemblyDescriptorDefn.tagname))
                data.addAssemblyDescriptor((AssemblyDescriptorData) childValue);
            else if (childTag.equals(EjbClientJarDefn.tagname))
                data.addEjbClientJar((EjbClientJarData) childValue);
        }

        /**
         * Returns the finished EjbJarData to _TopNodeDefn, which places it in the result map under
         * "ejb-jar".
         */
        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for ejb-link, registered under ejb-ref and ejb-local-ref.
     */
    public static class EjbLinkDefn extends NodeDefn
    {
        public static final String tagname = "ejb-link";

        public EjbLinkDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbLinkData data = new EjbLinkData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EjbLinkData data = (EjbLinkData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for ejb-local-ref, with six children including local-home and local, registered
     * under all three bean kinds.
     */
    public static class EjbLocalRefDefn extends NodeDefn
    {
        public static final String tagname = "ejb-local-ref";

        public EjbLocalRefDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new EjbRefNameDefn());
            addChild(new EjbRefTypeDefn());
            addChild(new LocalHomeDefn());
            addChild(new LocalDefn());
            addChild(new EjbLinkDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbLocalRefData data = new EjbLocalRefData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Six-way dispatch into single-valued slots; a home or remote tag is not registered here
         * and has no case.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            EjbLocalRefData data = (EjbLocalRefData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(EjbRefNameDefn.tagname))
                data.addEjbRefName((EjbRefNameData) childValue);
            else if (childTag.equals(EjbRefTypeDefn.tagname))
                data.addEjbRefType((EjbRefTypeData) childValue);
            else if (childTag.equals(LocalHomeDefn.tagname))
                data.addLocalHome((LocalHomeData) childValue);
            else if (childTag.equals(LocalDefn.tagname))
                data.addLocal((LocalData) childValue);
            else if (childTag.equals(EjbLinkDefn.tagname))
                data.addEjbLink((EjbLinkData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for ejb-name, registered under the bean kinds, method and
     * relationship-role-source.
     */
    public static class EjbNameDefn extends NodeDefn
    {
        public static final String tagname = "ejb-name";

        public EjbNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbNameData data = new EjbNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EjbNameData data = (EjbNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for ejb-ql, registered under query.
     */
    public static class EjbQlDefn extends NodeDefn
    {
        public static final String tagname = "ejb-ql";

        public EjbQlDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbQlData data = new EjbQlData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EjbQlData data = (EjbQlData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for ejb-ref, with six children including home and remote, registered under all
     * three bean kinds.
     */
    public static class EjbRefDefn extends NodeDefn
    {
        public static final String tagname = "ejb-ref";

        public EjbRefDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new EjbRefNameDefn());
            addChild(new EjbRefTypeDefn());
            addChild(new HomeDefn());
            addChild(new RemoteDefn());
            addChild(new EjbLinkDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbRefData data = new EjbRefData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Six-way dispatch into single-valued slots of EjbRefData.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            EjbRefData data = (EjbRefData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(EjbRefNameDefn.tagname))
                data.addEjbRefName((EjbRefNameData) childValue);
            else if (childTag.equals(EjbRefTypeDefn.tagname))
                data.addEjbRefType((EjbRefTypeData) childValue);
            else if (childTag.equals(HomeDefn.tagname))
                data.addHome((HomeData) childValue);
            else if (childTag.equals(RemoteDefn.tagname))
                data.addRemote((RemoteData) childValue);
            else if (childTag.equals(EjbLinkDefn.tagname))
                data.addEjbLink((EjbLinkData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for ejb-ref-name, shared by both reference kinds.
     */
    public static class EjbRefNameDefn extends NodeDefn
    {
        public static final String tagname = "ejb-ref-name";

        public EjbRefNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbRefNameData data = new EjbRefNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EjbRefNameData data = (EjbRefNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for ejb-ref-type, shared by both reference kinds.
     */
    public static class EjbRefTypeDefn extends NodeDefn
    {
        public static final String tagname = "ejb-ref-type";

        public EjbRefTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbRefTypeData data = new EjbRefTypeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EjbRefTypeData data = (EjbRefTypeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for ejb-relation, with description, name and relationship-role children.
     */
    public static class EjbRelationDefn extends NodeDefn
    {
        public static final String tagname = "ejb-relation";

        public EjbRelationDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new EjbRelationNameDefn());
            addChild(new EjbRelationshipRoleDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbRelationData data = new EjbRelationData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Roles are appended in arrival order; name and description are single-valued.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            EjbRelationData data = (EjbRelationData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(EjbRelationNameDefn.tagname))
                data.addEjbRelationName((EjbRelationNameData) childValue);
            else if (childTag.equals(EjbRelationshipRoleDefn.tagname))
                data.addEjbRelationshipRole((EjbRelationshipRoleData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for ejb-relation-name.
     */
    public static class EjbRelationNameDefn extends NodeDefn
    {
        public static final String tagname = "ejb-relation-name";

        public EjbRelationNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbRelationNameData data = new EjbRelationNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EjbRelationNameData data = (EjbRelationNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for ejb-relationship-role, with six children including the cascade-delete marker
     * and the nested cmr-field definition.
     */
    public static class EjbRelationshipRoleDefn extends NodeDefn
    {
        public static final String tagname = "ejb-relationship-role";

        public EjbRelationshipRoleDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new EjbRelationshipRoleNameDefn());
            addChild(new MultiplicityDefn());
            addChild(new CascadeDeleteDefn());
            addChild(new RelationshipRoleSourceDefn());
            addChild(new CmrFieldDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbRelationshipRoleData data = new EjbRelationshipRoleData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Six-way dispatch into single-valued slots of EjbRelationshipRoleData; a cascade-delete
         * child simply sets its marker field.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            EjbRelationshipRoleData data = (EjbRelationshipRoleData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(EjbRelationshipRoleNameDefn.tagname))
                data.addEjbRelationshipRoleName((EjbRelationshipRoleNameData) childValue);
            else if (childTag.equals(MultiplicityDefn.tagname))
                data.addMultiplicity((MultiplicityData) childValue);
            else if (childTag.equals(CascadeDeleteDefn.tagname))
                data.addCascadeDelete((CascadeDeleteData) childValue);
            else if (childTag.equals(RelationshipRoleSourceDefn.tagname))
                data.addRelationshipRoleSource((RelationshipRoleSourceData) childValue);
            else if (childTag.equals(CmrFieldDefn.tagname))
                data.addCmrField((CmrFieldData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for ejb-relationship-role-name.
     */
    public static class EjbRelationshipRoleNameDefn extends NodeDefn
    {
        public static final String tagname = "ejb-relationship-role-name";

        public EjbRelationshipRoleNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EjbRelationshipRoleNameData data = new EjbRelationshipRoleNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EjbRelationshipRoleNameData data = (EjbRelationshipRoleNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for enterprise-beans, with session, entity and message-driven children.
     */
    public static class EnterpriseBeansDefn extends NodeDefn
    {
        public static final String tagname = "enterprise-beans";

        public EnterpriseBeansDefn()
        {
            super(tagname);
            addChild(new SessionDefn());
            addChild(new EntityDefn());
            addChild(new MessageDrivenDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EnterpriseBeansData data = new EnterpriseBeansData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Routes each finished bean into the list for its kind, which is where the relative order
         * across kinds is dropped.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            EnterpriseBeansData data = (EnterpriseBeansData) ps.getContext();
            if (childTag.equals(SessionDefn.tagname))
                data.addSession((SessionData) childValue);
            else if (childTag.equals(EntityDefn.tagname))
                data.addEntity((EntityData) childValue);
            else if (childTag.equals(MessageDrivenDefn.tagname))
                data.addMessageDriven((MessageDrivenData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for entity, registering 25 child definitions that map one-to-one onto the slots
     * and lists of EntityData.
     */
    public static class EntityDefn extends NodeDefn
    {
        public static final String tagname = "entity";

        public EntityDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new DisplayNameDefn());
            addChild(new SmallIconDefn());
            addChild(new LargeIconDefn());
            addChild(new EjbNameDefn());
            addChild(new HomeDefn());
            addChild(new RemoteDefn());
            addChild(new LocalHomeDefn());
            addChild(new LocalDefn());
            addChild(new EjbClassDefn());
            addChild(new PersistenceTypeDefn());
            addChild(new PrimKeyClassDefn());
            addChild(new ReentrantDefn());
            addChild(new CmpVersionDefn());
            addChild(new AbstractSchemaNameDefn());
            addChild(new PrimkeyFieldDefn());
            addChild(new SecurityIdentityDefn());
            addChild(new CmpFieldDefn());
            addChild(new EnvEntryDefn());
            addChild(new EjbRefDefn());
            addChild(new EjbLocalRefDefn());
            addChild(new SecurityRoleRefDefn());
            addChild(new ResourceRefDefn());
            addChild(new ResourceEnvRefDefn());
            addChild(new QueryDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EntityData data = new EntityData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * A chain of up to 25 string comparisons per finished child. The first 17 cases set
         * single-valued slots and the last 8 append to lists; an unmatched tag is ignored.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            EntityData data = (EntityData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(DisplayNameDefn.tagname))
                data.addDisplayName((DisplayNameData) childValue);
            else if (childTag.equals(SmallIconDefn.tagname))
                data.addSmallIcon((SmallIconData) childValue);
            else if (childTag.equals(LargeIconDefn.tagname))
                data.addLargeIcon((LargeIconData) childValue);
            else if (childTag.equals(EjbNameDefn.tagname))
                data.addEjbName((EjbNameData) childValue);
            else if (childTag.equals(HomeDefn.tagname))
                data.addHome((HomeData) childValue);
            else if (childTag.equals(RemoteDefn.tagname))
                data.addRemote((RemoteData) childValue);
            else if (childTag.equals(LocalHomeDefn.tagname))
                data.addLocalHome((LocalHomeData) childValue);
            else if (childTag.equals(LocalDefn.tagname))
                data.addLocal((LocalData) childValue);
            else if (childTag.equals(EjbClassDefn.tagname))
                data.addEjbClass((EjbClassData) childValue);
            else if (childTag.equals(PersistenceTypeDefn.tagname))
                data.addPersistenceType((PersistenceTypeData) childValue);
            else if (childTag.equals(PrimKeyClassDefn.tagname))
                data.addPrimKeyClass((PrimKeyClassData) childValue);
            else if (childTag.equals(ReentrantDefn.tagname))
                data.addReentrant((ReentrantData) childValue);
            else if (childTag.equals(CmpVersionDefn.tagname))
                data.addCmpVersion((CmpVersionData) childValue);
            else if (childTag.equals(AbstractSchemaNameDefn.tagname))
                data.addAbstractSchemaName((AbstractSchemaNameData) childValue);
            else if (childTag.equals(PrimkeyFieldDefn.tagname))
                data.addPrimkeyField((PrimkeyFieldData) childValue);
            else if (childTag.equals(SecurityIdentityDefn.tagname))
                data.addSecurityIdentity((SecurityIdentityData) childValue);
            else if (childTag.equals(CmpFieldDefn.tagname))
                data.addCmpField((CmpFieldData) childValue);
            else if (childTag.equals(EnvEntryDefn.tagname))
                data.addEnvEntry((EnvEntryData) childValue);
            else if (childTag.equals(EjbRefDefn.tagname))
                data.addEjbRef((EjbRefData) childValue);
            else if (childTag.equals(EjbLocalRefDefn.tagname))
                data.addEjbLocalRef((EjbLocalRefData) childValue);
            else if (childTag.equals(SecurityRoleRefDefn.tagname))
                data.addSecurityRoleRef((SecurityRoleRefData) childValue);
            else if (childTag.equals(ResourceRefDefn.tagname))
                data.addResourceRef((ResourceRefData) childValue);
            else if (childTag.equals(ResourceEnvRefDefn.tagname))
                data.addResourceEnvRef((ResourceEnvRefData) childValue);
            else if (childTag.equals(QueryDefn.tagname))
                data.addQuery((QueryData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for env-entry, with description, name, type and value children, registered under
     * all three bean kinds.
     */
    public static class EnvEntryDefn extends NodeDefn
    {
        public static final String tagname = "env-entry";

        public EnvEntryDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new EnvEntryNameDefn());
            addChild(new EnvEntryTypeDefn());
            addChild(new EnvEntryValueDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EnvEntryData data = new EnvEntryData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Four-way dispatch into single-valued slots of EnvEntryData.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            EnvEntryData data = (EnvEntryData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(EnvEntryNameDefn.tagname))
                data.addEnvEntryName((EnvEntryNameData) childValue);
            else if (childTag.equals(EnvEntryTypeDefn.tagname))
                data.addEnvEntryType((EnvEntryTypeData) childValue);
            else if (childTag.equals(EnvEntryValueDefn.tagname))
                data.addEnvEntryValue((EnvEntryValueData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for env-entry-name.
     */
    public static class EnvEntryNameDefn extends NodeDefn
    {
        public static final String tagname = "env-entry-name";

        public EnvEntryNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EnvEntryNameData data = new EnvEntryNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EnvEntryNameData data = (EnvEntryNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for env-entry-type.
     */
    public static class EnvEntryTypeDefn extends NodeDefn
    {
        public static final String tagname = "env-entry-type";

        public EnvEntryTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EnvEntryTypeData data = new EnvEntryTypeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EnvEntryTypeData data = (EnvEntryTypeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for env-entry-value.
     */
    public static class EnvEntryValueDefn extends NodeDefn
    {
        public static final String tagname = "env-entry-value";

        public EnvEntryValueDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            EnvEntryValueData data = new EnvEntryValueData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            EnvEntryValueData data = (EnvEntryValueData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for exclude-list, with description and any number of method children.
     */
    public static class ExcludeListDefn extends NodeDefn
    {
        public static final String tagname = "exclude-list";

        public ExcludeListDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new MethodDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ExcludeListData data = new ExcludeListData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Methods are appended in order; a second description replaces the first.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            ExcludeListData data = (ExcludeListData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(MethodDefn.tagname))
                data.addMethod((MethodData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for field-name, registered under cmp-field.
     */
    public static class FieldNameDefn extends NodeDefn
    {
        public static final String tagname = "field-name";

        public FieldNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            FieldNameData data = new FieldNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            FieldNameData data = (FieldNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for home, registered under ejb-ref, session and entity.
     */
    public static class HomeDefn extends NodeDefn
    {
        public static final String tagname = "home";

        public HomeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            HomeData data = new HomeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            HomeData data = (HomeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for large-icon.
     */
    public static class LargeIconDefn extends NodeDefn
    {
        public static final String tagname = "large-icon";

        public LargeIconDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            LargeIconData data = new LargeIconData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            LargeIconData data = (LargeIconData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for local, registered under ejb-local-ref, session and entity.
     */
    public static class LocalDefn extends NodeDefn
    {
        public static final String tagname = "local";

        public LocalDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            LocalData data = new LocalData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            LocalData data = (LocalData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for local-home, registered under ejb-local-ref, session and entity.
     */
    public static class LocalHomeDefn extends NodeDefn
    {
        public static final String tagname = "local-home";

        public LocalHomeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            LocalHomeData data = new LocalHomeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            LocalHomeData data = (LocalHomeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for message-driven, registering 16 child definitions; security-role-ref, home,
     * remote and the local interfaces are not among them.
     */
    public static class MessageDrivenDefn extends NodeDefn
    {
        public static final String tagname = "message-driven";

        public MessageDrivenDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new DisplayNameDefn());
            addChild(new SmallIconDefn());
            addChild(new LargeIconDefn());
            addChild(new EjbNameDefn());
            addChild(new EjbClassDefn());
            addChild(new TransactionTypeDefn());
            addChild(new MessageSelectorDefn());
            addChild(new AcknowledgeModeDefn());
            addChild(new MessageDrivenDestinationDefn());
            addChild(new SecurityIdentityDefn());
            addChild(new EnvEntryDefn());
            addChild(new EjbRefDefn());
            addChild(new EjbLocalRefDefn());
            addChild(new ResourceRefDefn());
            addChild(new ResourceEnvRefDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            MessageDrivenData data = new MessageDrivenData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Sixteen-way dispatch. The first 11 cases set single-valued slots and the last 5 append
         * to lists of MessageDrivenData.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            MessageDrivenData data = (MessageDrivenData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(DisplayNameDefn.tagname))
                data.addDisplayName((DisplayNameData) childValue);
            else if (childTag.equals(SmallIconDefn.tagname))
                data.addSmallIcon((SmallIconData) childValue);
            else if (childTag.equals(LargeIconDefn.tagname))
                data.addLargeIcon((LargeIconData) childValue);
            else if (childTag.equals(EjbNameDefn.tagname))
                data.addEjbName((EjbNameData) childValue);
            else if (childTag.equals(EjbClassDefn.tagname))
                data.addEjbClass((EjbClassData) childValue);
            else if (childTag.equals(TransactionTypeDefn.tagname))
                data.addTransactionType((TransactionTypeData) childValue);
            else if (childTag.equals(MessageSelectorDefn.tagname))
                data.addMessageSelector((MessageSelectorData) childValue);
            else if (childTag.equals(AcknowledgeModeDefn.tagname))
                data.addAcknowledgeMode((AcknowledgeModeData) childValue);
            else if (childTag.equals(MessageDrivenDestinationDefn.tagname))
                data.addMessageDrivenDestination((MessageDrivenDestinationData) childValue);
            else if (childTag.equals(SecurityIdentityDefn.tagname))
                data.addSecurityIdentity((SecurityIdentityData) childValue);
            else if (childTag.equals(EnvEntryDefn.tagname))
                data.addEnvEntry((EnvEntryData) childValue);
            else if (childTag.equals(EjbRefDefn.tagname))
                data.addEjbRef((EjbRefData) childValue);
            else if (childTag.equals(EjbLocalRefDefn.tagname))
                data.addEjbLocalRef((EjbLocalRefData) childValue);
            else if (childTag.equals(ResourceRefDefn.tagname))
                data.addResourceRef((ResourceRefData) childValue);
            else if (childTag.equals(ResourceEnvRefDefn.tagname))
                data.addResourceEnvRef((ResourceEnvRefData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for message-driven-destination, with destination-type and subscription-durability
     * children.
     */
    public static class MessageDrivenDestinationDefn extends NodeDefn
    {
        public static final String tagname = "message-driven-destination";

        public MessageDrivenDestinationDefn()
        {
            super(tagname);
            addChild(new DestinationTypeDefn());
            addChild(new SubscriptionDurabilityDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            MessageDrivenDestinationData data = new MessageDrivenDestinationData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Two-way dispatch into single-valued slots; this element takes no description.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            MessageDrivenDestinationData data = (MessageDrivenDestinationData) ps.getContext();
            if (childTag.equals(DestinationTypeDefn.tagname))
                data.addDestinationType((DestinationTypeData) childValue);
            else if (childTag.equals(SubscriptionDurabilityDefn.tagname))
                data.addSubscriptionDurability((SubscriptionDurabilityData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for message-selector.
     */
    public static class MessageSelectorDefn extends NodeDefn
    {
        public static final String tagname = "message-selector";

        public MessageSelectorDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            MessageSelectorData data = new MessageSelectorData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            MessageSelectorData data = (MessageSelectorData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for method, shared by container-transaction, exclude-list and method-permission;
     * each parent builds its own instance.
     */
    public static class MethodDefn extends NodeDefn
    {
        public static final String tagname = "method";

        public MethodDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new EjbNameDefn());
            addChild(new MethodIntfDefn());
            addChild(new MethodNameDefn());
            addChild(new MethodParamsDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            MethodData data = new MethodData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Five-way dispatch into single-valued slots of MethodData; method-params arrives as one
         * holder carrying its own ordered list.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            MethodData data = (MethodData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(EjbNameDefn.tagname))
                data.addEjbName((EjbNameData) childValue);
            else if (childTag.equals(MethodIntfDefn.tagname))
                data.addMethodIntf((MethodIntfData) childValue);
            else if (childTag.equals(MethodNameDefn.tagname))
                data.addMethodName((MethodNameData) childValue);
            else if (childTag.equals(MethodParamsDefn.tagname))
                data.addMethodParams((MethodParamsData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for method-intf, registered under method and query-method.
     */
    public static class MethodIntfDefn extends NodeDefn
    {
        public static final String tagname = "method-intf";

        public MethodIntfDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            MethodIntfData data = new MethodIntfData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            MethodIntfData data = (MethodIntfData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for method-name, registered under method and query-method.
     */
    public static class MethodNameDefn extends NodeDefn
    {
        public static final String tagname = "method-name";

        public MethodNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            MethodNameData data = new MethodNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            MethodNameData data = (MethodNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for method-param, registered only under method-params.
     */
    public static class MethodParamDefn extends NodeDefn
    {
        public static final String tagname = "method-param";

        public MethodParamDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            MethodParamData data = new MethodParamData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            MethodParamData data = (MethodParamData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for method-params, whose only child is method-param.
     */
    public static class MethodParamsDefn extends NodeDefn
    {
        public static final String tagname = "method-params";

        public MethodParamsDefn()
        {
            super(tagname);
            addChild(new MethodParamDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            MethodParamsData data = new MethodParamsData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Appends each finished method-param in arrival order; with no children the holder is
         * returned with an empty list.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            MethodParamsData data = (MethodParamsData) ps.getContext();
            if (childTag.equals(MethodParamDefn.tagname))
                data.addMethodParam((MethodParamData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for method-permission, with description, the unchecked marker, role names and
     * methods.
     */
    public static class MethodPermissionDefn extends NodeDefn
    {
        public static final String tagname = "method-permission";

        public MethodPermissionDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new UncheckedDefn());
            addChild(new RoleNameDefn());
            addChild(new MethodDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            MethodPermissionData data = new MethodPermissionData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Role names and methods are appended in order; description and unchecked are
         * single-valued.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            MethodPermissionData data = (MethodPermissionData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(UncheckedDefn.tagname))
                data.addUnchecked((UncheckedData) childValue);
            else if (childTag.equals(RoleNameDefn.tagname))
                data.addRoleName((RoleNameData) childValue);
            else if (childTag.equals(MethodDefn.tagname))
                data.addMethod((MethodData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for multiplicity, registered under ejb-relationship-role.
     */
    public static class MultiplicityDefn extends NodeDefn
    {
        public static final String tagname = "multiplicity";

        public MultiplicityDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            MultiplicityData data = new MultiplicityData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            MultiplicityData data = (MultiplicityData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for persistence-type, registered under entity.
     */
    public static class PersistenceTypeDefn extends NodeDefn
    {
        public static final String tagname = "persistence-type";

        public PersistenceTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            PersistenceTypeData data = new PersistenceTypeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            PersistenceTypeData data = (PersistenceTypeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for prim-key-class, registered under entity.
     */
    public static class PrimKeyClassDefn extends NodeDefn
    {
        public static final String tagname = "prim-key-class";

        public PrimKeyClassDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            PrimKeyClassData data = new PrimKeyClassData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            PrimKeyClassData data = (PrimKeyClassData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for primkey-field, registered under entity.
     */
    public static class PrimkeyFieldDefn extends NodeDefn
    {
        public static final String tagname = "primkey-field";

        public PrimkeyFieldDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            PrimkeyFieldData data = new PrimkeyFieldData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            PrimkeyFieldData data = (PrimkeyFieldData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for query, with description, query-method, result-type-mapping and ejb-ql
     * children.
     */
    public static class QueryDefn extends NodeDefn
    {
        public static final String tagname = "query";

        public QueryDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new QueryMethodDefn());
            addChild(new ResultTypeMappingDefn());
            addChild(new EjbQlDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            QueryData data = new QueryData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Four-way dispatch into single-valued slots of QueryData.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            QueryData data = (QueryData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(QueryMethodDefn.tagname))
                data.addQueryMethod((QueryMethodData) childValue);
            else if (childTag.equals(ResultTypeMappingDefn.tagname))
                data.addResultTypeMapping((ResultTypeMappingData) childValue);
            else if (childTag.equals(EjbQlDefn.tagname))
                data.addEjbQl((EjbQlData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for query-method, with method-name, method-intf and method-params children and no
     * description.
     */
    public static class QueryMethodDefn extends NodeDefn
    {
        public static final String tagname = "query-method";

        public QueryMethodDefn()
        {
            super(tagname);
            addChild(new MethodNameDefn());
            addChild(new MethodIntfDefn());
            addChild(new MethodParamsDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            QueryMethodData data = new QueryMethodData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Three-way dispatch into single-valued slots of QueryMethodData.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            QueryMethodData data = (QueryMethodData) ps.getContext();
            if (childTag.equals(MethodNameDefn.tagname))
                data.addMethodName((MethodNameData) childValue);
            else if (childTag.equals(MethodIntfDefn.tagname))
                data.addMethodIntf((MethodIntfData) childValue);
            else if (childTag.equals(MethodParamsDefn.tagname))
                data.addMethodParams((MethodParamsData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for reentrant, registered under entity.
     */
    public static class ReentrantDefn extends NodeDefn
    {
        public static final String tagname = "reentrant";

        public ReentrantDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ReentrantData data = new ReentrantData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            ReentrantData data = (ReentrantData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for relationship-role-source, with description and ejb-name children.
     */
    public static class RelationshipRoleSourceDefn extends NodeDefn
    {
        public static final String tagname = "relationship-role-source";

        public RelationshipRoleSourceDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new EjbNameDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            RelationshipRoleSourceData data = new RelationshipRoleSourceData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Two-way dispatch into single-valued slots.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            RelationshipRoleSourceData data = (RelationshipRoleSourceData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(EjbNameDefn.tagname))
                data.addEjbName((EjbNameData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for relationships, with description and ejb-relation children.
     */
    public static class RelationshipsDefn extends NodeDefn
    {
        public static final String tagname = "relationships";

        public RelationshipsDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new EjbRelationDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            RelationshipsData data = new RelationshipsData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Relations are appended in order; a repeated description replaces the earlier one.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            RelationshipsData data = (RelationshipsData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(EjbRelationDefn.tagname))
                data.addEjbRelation((EjbRelationData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for remote, registered under ejb-ref, session and entity.
     */
    public static class RemoteDefn extends NodeDefn
    {
        public static final String tagname = "remote";

        public RemoteDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            RemoteData data = new RemoteData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            RemoteData data = (RemoteData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for res-auth, registered under resource-ref.
     */
    public static class ResAuthDefn extends NodeDefn
    {
        public static final String tagname = "res-auth";

        public ResAuthDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ResAuthData data = new ResAuthData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            ResAuthData data = (ResAuthData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for res-ref-name, registered under resource-ref.
     */
    public static class ResRefNameDefn extends NodeDefn
    {
        public static final String tagname = "res-ref-name";

        public ResRefNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ResRefNameData data = new ResRefNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            ResRefNameData data = (ResRefNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for res-sharing-scope, registered under resource-ref.
     */
    public static class ResSharingScopeDefn extends NodeDefn
    {
        public static final String tagname = "res-sharing-scope";

        public ResSharingScopeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ResSharingScopeData data = new ResSharingScopeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            ResSharingScopeData data = (ResSharingScopeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for res-type, registered under resource-ref.
     */
    public static class ResTypeDefn extends NodeDefn
    {
        public static final String tagname = "res-type";

        public ResTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ResTypeData data = new ResTypeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            ResTypeData data = (ResTypeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for resource-env-ref, with description, name and type children, registered under
     * all three bean kinds.
     */
    public static class ResourceEnvRefDefn extends NodeDefn
    {
        public static final String tagname = "resource-env-ref";

        public ResourceEnvRefDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new ResourceEnvRefNameDefn());
            addChild(new ResourceEnvRefTypeDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ResourceEnvRefData data = new ResourceEnvRefData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Three-way dispatch into single-valued slots of ResourceEnvRefData.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            ResourceEnvRefData data = (ResourceEnvRefData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(ResourceEnvRefNameDefn.tagname))
                data.addResourceEnvRefName((ResourceEnvRefNameData) childValue);
            else if (childTag.equals(ResourceEnvRefTypeDefn.tagname))
                data.addResourceEnvRefType((ResourceEnvRefTypeData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for resource-env-ref-name.
     */
    public static class ResourceEnvRefNameDefn extends NodeDefn
    {
        public static final String tagname = "resource-env-ref-name";

        public ResourceEnvRefNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ResourceEnvRefNameData data = new ResourceEnvRefNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            ResourceEnvRefNameData data = (ResourceEnvRefNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for resource-env-ref-type.
     */
    public static class ResourceEnvRefTypeDefn extends NodeDefn
    {
        public static final String tagname = "resource-env-ref-type";

        public ResourceEnvRefTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ResourceEnvRefTypeData data = new ResourceEnvRefTypeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            ResourceEnvRefTypeData data = (ResourceEnvRefTypeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for resource-ref, with description, name, type, auth and sharing-scope children.
     */
    public static class ResourceRefDefn extends NodeDefn
    {
        public static final String tagname = "resource-ref";

        public ResourceRefDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new ResRefNameDefn());
            addChild(new ResTypeDefn());
            addChild(new ResAuthDefn());
            addChild(new ResSharingScopeDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ResourceRefData data = new ResourceRefData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Five-way dispatch into single-valued slots of ResourceRefData.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            ResourceRefData data = (ResourceRefData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(ResRefNameDefn.tagname))
                data.addResRefName((ResRefNameData) childValue);
            else if (childTag.equals(ResTypeDefn.tagname))
                data.addResType((ResTypeData) childValue);
            else if (childTag.equals(ResAuthDefn.tagname))
                data.addResAuth((ResAuthData) childValue);
            else if (childTag.equals(ResSharingScopeDefn.tagname))
                data.addResSharingScope((ResSharingScopeData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for result-type-mapping, registered under query.
     */
    public static class ResultTypeMappingDefn extends NodeDefn
    {
        public static final String tagname = "result-type-mapping";

        public ResultTypeMappingDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ResultTypeMappingData data = new ResultTypeMappingData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            ResultTypeMappingData data = (ResultTypeMappingData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for role-link, registered under security-role-ref.
     */
    public static class RoleLinkDefn extends NodeDefn
    {
        public static final String tagname = "role-link";

        public RoleLinkDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            RoleLinkData data = new RoleLinkData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            RoleLinkData data = (RoleLinkData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for role-name, registered under method-permission, run-as, security-role and
     * security-role-ref.
     */
    public static class RoleNameDefn extends NodeDefn
    {
        public static final String tagname = "role-name";

        public RoleNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            RoleNameData data = new RoleNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            RoleNameData data = (RoleNameData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for run-as, with description and role-name children, registered under
     * security-identity.
     */
    public static class RunAsDefn extends NodeDefn
    {
        public static final String tagname = "run-as";

        public RunAsDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new RoleNameDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            RunAsData data = new RunAsData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Two-way dispatch into single-valued slots of RunAsData.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            RunAsData data = (RunAsData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(RoleNameDefn.tagname))
                data.addRoleName((RoleNameData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for security-identity, registered under all three bean kinds; it nests the
     * use-caller-identity marker and run-as.
     */
    public static class SecurityIdentityDefn extends NodeDefn
    {
        public static final String tagname = "security-identity";

        public SecurityIdentityDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new UseCallerIdentityDefn());
            addChild(new RunAsDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            SecurityIdentityData data = new SecurityIdentityData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Three-way dispatch into single-valued slots; both the marker and run-as are stored if
         * both appear.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            SecurityIdentityData data = (SecurityIdentityData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(UseCallerIdentityDefn.tagname))
                data.addUseCallerIdentity((UseCallerIdentityData) childValue);
            else if (childTag.equals(RunAsDefn.tagname))
                data.addRunAs((RunAsData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for security-role under assembly-descriptor, with description and role-name
     * children.
     */
    public static class SecurityRoleDefn extends NodeDefn
    {
        public static final String tagname = "security-role";

        public SecurityRoleDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new RoleNameDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            SecurityRoleData data = new SecurityRoleData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Two-way dispatch into single-valued slots of SecurityRoleData.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            SecurityRoleData data = (SecurityRoleData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(RoleNameDefn.tagname))
                data.addRoleName((RoleNameData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for security-role-ref, registered under session and entity only.
     */
    public static class SecurityRoleRefDefn extends NodeDefn
    {
        public static final String tagname = "security-role-ref";

        public SecurityRoleRefDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new RoleNameDefn());
            addChild(new RoleLinkDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            SecurityRoleRefData data = new SecurityRoleRefData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Three-way dispatch into single-valued slots of SecurityRoleRefData.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            SecurityRoleRefData data = (SecurityRoleRefData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(RoleNameDefn.tagname))
                data.addRoleName((RoleNameData) childValue);
            else if (childTag.equals(RoleLinkDefn.tagname))
                data.addRoleLink((RoleLinkData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for session, registering 19 child definitions that map one-to-one onto the slots
     * and lists of SessionData.
     */
    public static class SessionDefn extends NodeDefn
    {
        public static final String tagname = "session";

        public SessionDefn()
        {
            super(tagname);
            addChild(new DescriptionDefn());
            addChild(new DisplayNameDefn());
            addChild(new SmallIconDefn());
            addChild(new LargeIconDefn());
            addChild(new EjbNameDefn());
            addChild(new HomeDefn());
            addChild(new RemoteDefn());
            addChild(new LocalHomeDefn());
            addChild(new LocalDefn());
            addChild(new EjbClassDefn());
            addChild(new SessionTypeDefn());
            addChild(new TransactionTypeDefn());
            addChild(new SecurityIdentityDefn());
            addChild(new EnvEntryDefn());
            addChild(new EjbRefDefn());
            addChild(new EjbLocalRefDefn());
            addChild(new SecurityRoleRefDefn());
            addChild(new ResourceRefDefn());
            addChild(new ResourceEnvRefDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            SessionData data = new SessionData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Nineteen-way dispatch. The first 13 cases set single-valued slots and the last 6 append
         * to lists; an unmatched tag is ignored.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            SessionData data = (SessionData) ps.getContext();
            if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData) childValue);
            else if (childTag.equals(DisplayNameDefn.tagname))
                data.addDisplayName((DisplayNameData) childValue);
            else if (childTag.equals(SmallIconDefn.tagname))
                data.addSmallIcon((SmallIconData) childValue);
            else if (childTag.equals(LargeIconDefn.tagname))
                data.addLargeIcon((LargeIconData) childValue);
            else if (childTag.equals(EjbNameDefn.tagname))
                data.addEjbName((EjbNameData) childValue);
            else if (childTag.equals(HomeDefn.tagname))
                data.addHome((HomeData) childValue);
            else if (childTag.equals(RemoteDefn.tagname))
                data.addRemote((RemoteData) childValue);
            else if (childTag.equals(LocalHomeDefn.tagname))
                data.addLocalHome((LocalHomeData) childValue);
            else if (childTag.equals(LocalDefn.tagname))
                data.addLocal((LocalData) childValue);
            else if (childTag.equals(EjbClassDefn.tagname))
                data.addEjbClass((EjbClassData) childValue);
            else if (childTag.equals(SessionTypeDefn.tagname))
                data.addSessionType((SessionTypeData) childValue);
            else if (childTag.equals(TransactionTypeDefn.tagname))
                data.addTransactionType((TransactionTypeData) childValue);
            else if (childTag.equals(SecurityIdentityDefn.tagname))
                data.addSecurityIdentity((SecurityIdentityData) childValue);
            else if (childTag.equals(EnvEntryDefn.tagname))
                data.addEnvEntry((EnvEntryData) childValue);
            else if (childTag.equals(EjbRefDefn.tagname))
                data.addEjbRef((EjbRefData) childValue);
            else if (childTag.equals(EjbLocalRefDefn.tagname))
                data.addEjbLocalRef((EjbLocalRefData) childValue);
            else if (childTag.equals(SecurityRoleRefDefn.tagname))
                data.addSecurityRoleRef((SecurityRoleRefData) childValue);
            else if (childTag.equals(ResourceRefDefn.tagname))
                data.addResourceRef((ResourceRefData) childValue);
            else if (childTag.equals(ResourceEnvRefDefn.tagname))
                data.addResourceEnvRef((ResourceEnvRefData) childValue);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text definition for session-type, registered under session.
     */
    public static class SessionTypeDefn extends NodeDefn
    {
        public static final String tagname = "session-type";

        public SessionTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            SessionTypeData data = new SessionTypeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            SessionTypeData data = (SessionTypeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for small-icon.
     */
    public static class SmallIconDefn extends NodeDefn
    {
        public static final String tagname = "small-icon";

        public SmallIconDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            SmallIconData data = new SmallIconData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            SmallIconData data = (SmallIconData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for subscription-durability, registered under message-driven-destination.
     */
    public static class SubscriptionDurabilityDefn extends NodeDefn
    {
        public static final String tagname = "subscription-durability";

        public SubscriptionDurabilityDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            SubscriptionDurabilityData data = new SubscriptionDurabilityData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            SubscriptionDurabilityData data = (SubscriptionDurabilityData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for trans-attribute, registered under container-transaction.
     */
    public static class TransAttributeDefn extends NodeDefn
    {
        public static final String tagname = "trans-attribute";

        public TransAttributeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            TransAttributeData data = new TransAttributeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            TransAttributeData data = (TransAttributeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Text definition for transaction-type, registered under session and message-driven.
     */
    public static class TransactionTypeDefn extends NodeDefn
    {
        public static final String tagname = "transaction-type";

        public TransactionTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            TransactionTypeData data = new TransactionTypeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            TransactionTypeData data = (TransactionTypeData) ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA()
        {
            return true;
        }
    }

    /**
     * Definition for the empty unchecked element. Like CascadeDeleteDefn, it keeps no text and
     * returns just the id holder.
     */
    public static class UncheckedDefn extends NodeDefn
    {
        public static final String tagname = "unchecked";

        public UncheckedDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            UncheckedData data = new UncheckedData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Definition for the empty use-caller-identity element; it keeps no text and returns just the
     * id holder.
     */
    public static class UseCallerIdentityDefn extends NodeDefn
    {
        public static final String tagname = "use-caller-identity";

        public UseCallerIdentityDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            UseCallerIdentityData data = new UseCallerIdentityData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Root of the definition tree, passed to StaticParseTree. It sits above the document element,
     * has no holder of its own, and writes into the shared result map instead.
     */
    public static class _TopNodeDefn extends NodeDefn
    {
        public _TopNodeDefn()
        {
            // Passes no tag name, since this node matches no element itself; its only registered
            // child is ejb-jar.
            super(null);
            addChild(new EjbJarDefn());
        }

        /**
         * Receives the finished document element and stores it under its tag, e.g. "ejb-jar"
         * mapped to EjbJarData. With no processAttributes override, this node reads the global
         * context rather than a per-element context.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            // The cast relies on the global context being a Map; the parse methods hand the tree a
            // HashMap, which this put fills.
            Map m = (Map) ps.getGlobalContext();
            m.put(childTag, childValue);
        }
    }
}
