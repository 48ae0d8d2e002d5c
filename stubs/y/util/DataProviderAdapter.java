// Stand-in for the commercial yFiles graph library (not available): a DataProvider with empty answers.
package y.util;

import y.base.DataProvider;

/**
 * A data provider answering null and false; subclasses override what they deliver.
 */
public class DataProviderAdapter implements DataProvider {

    public Object get(Object element){
        return null;
    }

    public boolean getBool(Object element){
        return false;
    }
}
