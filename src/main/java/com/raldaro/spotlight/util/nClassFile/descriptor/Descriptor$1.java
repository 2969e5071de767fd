package com.raldaro.spotlight.util.nClassFile.descriptor;

class Descriptor$1
{
}
