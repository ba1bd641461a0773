/*
 * Contract for store screens; buyName and buyMode report strings, and setUnAccees takes a
 * visibility.
 */
package com.teldevo.barandeh.Main.Store;

public interface storeParent {

    void setUnAccees(int visibility);

    void bazzarFinish();

    String buyName();

    String buyMode();

}
