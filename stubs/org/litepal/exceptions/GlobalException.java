// Stand-in for the LitePal library (org.litepal), which no registry here serves: only the members
// this project calls, over Android's SQLite.
package org.litepal.exceptions;

public class GlobalException extends RuntimeException {
    public GlobalException(String message, Throwable cause) {
        super(message, cause);
    }
}
