/*
 * Public entry point for creating streams, since the delegator and empty-stream classes are
 * package-private.
 */
package com.syrivel.atouch.domain.reactive.stream;

public class StreamFactory {

    public static <T> Stream<T> newStreamDelegator(SubscribableStream<T> delegatedStream) {
        return new StreamDelegator<T>(delegatedStream);
    }

    public static <T> Stream<T> newNullStream() {
        return new NullStream<T>();
    }
}
