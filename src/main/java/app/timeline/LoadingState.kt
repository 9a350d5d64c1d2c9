package app.timeline

/** Progress of a timeline load, as TimelineFragment shows it. */
enum class LoadingState {
    LOADING,
    SUCCESS,
    ERROR
}
