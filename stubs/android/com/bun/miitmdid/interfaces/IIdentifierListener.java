/* Stand-in for the MSA OAID helper (a device identifier service); README.md names it. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
