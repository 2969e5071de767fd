package com.raldaro.spotlight.parser;

/**
 * Empty placeholder class with no members or behaviour.
 */
class WebApp_2_3Parser$1
{
}
