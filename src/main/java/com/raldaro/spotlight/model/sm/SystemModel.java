package com.raldaro.spotlight.model.sm;

import java.util.Collection;

/**
 * This interface defines the contract between internal system model
 * implementation and external users.
 */
public interface SystemModel
{
  /**
   * Get the collection of domains and their systems.
   *
   * @return System IDs.
   */
  Collection getDomains();


  /**
   * Get the collection of entry points to a system domain.
   *
   * @param type System domain ID.
   * @return Entry point Pdo's.
   */
  Collection getEntryPoints(int type);


  /**
   * Get the top N SQL statements.
   *
   * @param topN number of top SQL statements to return.
   * @return Collection of SQL statements.
   */
  Collection getTopSqlStatements(int topN);


  /**
   * Get a list of nodes of a specific type relative to a base node.
   * For instance, one may want to obtain a list of PDO's relative to
   * a system.
   *
   * @param baseNode Base node.
   * @param typeName Type name.
   * @return Collection of SystemNode's.
   */
  Collection getTypeNodes(SystemNode baseNode, String typeName);


  /**
   * Add a system model listener.
   *
   * @param listener a system model listener
   */
  void addSystemModelListener(SystemModelListener listener);



  /**
   * Remove a system model listener.
   *
   * @param listener a system model listener
   */
  void removeSystemModelListener(SystemModelListener listener);



  /**
   * Get the node for a given name.
   *
   * @param name Full name of a system model entity.
   * @return Node or <code>null</code> if no such name.
   */
  SystemNode getNode(Name name);


} // interface SystemModel
