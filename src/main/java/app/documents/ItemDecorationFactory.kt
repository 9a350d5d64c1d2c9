package app.documents

import app.common2.systemDpToPx
import recyclerview.ColleaguesDecoration

object ItemDecorationFactory : (xn.b_2, un.a_2) -> ColleaguesDecoration {
    override fun invoke(scope: xn.b_2, params: un.a_2) =
        ColleaguesDecoration(dividerSize = 16.systemDpToPx(),  showFirstDivider = true)
}
