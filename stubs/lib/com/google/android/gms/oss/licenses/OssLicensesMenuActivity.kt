// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (not served here): the
// settings' "open source licences" screen. The real one lists the licences its Gradle plugin
// collects at build time; this build has no such list, so the screen says so.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Open source licences"
        setContentView(TextView(this).apply {
            id = android.R.id.text1
            setPadding(32, 32, 32, 32)
            text = "No licence list is bundled with this build."
        })
    }
}
