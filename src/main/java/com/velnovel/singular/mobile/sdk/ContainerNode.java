package com.velnovel.singular.mobile.sdk;

public interface ContainerNode {

  /**
   * Return the name of this container.
   *
   * @return String
   */
  public String getName();

  /**
   * Find the sub-node by name
   *
   * @param name String
   * @return SubNode
   */
  public SubNode findByName(String name);

  /**
   * @return String
   */
  public String getPath();

  /**
   * Return all sub-nodes under this container.
   *
   * @return SubNode[]
   */
  public SubNode[] getChildren();

  /**
   * Return the number of sub-nodes
   * @return int
   */
  public int size();

  /**
   * Get the sub node by index
   *
   * @param i int
   * @return SubNode
   */
  public SubNode get(int i);

}
