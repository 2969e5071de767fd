package com.raldaro.spotlight.util.nClassFile.instruction;

/* synthetic */ class StackChecker$1 { }
