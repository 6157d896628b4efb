/*
 * Declares an empty public class in this package, with no members.
 */
package teldavo.util.butil;

public class ss {}
