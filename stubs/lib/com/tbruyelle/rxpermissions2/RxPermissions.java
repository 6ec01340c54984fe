// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks Android for runtime permissions and emits the answers.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * Permissions already held are answered at once. For the others a headless fragment is added to the
 * activity (which must be a FragmentActivity) and asks Android; its onRequestPermissionsResult emits
 * the answers.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;
    private final Activity mActivity;

    public RxPermissions(@NonNull Activity activity) {
        mActivity = activity;
    }

    /** One Boolean: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().toObservable().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> answers) {
                for (Permission p : answers) {
                    if (!p.granted) return false;
                }
                return true;
            }
        });
    }

    /** One Permission per name, in the order asked. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
                }
                if (missing.isEmpty()) {
                    for (String p : permissions) emitter.onNext(new Permission(p, true, false));
                    emitter.onComplete();
                    return;
                }
                FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
                // A new fragment is added for each request and removed once it is answered,
                // whereas the library keeps a single fragment under this tag and reuses it.
                RequestFragment fragment = new RequestFragment();
                fragment.permissions = permissions;
                fragment.emitter = emitter;
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
                fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
        });
    }

    /** Receives Android's answer and removes itself. */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) return;
            for (String p : permissions) {
                emitter.onNext(new Permission(p, ContextCompat.checkSelfPermission(getActivity(), p) == PackageManager.PERMISSION_GRANTED
                        || granted(p, names, grantResults), shouldShowRequestPermissionRationale(p)));
            }
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private static boolean granted(String p, String[] names, int[] results) {
            for (int i = 0; i < names.length && i < results.length; i++) {
                if (names[i].equals(p)) return results[i] == PackageManager.PERMISSION_GRANTED;
            }
            return false;
        }
    }
}
