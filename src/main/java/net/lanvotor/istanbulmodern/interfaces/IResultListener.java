/*
 * Callback for a finished task, carrying the caller's id, OK or cancel, and an untyped result.
 */
package net.lanvotor.istanbulmodern.interfaces;

public interface IResultListener {

    enum RESULT_CODE {
        RESULT_OK, RESULT_CANCEL
    }

    void onResult(int id, RESULT_CODE resultCode, Object obj);
}
