/*
 * Empty abstract type with no members; ByteArrayMapper.configure registers its class.
 */
package app.support;

public abstract class ImmutableBase {}
