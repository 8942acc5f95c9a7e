/*
 * Abstract presenter whose subclasses implement create, update and delete, each taking a parameter
 * map.
 */
package cn.selvolix.commonbiz.ui.presenter;

import java.util.HashMap;

public abstract class BaseCudPresenter<V> extends BasePresenter<V> {
    public abstract void create(HashMap<String, Object> params);

    public abstract void update(HashMap<String, Object> params);

    public abstract void delete(HashMap<String, Object> params);
}
