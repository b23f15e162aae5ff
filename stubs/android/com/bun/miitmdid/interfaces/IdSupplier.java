/* Stand-in for the MSA OAID helper (a device identifier service); README.md names it. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
