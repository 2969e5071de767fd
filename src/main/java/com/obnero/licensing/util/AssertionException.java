package com.obnero.licensing.util;

/**
 * Thrown by {@link Debug#assertThat} when debugging is enabled and an assertion is false.
 */
public class AssertionException extends RuntimeException
{
    public AssertionException()
    {
    }

    public AssertionException(String message)
    {
        super(message);
    }
}
