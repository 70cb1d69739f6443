/*
 * An IOException that carries only a message, with serial version 1.
 */
package unnamed;

import java.io.IOException;

public final class IoFailureException
        extends IOException {
  private static final long serialVersionUID = 1L;

  public IoFailureException(String message) {
    super(message);
  }
}
