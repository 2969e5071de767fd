/*
 * Prints a parsed EJB 1.1 deployment descriptor tree to standard output as an indented outline,
 * with one static method per element data type. Each method prints its own heading at the indent
 * it receives. It then prints its id attribute, and either its text content or its child elements,
 * four spaces further in, and ends with a blank line. Composite methods descend by calling the
 * method for each child type: they skip single children that are null and loop over repeated
 * children in array order. One call to dumpEjbJar therefore walks the whole tree and reaches every
 * other method here, keeping no state between calls.
 */
package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.EjbJar_1_1Parser;

/**
 * Dumps the data of an EjbJar_1_1Parser document to standard output,
 * showing how to access the DOM structure.
 */
public class EjbJar_1_1ParserDumper
{

   /**
    * Prints the assembly descriptor and its three repeated child kinds in a fixed order: all
    * security roles, then all method permissions, then all container transactions, so no two kinds
    * are interleaved in the output.
    */
   public static void dumpAssemblyDescriptor( EjbJar_1_1Parser.AssemblyDescriptorData data, String indent )
   {
      // The heading is printed at the caller's indent before the indent grows, so this heading
      // lines up with the attribute lines of its parent.
      System.out.print( indent );
      // Reassigning the parameter changes only this call's copy, so the caller's indent is
      // untouched and later siblings print at the caller's level; with indent "    " the heading
      // sits at four spaces and every line below it at eight.
      indent = indent + "    ";
      System.out.println( "AssemblyDescriptorData:" );
      System.out.print( indent );
      // String concatenation turns a null id into the text null, so a missing id attribute still
      // prints a line rather than throwing.
      System.out.println( "Attribute id = " + data.getId() );
      // The loop reads length with no null check, so the getter must return an array, empty when
      // there are no such children; an empty array just prints nothing for that kind.
      EjbJar_1_1Parser.SecurityRoleData[] securityRole = data.getSecurityRoleArray();
      for ( int i = 0; i < securityRole.length; i++ )
         dumpSecurityRole( securityRole[i], indent );
      EjbJar_1_1Parser.MethodPermissionData[] methodPermission = data.getMethodPermissionArray();
      for ( int i = 0; i < methodPermission.length; i++ )
         dumpMethodPermission( methodPermission[i], indent );
      EjbJar_1_1Parser.ContainerTransactionData[] containerTransaction = data.getContainerTransactionArray();
      for ( int i = 0; i < containerTransaction.length; i++ )
         dumpContainerTransaction( containerTransaction[i], indent );
      // This blank line closes the element, and because every child ends with one too, the last
      // nested child is followed by two blank lines in a row: one from the child and one from its
      // parent.
      System.out.println();
   }

   /**
    * Called from dumpEntity once per persistent field; it prints the optional description before
    * the field name, each guarded by a null check because either child may be absent.
    */
   public static void dumpCmpField( EjbJar_1_1Parser.CmpFieldData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "CmpFieldData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getFieldName() != null )
         dumpFieldName( data.getFieldName(), indent );
      System.out.println();
   }

   /**
    * Prints a container transaction as its optional description, then its optional transaction
    * attribute, then every method it covers through dumpMethod; the attribute always comes before
    * the methods.
    */
   public static void dumpContainerTransaction( EjbJar_1_1Parser.ContainerTransactionData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "ContainerTransactionData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getTransAttribute() != null )
         dumpTransAttribute( data.getTransAttribute(), indent );
      EjbJar_1_1Parser.MethodData[] method = data.getMethodArray();
      for ( int i = 0; i < method.length; i++ )
         dumpMethod( method[i], indent );
      System.out.println();
   }

