// Stand-in for the host's rule failure.
package com.tandbergtv.cms.rules.service.category;

public class RuleExecutionException extends RuntimeException {
    public RuleExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
