package com.talmevex.adsdk.base.http;

/**
 * What a request's callback makes of an HTTP response: the raw stream or the text read from it.
 */
public interface Payload<T> {
}
