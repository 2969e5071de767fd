package com.raldaro.spotlight.parser;

/**
 * Empty placeholder class with no members or behaviour.
 */
class WebApp_2_2Parser$1
{
}
