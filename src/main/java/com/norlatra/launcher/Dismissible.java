/*
 * An empty interface: implementing it adds a type tag and no methods.
 */
package com.norlatra.launcher;

public interface Dismissible {
}
