package com.raldaro.spotlight.util.nClassFile.component;

/*package*/class LocalVariableTableImpl$1  {
}