   /**
    * Leaf printer shared by twelve composite methods (the jar, both bean kinds, references,
    * entries, methods, permissions, roles, fields and transactions); it prints only the id and the
    * text content and never descends.
    */
   public static void dumpDescription( EjbJar_1_1Parser.DescriptionData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "DescriptionData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      // A null text prints as the word null after the label, through string concatenation.
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer used by dumpEjbJar, dumpEntity and dumpSession for the display name, with the
    * same heading, id and text layout as dumpDescription.
    */
   public static void dumpDisplayName( EjbJar_1_1Parser.DisplayNameData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "DisplayNameData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the bean implementation class name, reached only from dumpEntity and
    * dumpSession; the name is printed as raw text, with no lookup or validation.
    */
   public static void dumpEjbClass( EjbJar_1_1Parser.EjbClassData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EjbClassData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the client jar element, the last child dumpEjbJar prints, after the
    * enterprise beans and the assembly descriptor.
    */
   public static void dumpEjbClientJar( EjbJar_1_1Parser.EjbClientJarData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EjbClientJarData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Root of the walk: dumpEjbJar(data, "") prints EjbJarData: at column zero, its id at four
    * spaces, each present child heading at four spaces and that child's own lines at eight, and so
    * on one step deeper per level. Each child here is single and optional and is skipped when its
    * getter returns null. The fixed call order sets the output order: description, display name,
    * icons, beans, assembly descriptor, client jar.
    */
   public static void dumpEjbJar( EjbJar_1_1Parser.EjbJarData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EjbJarData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getDisplayName() != null )
         dumpDisplayName( data.getDisplayName(), indent );
      if ( data.getSmallIcon() != null )
         dumpSmallIcon( data.getSmallIcon(), indent );
      if ( data.getLargeIcon() != null )
         dumpLargeIcon( data.getLargeIcon(), indent );
      // A jar without enterprise beans still prints its other parts; only this block is skipped.
      if ( data.getEnterpriseBeans() != null )
         dumpEnterpriseBeans( data.getEnterpriseBeans(), indent );
      if ( data.getAssemblyDescriptor() != null )
         dumpAssemblyDescriptor( data.getAssemblyDescriptor(), indent );
      if ( data.getEjbClientJar() != null )
         dumpEjbClientJar( data.getEjbClientJar(), indent );
      System.out.println();
   }

   /**
    * Leaf printer for the linked bean name inside an EJB reference; only dumpEjbRef calls it, as
    * that reference's last child.
    */
   public static void dumpEjbLink( EjbJar_1_1Parser.EjbLinkData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EjbLinkData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for a bean name, shared by dumpSession, dumpEntity and dumpMethod, so a name can
    * show up both under a bean and under each method entry that carries it.
    */
   public static void dumpEjbName( EjbJar_1_1Parser.EjbNameData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EjbNameData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Prints one EJB reference with up to six optional single children in the order description,
    * reference name, reference type, home, remote, link. Both dumpSession and dumpEntity call it,
    * so it prints at whatever depth they give it.
    */
   public static void dumpEjbRef( EjbJar_1_1Parser.EjbRefData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EjbRefData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getEjbRefName() != null )
         dumpEjbRefName( data.getEjbRefName(), indent );
      if ( data.getEjbRefType() != null )
         dumpEjbRefType( data.getEjbRefType(), indent );
      if ( data.getHome() != null )
         dumpHome( data.getHome(), indent );
      if ( data.getRemote() != null )
         dumpRemote( data.getRemote(), indent );
      if ( data.getEjbLink() != null )
         dumpEjbLink( data.getEjbLink(), indent );
      System.out.println();
   }

   /**
    * Leaf printer called only from dumpEjbRef, directly after the reference's optional
    * description.
    */
   public static void dumpEjbRefName( EjbJar_1_1Parser.EjbRefNameData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EjbRefNameData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the reference type text; the value is printed as given, so any spelling or
    * case in the data passes through unchanged.
    */
   public static void dumpEjbRefType( EjbJar_1_1Parser.EjbRefTypeData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EjbRefTypeData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Session and entity beans are held in separate arrays and walked one after the other, so all
    * sessions print before any entity and no interleaving between the two kinds is visible here.
    */
   public static void dumpEnterpriseBeans( EjbJar_1_1Parser.EnterpriseBeansData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EnterpriseBeansData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      EjbJar_1_1Parser.SessionData[] session = data.getSessionArray();
      for ( int i = 0; i < session.length; i++ )
         dumpSession( session[i], indent );
      EjbJar_1_1Parser.EntityData[] entity = data.getEntityArray();
      for ( int i = 0; i < entity.length; i++ )
         dumpEntity( entity[i], indent );
      System.out.println();
   }

   /**
    * Prints an entity bean: first up to twelve optional single children, then five repeated kinds
    * in turn (persistent fields, environment entries, EJB references, security role references,
    * resource references). The single children are the shared bean header plus the entity-only
    * persistence type, primary key class, reentrant flag and primary key field.
    */
   public static void dumpEntity( EjbJar_1_1Parser.EntityData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EntityData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getDisplayName() != null )
         dumpDisplayName( data.getDisplayName(), indent );
      if ( data.getSmallIcon() != null )
         dumpSmallIcon( data.getSmallIcon(), indent );
      if ( data.getLargeIcon() != null )
         dumpLargeIcon( data.getLargeIcon(), indent );
      if ( data.getEjbName() != null )
         dumpEjbName( data.getEjbName(), indent );
      if ( data.getHome() != null )
         dumpHome( data.getHome(), indent );
      if ( data.getRemote() != null )
         dumpRemote( data.getRemote(), indent );
      if ( data.getEjbClass() != null )
         dumpEjbClass( data.getEjbClass(), indent );
      // From here the single children are the ones dumpSession lacks; dumpSession prints session
      // type and transaction type in their place.
      if ( data.getPersistenceType() != null )
         dumpPersistenceType( data.getPersistenceType(), indent );
      if ( data.getPrimKeyClass() != null )
         dumpPrimKeyClass( data.getPrimKeyClass(), indent );
      if ( data.getReentrant() != null )
         dumpReentrant( data.getReentrant(), indent );
      if ( data.getPrimkeyField() != null )
         dumpPrimkeyField( data.getPrimkeyField(), indent );
      // Repeated children follow the single ones, and each array is printed in full before the
      // next kind starts.
      EjbJar_1_1Parser.CmpFieldData[] cmpField = data.getCmpFieldArray();
      for ( int i = 0; i < cmpField.length; i++ )
         dumpCmpField( cmpField[i], indent );
      EjbJar_1_1Parser.EnvEntryData[] envEntry = data.getEnvEntryArray();
      for ( int i = 0; i < envEntry.length; i++ )
         dumpEnvEntry( envEntry[i], indent );
      EjbJar_1_1Parser.EjbRefData[] ejbRef = data.getEjbRefArray();
      for ( int i = 0; i < ejbRef.length; i++ )
         dumpEjbRef( ejbRef[i], indent );
      EjbJar_1_1Parser.SecurityRoleRefData[] securityRoleRef = data.getSecurityRoleRefArray();
      for ( int i = 0; i < securityRoleRef.length; i++ )
         dumpSecurityRoleRef( securityRoleRef[i], indent );
      EjbJar_1_1Parser.ResourceRefData[] resourceRef = data.getResourceRefArray();
      for ( int i = 0; i < resourceRef.length; i++ )
         dumpResourceRef( resourceRef[i], indent );
      System.out.println();
   }

   /**
    * Prints one environment entry as its optional description, name, type and value; both bean
    * printers call it. The value is printed as text with no conversion to the named type.
    */
   public static void dumpEnvEntry( EjbJar_1_1Parser.EnvEntryData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EnvEntryData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getEnvEntryName() != null )
         dumpEnvEntryName( data.getEnvEntryName(), indent );
      if ( data.getEnvEntryType() != null )
         dumpEnvEntryType( data.getEnvEntryType(), indent );
      if ( data.getEnvEntryValue() != null )
         dumpEnvEntryValue( data.getEnvEntryValue(), indent );
      System.out.println();
   }

   /**
    * Leaf printer for an environment entry's name, the second child dumpEnvEntry prints.
    */
   public static void dumpEnvEntryName( EjbJar_1_1Parser.EnvEntryNameData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EnvEntryNameData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for an environment entry's type text, printed as given.
    */
   public static void dumpEnvEntryType( EjbJar_1_1Parser.EnvEntryTypeData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EnvEntryTypeData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the entry's value; an entry with no value prints no EnvEntryValueData block
    * at all, because dumpEnvEntry skips the null child.
    */
   public static void dumpEnvEntryValue( EjbJar_1_1Parser.EnvEntryValueData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "EnvEntryValueData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer called only from dumpCmpField for the persistent field's name.
    */
   public static void dumpFieldName( EjbJar_1_1Parser.FieldNameData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "FieldNameData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the home interface name, shared by dumpSession, dumpEntity and dumpEjbRef.
    */
   public static void dumpHome( EjbJar_1_1Parser.HomeData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "HomeData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the large icon text, used by the jar and both bean printers right after the
    * small icon.
    */
   public static void dumpLargeIcon( EjbJar_1_1Parser.LargeIconData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "LargeIconData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Prints one method element with up to five optional single children. Both
    * dumpContainerTransaction and dumpMethodPermission call it, so the same layout appears under
    * transactions and under permissions, and its parameter list goes one level deeper through
    * dumpMethodParams.
    */
   public static void dumpMethod( EjbJar_1_1Parser.MethodData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "MethodData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getEjbName() != null )
         dumpEjbName( data.getEjbName(), indent );
      if ( data.getMethodIntf() != null )
         dumpMethodIntf( data.getMethodIntf(), indent );
      if ( data.getMethodName() != null )
         dumpMethodName( data.getMethodName(), indent );
      if ( data.getMethodParams() != null )
         dumpMethodParams( data.getMethodParams(), indent );
      System.out.println();
   }

   /**
    * Leaf printer for the method interface text of a method element.
    */
   public static void dumpMethodIntf( EjbJar_1_1Parser.MethodIntfData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "MethodIntfData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for a method's name text, printed literally with no matching against any bean
    * class.
    */
   public static void dumpMethodName( EjbJar_1_1Parser.MethodNameData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "MethodNameData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for one parameter type; dumpMethodParams calls it once per array entry, so
    * parameters print in array order.
    */
   public static void dumpMethodParam( EjbJar_1_1Parser.MethodParamData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "MethodParamData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Even with an empty parameter array, this method still prints its heading and id. That
    * separates a method with an empty parameter list from one whose parameter list is null, which
    * dumpMethod skips entirely.
    */
   public static void dumpMethodParams( EjbJar_1_1Parser.MethodParamsData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "MethodParamsData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      EjbJar_1_1Parser.MethodParamData[] methodParam = data.getMethodParamArray();
      for ( int i = 0; i < methodParam.length; i++ )
         dumpMethodParam( methodParam[i], indent );
      System.out.println();
   }

   /**
    * Prints a method permission as its optional description, then every role name, then every
    * method, so all granted roles appear before the methods they cover. Role names come from an
    * array here, unlike dumpSecurityRole and dumpSecurityRoleRef, which each print a single role
    * name.
    */
   public static void dumpMethodPermission( EjbJar_1_1Parser.MethodPermissionData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "MethodPermissionData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      EjbJar_1_1Parser.RoleNameData[] roleName = data.getRoleNameArray();
      for ( int i = 0; i < roleName.length; i++ )
         dumpRoleName( roleName[i], indent );
      EjbJar_1_1Parser.MethodData[] method = data.getMethodArray();
      for ( int i = 0; i < method.length; i++ )
         dumpMethod( method[i], indent );
      System.out.println();
   }

   /**
    * Leaf printer for an entity's persistence type text, printed as given without checking it
    * against any fixed set of values.
    */
   public static void dumpPersistenceType( EjbJar_1_1Parser.PersistenceTypeData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "PersistenceTypeData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the primary key class name of an entity bean.
    */
   public static void dumpPrimKeyClass( EjbJar_1_1Parser.PrimKeyClassData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "PrimKeyClassData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the primary key field; its label differs in case from PrimKeyClassData
    * because each method prints its own literal heading.
    */
   public static void dumpPrimkeyField( EjbJar_1_1Parser.PrimkeyFieldData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "PrimkeyFieldData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the reentrant flag, which is held as text rather than a boolean, so the raw
    * value appears after the PCDATA label.
    */
   public static void dumpReentrant( EjbJar_1_1Parser.ReentrantData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "ReentrantData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the remote interface name, shared by dumpSession, dumpEntity and dumpEjbRef,
    * each of which prints it right after the home interface when both are present.
    */
   public static void dumpRemote( EjbJar_1_1Parser.RemoteData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "RemoteData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the resource authorization text, the last child dumpResourceRef prints.
    */
   public static void dumpResAuth( EjbJar_1_1Parser.ResAuthData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "ResAuthData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for a resource reference's name, printed right after its optional description.
    */
   public static void dumpResRefName( EjbJar_1_1Parser.ResRefNameData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "ResRefNameData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the resource type text, printed between the reference name and the
    * authorization.
    */
   public static void dumpResType( EjbJar_1_1Parser.ResTypeData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "ResTypeData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Prints one resource reference with four optional single children in the order description,
    * name, type, authorization; both bean printers call it once per entry as their last repeated
    * kind.
    */
   public static void dumpResourceRef( EjbJar_1_1Parser.ResourceRefData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "ResourceRefData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getResRefName() != null )
         dumpResRefName( data.getResRefName(), indent );
      if ( data.getResType() != null )
         dumpResType( data.getResType(), indent );
      if ( data.getResAuth() != null )
         dumpResAuth( data.getResAuth(), indent );
      System.out.println();
   }

   /**
    * Leaf printer for the role a security role reference links to; only dumpSecurityRoleRef calls
    * it, after the referenced role name.
    */
   public static void dumpRoleLink( EjbJar_1_1Parser.RoleLinkData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "RoleLinkData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for a role name, reached three ways: once per entry of a permission's role
    * array, from a security role, and from a security role reference.
    */
   public static void dumpRoleName( EjbJar_1_1Parser.RoleNameData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "RoleNameData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Prints one declared security role with its optional description and role name;
    * dumpAssemblyDescriptor prints all of these before any permission.
    */
   public static void dumpSecurityRole( EjbJar_1_1Parser.SecurityRoleData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "SecurityRoleData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getRoleName() != null )
         dumpRoleName( data.getRoleName(), indent );
      System.out.println();
   }

   /**
    * Prints a security role reference as its optional description, the referenced role name, then
    * the optional link, so a reference without a link shows only the name.
    */
   public static void dumpSecurityRoleRef( EjbJar_1_1Parser.SecurityRoleRefData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "SecurityRoleRefData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getRoleName() != null )
         dumpRoleName( data.getRoleName(), indent );
      if ( data.getRoleLink() != null )
         dumpRoleLink( data.getRoleLink(), indent );
      System.out.println();
   }

   /**
    * Prints a session bean with the same eight header children as dumpEntity, then session type
    * and transaction type in place of the entity-only fields. It then prints the same repeated
    * kinds as an entity, except persistent fields.
    */
   public static void dumpSession( EjbJar_1_1Parser.SessionData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "SessionData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      if ( data.getDescription() != null )
         dumpDescription( data.getDescription(), indent );
      if ( data.getDisplayName() != null )
         dumpDisplayName( data.getDisplayName(), indent );
      if ( data.getSmallIcon() != null )
         dumpSmallIcon( data.getSmallIcon(), indent );
      if ( data.getLargeIcon() != null )
         dumpLargeIcon( data.getLargeIcon(), indent );
      if ( data.getEjbName() != null )
         dumpEjbName( data.getEjbName(), indent );
      if ( data.getHome() != null )
         dumpHome( data.getHome(), indent );
      if ( data.getRemote() != null )
         dumpRemote( data.getRemote(), indent );
      if ( data.getEjbClass() != null )
         dumpEjbClass( data.getEjbClass(), indent );
      if ( data.getSessionType() != null )
         dumpSessionType( data.getSessionType(), indent );
      if ( data.getTransactionType() != null )
         dumpTransactionType( data.getTransactionType(), indent );
      // Session beans have no persistent field array, so the repeated part starts with environment
      // entries.
      EjbJar_1_1Parser.EnvEntryData[] envEntry = data.getEnvEntryArray();
      for ( int i = 0; i < envEntry.length; i++ )
         dumpEnvEntry( envEntry[i], indent );
      EjbJar_1_1Parser.EjbRefData[] ejbRef = data.getEjbRefArray();
      for ( int i = 0; i < ejbRef.length; i++ )
         dumpEjbRef( ejbRef[i], indent );
      EjbJar_1_1Parser.SecurityRoleRefData[] securityRoleRef = data.getSecurityRoleRefArray();
      for ( int i = 0; i < securityRoleRef.length; i++ )
         dumpSecurityRoleRef( securityRoleRef[i], indent );
      EjbJar_1_1Parser.ResourceRefData[] resourceRef = data.getResourceRefArray();
      for ( int i = 0; i < resourceRef.length; i++ )
         dumpResourceRef( resourceRef[i], indent );
      System.out.println();
   }

   /**
    * Leaf printer for a session bean's session type text, printed as given.
    */
   public static void dumpSessionType( EjbJar_1_1Parser.SessionTypeData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "SessionTypeData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for the small icon text, which every caller prints before the large icon.
    */
   public static void dumpSmallIcon( EjbJar_1_1Parser.SmallIconData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "SmallIconData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for a container transaction's attribute, printed before the methods it applies
    * to.
    */
   public static void dumpTransAttribute( EjbJar_1_1Parser.TransAttributeData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "TransAttributeData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

   /**
    * Leaf printer for a session bean's transaction type; dumpEntity has no such child, so this
    * block appears only under SessionData.
    */
   public static void dumpTransactionType( EjbJar_1_1Parser.TransactionTypeData data, String indent )
   {
      System.out.print( indent );
      indent = indent + "    ";
      System.out.println( "TransactionTypeData:" );
      System.out.print( indent );
      System.out.println( "Attribute id = " + data.getId() );
      System.out.print( indent );
      System.out.println( "PCDATA: " + data.getPCDATA() );
      System.out.println();
   }

}
