package barcode.internal;

/**
 * A view of one key's values that other views can be cut from: a part of it refers back here to
 * keep the key in the multimap's map while the whole list has values.
 */
public interface WrappedCollectionInfo {
    // Puts the key's list in the map, after the list was empty.
    void addToMap();

    // Takes the key out of the map once its list is empty.
    void removeIfEmpty();
}
