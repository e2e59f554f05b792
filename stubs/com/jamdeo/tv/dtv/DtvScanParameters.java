package com.jamdeo.tv.dtv;

/**
 * Part of the TV middleware stand-in (a device): the parameters of a DTV scan, kept in the order
 * given.
 */
public class DtvScanParameters {
    public final int[] values;

    public DtvScanParameters(int... values) {
        this.values = values.clone();
    }
}
