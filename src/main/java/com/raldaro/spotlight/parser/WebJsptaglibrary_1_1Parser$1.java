package com.raldaro.spotlight.parser;

/**
 * Holds no fields or methods, so it carries no parsing state.
 */
class WebJsptaglibrary_1_1Parser$1 {

}
