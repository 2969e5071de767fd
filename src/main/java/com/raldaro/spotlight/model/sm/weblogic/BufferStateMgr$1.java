package com.raldaro.spotlight.model.sm.weblogic;

/**
 * Has no members and is never referenced in this package.
 */
class BufferStateMgr$1 {

}
