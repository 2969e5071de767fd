/*
 * Raised by ProcessorFactory when no Processor class can be named, loaded or instantiated; the
 * message holds the source or processor class name.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.model.ModelException;

public class NoSuchProcessorException
    extends ModelException {

    public NoSuchProcessorException() {
    }

    public NoSuchProcessorException(String msg) {
        super(msg);
    }
}
