package com.raldaro.spotlight.util.nClassFile.constant;

/*synthetic*/ class NatConstant$1 {


}
