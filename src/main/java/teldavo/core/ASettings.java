package teldavo.core;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * ASettings is a basical set of settings used by different types of algorithms.
 * It is used for classifier, rules or clustering algorithms settings.
 */
public interface ASettings extends AMiningObject {

    /** Returns true if settings is good for this settings type. */
    public boolean verify();

    /** Primary decision value for classification. */
    public String getPrimaryDecClassName();

    /** Factory that will generate a mining object. */
    public String getClassFactoryName();

}
