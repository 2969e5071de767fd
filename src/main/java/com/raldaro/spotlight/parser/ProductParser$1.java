package com.raldaro.spotlight.parser;

/**
 * Empty placeholder class with no members or behaviour.
 */
class ProductParser$1
{
}
