/*
 * A ModelException subtype signalling that a Pdo was not found, with or without a message.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.model.ModelException;

public class NoSuchPdoException
    extends ModelException {

    public NoSuchPdoException() {
    }

    public NoSuchPdoException(String msg) {
        super(msg);
    }
}
