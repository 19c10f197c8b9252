// Stand-in for the host's title failure.
package com.tandbergtv.watchpoint.pmm.core;

public class TitleValidationException extends Exception {
    public TitleValidationException(String message) {
        super(message);
    }
}
