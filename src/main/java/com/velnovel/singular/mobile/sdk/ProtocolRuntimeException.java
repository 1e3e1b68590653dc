/*
 * Unchecked exception declaring nothing of its own, so it has only the implicit no-argument
 * constructor and no message.
 */
package com.velnovel.singular.mobile.sdk;

public class ProtocolRuntimeException extends RuntimeException {

}
