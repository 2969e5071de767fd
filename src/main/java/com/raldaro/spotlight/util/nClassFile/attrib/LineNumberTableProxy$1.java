package com.raldaro.spotlight.util.nClassFile.attrib;

/* synthetic */ class LineNumberTableProxy$1 {
}
