/*
 * Declares an empty final class that has no fields, methods or constructors.
 */
package me.bali.home;

public final class App_ComponentTreeDeps {
}
