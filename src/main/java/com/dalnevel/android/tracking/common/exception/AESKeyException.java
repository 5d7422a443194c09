/*
 * A checked exception that only carries a cause, so callers must catch or declare it.
 */
package com.dalnevel.android.tracking.common.exception;

public class AESKeyException extends Exception
{
  public AESKeyException(Throwable cause) {
    super(cause);
  }
}
