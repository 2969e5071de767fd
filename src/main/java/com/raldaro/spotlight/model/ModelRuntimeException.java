package com.raldaro.spotlight.model;

/**
 * This class is a top level model exception.
 */
public class ModelRuntimeException extends RuntimeException {
    public ModelRuntimeException(){}
    public ModelRuntimeException(String msg){super(msg);}
}
