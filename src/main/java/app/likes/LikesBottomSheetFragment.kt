package app.likes

/** The likes sheet under the name that click handlers use. */
typealias LikesBottomSheetFragment = LikesBottomSheetDialogFragment
