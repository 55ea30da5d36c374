package common;

/**
 * Common type of the items in the mixed notice / advertisement lists (see newdesign.MyAdapter).
 */
public interface AdvertiseInterface {
    void onReceive();
}
