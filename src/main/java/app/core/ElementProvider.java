package app.core;

import java.util.List;

/**
 * Interface that adds one keyed list lookup to BaseInterface.
 */
public interface ElementProvider extends BaseInterface {
    /**
     * @return a list for the given key.
     */
    List getList(Object key);
}
