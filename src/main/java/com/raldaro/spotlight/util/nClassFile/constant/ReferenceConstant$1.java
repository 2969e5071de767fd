package com.raldaro.spotlight.util.nClassFile.constant;

/*synthetic*/ class ReferenceConstant$1 {


}
