package com.raldaro.spotlight.util.attributeHierarchy;

/**
 * Empty class with no members.
 */
class HierarchicalAttributesHelper$1
{
}
