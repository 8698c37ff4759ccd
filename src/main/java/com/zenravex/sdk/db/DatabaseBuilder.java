/*
 * Declares an empty abstract generic base class; subclasses supply all behaviour.
 */
package com.zenravex.sdk.db;

public abstract class DatabaseBuilder<T> {
}
