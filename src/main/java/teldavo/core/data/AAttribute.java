package teldavo.core.data;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * AAttribute is a dara table column.
 */
public interface AAttribute {

    /** Returns an attribute name */
    public String getName();

    /** Sets an attribute name */
    public void setName( String name );

    /** Returns an attribute value given by name. */
    public AValue getValue( String name );

    /** Returns initialization value. */
    public AValue getInitValue();

    /** Returns  string with attribute information. */
    @Override
    public String toString();

}
