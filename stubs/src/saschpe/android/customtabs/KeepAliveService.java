/*
 * Part of the replacement for saschpe's customtabs library (not served here): the service a
 * browser binds to while a custom tab shows, which keeps the app's process alive. Needs a
 * <service android:name="saschpe.android.customtabs.KeepAliveService" android:exported="true" />
 * entry in the manifest.
 */
package saschpe.android.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KeepAliveService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
