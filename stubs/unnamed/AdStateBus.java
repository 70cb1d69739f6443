// Stand-in for the ad mediation SDK's ad-state stream: emits true whenever ads are ready to show again.
package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class AdStateBus {

    private static final PublishSubject<Boolean> STATE = PublishSubject.create();

    public static Observable<Boolean> observe() {
        return STATE;
    }

    public static void post(boolean ready) {
        STATE.onNext(ready);
    }
}
