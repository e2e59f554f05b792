package com.jamdeo.tv.atv;

/**
 * Part of the TV middleware stand-in (a device): the parameters of an ATV auto scan.
 */
public class AtvScanParameters {
}
