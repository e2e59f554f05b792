package com.jamdeo.tv.common;

/**
 * Part of the TV middleware stand-in (a device): the data of a DTV notification that the project
 * receives and ignores.
 */
public class AdmCallBackParaClass {
}
