/*
 * RxJava mapping function over a HomeViewModel whose input and output types depend on kind. Kind 0
 * maps a Boolean to an Observable of the stored has_to_agree_terms preference (default false), or
 * to a single false. Kind 1 returns whether news or personal timeline access is on. Other kinds
 * AND an incoming Boolean with colleague-list access.
 */
package app.fileupload;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class TermsFunction implements Function<Object, Object> {
    public final int kind;
    public final HomeViewModel viewModel;

    public TermsFunction(final HomeViewModel viewModel, final int kind) {
        this.kind = kind;
        switch(kind) {
            case 1:
                this.viewModel = viewModel;
                break;
            default:
                this.viewModel = viewModel;
        }
    }

    @Override
    public final Object apply(Object value) {
        switch(kind) {
            case 0: {
                Observable<Boolean> hasToAgreeTerms;
                if ((Boolean) value) {
                    hasToAgreeTerms = viewModel.getPreferenceStore().getBoolean("has_to_agree_terms", Boolean.FALSE).asObservable();
                } else {
                    // When the input is false the preference is not read at all, and the result
                    // emits false once.
                    hasToAgreeTerms = Observable.just(Boolean.FALSE);
                }
                return hasToAgreeTerms;
            }
            case 1: {
                // The String input is ignored; the result depends only on the news and
                // timeline features.
                String ignored = (String) value;
                return viewModel.getFeatureManager().hasNewsAccess() || viewModel.getFeatureManager().hasPersonalTimelineAccess();
            }
            default:
                // && short-circuits, so a false input skips the colleague-list check entirely.
                return ((Boolean) value).booleanValue() && viewModel.getSharedPrefsStorage().canAccessColleagueList();
        }
    }
}
