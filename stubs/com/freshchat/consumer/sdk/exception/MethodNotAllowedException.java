// Stand-in for the Freshchat SDK's MethodNotAllowedException (com.freshchat.consumer.sdk.exception),
// which no registry here serves: thrown by the user calls Freshchat does not allow.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
