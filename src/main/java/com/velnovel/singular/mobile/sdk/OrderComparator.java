/*
 * Untyped comparator that orders ChartEntry objects in ascending order of getOrder.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.Comparator;

public class OrderComparator implements Comparator {
    public int compare(Object obj1, Object obj2) {
        try {
            // Arguments that are not ChartEntry raise ClassCastException, which is not caught
            // here.
            return compareOrder((ChartEntry) obj1, (ChartEntry) obj2);
        } catch (ItemAccessException ex) {
            return 0;
        }
    }

    public int compareOrder(ChartEntry configuration1, ChartEntry configuration2) {
        int order1;
        int order2;
        try {
            order1 = configuration1.getOrder();
            order2 = configuration2.getOrder();
        } catch (ItemAccessException ex) {
            // An ItemAccessException from either getOrder makes the two entries compare as equal.
            return 0;
        }
        return order1 - order2;
    }
}
