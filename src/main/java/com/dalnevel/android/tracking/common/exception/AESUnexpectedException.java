/*
 * An unchecked exception that only carries a cause, so methods can throw it undeclared.
 */
package com.dalnevel.android.tracking.common.exception;

public class AESUnexpectedException extends RuntimeException
{
  public AESUnexpectedException(Throwable cause) {
    super(cause);
  }
}
