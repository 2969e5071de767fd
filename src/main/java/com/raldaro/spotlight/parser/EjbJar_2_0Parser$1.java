package com.raldaro.spotlight.parser;

/**
 * Empty placeholder class with no members or behaviour.
 */
class EjbJar_2_0Parser$1
{
}
