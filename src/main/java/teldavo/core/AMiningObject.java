package teldavo.core;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * AMiningObject is a mining object. It can be any data structure or algorithm
 */
public interface AMiningObject {
}
