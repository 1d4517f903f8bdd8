package app.core;

import android.os.IInterface;

/**
 * The certificate data service: a code and a wrapped object (calls 2 and 1 of CertDataBinder).
 */
public interface CertDataSource extends IInterface {
    int getCode();

    IObjectWrapper getObjectWrapper();
}
