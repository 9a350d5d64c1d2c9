package app.fileupload;

public final class TermsFunction implements jh.f_2 {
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
    public final Object d(Object value) {
        switch(kind) {
            case 0: {
                eh.i_2 hasToAgreeTerms;
                // When false, the stored preference is not read, and a stream built from FALSE is
                // returned.
                if ((Boolean) value) {
                    hasToAgreeTerms = ((xa.e_2) viewModel.preferenceStore.rxPreferences.a("has_to_agree_terms", Boolean.FALSE)).e;
                } else {
                    hasToAgreeTerms = eh.i_2.p(Boolean.FALSE);
                }
                return hasToAgreeTerms;
            }
            case 1: {
                // The String input is ignored; the result depends only on the news, blog and
                // timeline features.
                String ignored = (String) value;
                return viewModel.features.isNewsEnabled() || viewModel.features.isBlogEnabled()
                        || viewModel.features.isTimelineEnabled();
            }
            default:
                // Other kinds gate the Boolean on the contacts feature; null throws on unboxing.
                return ((Boolean) value).booleanValue() && viewModel.features.isContactsEnabled();
        }
    }
}
