/*
 * Used as a flatMap function: each string in the reply's Data becomes one long Toast bound to the
 * launch screen, in list order, but none is shown here. An empty list completes at once with no
 * Toasts.
 */
package core;

import android.widget.Toast;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.ApiResponse;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns the reply's notices into Toasts for the launch screen.
 */
public class NotificationMapper implements Func1<ApiResponse<List<String>>, Observable<Toast>> {

    private final WelcomePageActivity activity;

    public NotificationMapper(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Toast> call(ApiResponse<List<String>> reply) {
        return Observable.from(reply.Data).map(notice -> Toast.makeText(activity, notice, Toast.LENGTH_LONG));
    }
}
