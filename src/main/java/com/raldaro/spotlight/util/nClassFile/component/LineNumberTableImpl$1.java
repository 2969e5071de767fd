package com.raldaro.spotlight.util.nClassFile.component;

/*package*/class LineNumberTableImpl$1  {
}
