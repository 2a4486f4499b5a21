package com.telnedex.parantez;

/**
 * Two constants, returned by MerchantFilter.getListenerType, that tell filter sources apart.
 */
public enum ListenerType {
    DEFAULT,
    RECOMMENDED
}
