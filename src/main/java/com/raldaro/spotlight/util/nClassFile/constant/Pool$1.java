package com.raldaro.spotlight.util.nClassFile.constant;

/*synthetic*/ class Pool$1 {


}
