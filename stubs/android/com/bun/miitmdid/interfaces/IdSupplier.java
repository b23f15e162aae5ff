/* Stand-in for the MSA OAID helper (a device identifier service); see stubs/README.md. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
