package com.raldaro.spotlight.util.nClassFile.attrib;

/* synthetic */ class LocalVariableTableProxy$1 {
}
