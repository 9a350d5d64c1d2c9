// Stand-in for Firebase's FirebaseApp (Firebase is not part of this build): only the members the
// app calls. The project id comes from the "firebase.project_id" system property, empty if unset.
package com.google.firebase

class FirebaseApp private constructor(val options: FirebaseOptions) {

    class FirebaseOptions(val projectId: String?)

    companion object {
        private val instance = FirebaseApp(FirebaseOptions(System.getProperty("firebase.project_id", "")))

        @JvmStatic
        fun getInstance(): FirebaseApp = instance
    }
}
