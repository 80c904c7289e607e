/*
 * Checks whether any package from a fixed list is installed on the device. It asks the
 * PackageManager for each name and treats NameNotFoundException as meaning the package is absent.
 * Both public methods get the list from getDangerousAppsList and walk it the same way:
 * hasNetworkDebuggingApps returns only yes or no and logs each hit, while getDetectedDangerousApps
 * returns the display labels of the hits. No state is kept between calls, so every call decodes
 * the list and repeats every lookup.
 */
package com.brivetor.android.core.security

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class NetworkSecurityManager @Inject constructor(
    private val context: Context
) {
    
    /**
     * Check if any of the listed packages is installed
     * @return true if at least one listed package is detected
     */
    fun hasNetworkDebuggingApps(): Boolean {
        // The list is rebuilt and decoded on each call; nothing is cached in a field, so repeated
        // checks pay the full decoding cost again.
        val dangerousApps = getDangerousAppsList()
        val pm = context.packageManager
        // Kept only so the hits can be counted and named in the log below; the Boolean result
        // depends just on whether this list ends up empty.
        val detectedApps = mutableListOf<String>()
        
        dangerousApps.forEach { packageName ->
            try {
                // Flags 0 request no extra package data. The returned value is ignored: reaching
                // the next line means the lookup succeeded, while a missing package throws
                // NameNotFoundException and is skipped.
                pm.getPackageInfo(packageName, 0)
                detectedApps.add(packageName)
                Timber.w("🚨 Dangerous app detected: $packageName")
            } catch (e: PackageManager.NameNotFoundException) {
                // App not found, continue
            }
        }
        
        // A name that occurs more than once in the list is added once per occurrence, so the
        // logged total counts matched list entries, not distinct packages.
        if (detectedApps.isNotEmpty()) {
            Timber.w("🚨 Total dangerous apps detected: ${detectedApps.size}")
            Timber.w("🚨 Detected apps: ${detectedApps.joinToString(", ")}")
            return true
        }
        
        return false
    }
    
    /**
     * Get the labels of the installed listed packages, falling back to the package name
     */
    fun getDetectedDangerousApps(): List<String> {
        val dangerousApps = getDangerousAppsList()
        val pm = context.packageManager
        val detectedApps = mutableListOf<String>()
        
        dangerousApps.forEach { packageName ->
            try {
                // Same lookup as in hasNetworkDebuggingApps, but the returned PackageInfo is kept
                // so its label can be read.
                val packageInfo = pm.getPackageInfo(packageName, 0)
                // applicationInfo is nullable on PackageInfo, so a missing one falls back to the
                // raw dotted package name; otherwise the user-visible label from the
                // PackageManager is used.
                val appName = packageInfo.applicationInfo?.let { 
                    pm.getApplicationLabel(it).toString() 
                } ?: packageName
                // Results follow list order, and repeated list entries give repeated labels; an
                // empty result means no listed package was found.
                detectedApps.add(appName)
            } catch (e: PackageManager.NameNotFoundException) {
                // App not found, continue
            }
        }
        
        return detectedApps
    }
    
    /**
     * Package names stored Base64-encoded and decoded on each call
     */
    private fun getDangerousAppsList(): Array<String> {
        // Entries are kept Base64-encoded in source and decoded with Base64.DEFAULT on every call,
        // and String(bytes) uses the platform default charset. An entry that is not valid Base64
        // would make Base64.decode throw IllegalArgumentException, which neither caller catches.
        val encodedApps = arrayOf(
            "Y29tLmd1b3NoaS5odHRwY2FuYXJ5",
            "Y29tLmd1b3NoaS5odHRwY2FuYXJ5LnByZW1pdW0=",
            "Y29tLmd1b3NoaS5odHRwY2FuYXJ5LnBybw==",
            "Y29tLmVnb3JvdmFuZHJleXJtLnBjYXByZW1vdGU=",
            "YXBwLmdyZXlzaGlydHMuc3NsY2FwdHVyZQ==",
            "Y29tLnBhY2thZ2VzbmlmZmVyLmZydHBhcmxhaw==",
            "Y29tLm1pbmh1aS5uZXR3b3JrY2FwdHVyZQ==",
            "Y29tLm1pbmh1aS53aWZpYW5hbHl6ZXI=",
            "Y29tLmNoYXJsZXNwcm94eS5jaGFybGVz",
            "Y29tLnhrNzIuY2hhcmxlcw==",
            "YnVycC5zdWl0ZS5tb2JpbGU=",
            "Y29tLnBvcnRzd2lnZ2VyLmJ1cnA=",
            "Y29tLnRlbGVyaWsuZmlkZGxlcg==",
            "Y29tLnByb2dyZXNzLmZpZGRsZXI=",
            "YXBwLmdyZXlzaGlydHMuc3NsY2FwdHVyZQ==",
            "Y29tLmVtYW51ZWxlZi5yZW1vdGVfY2FwdHVyZQ==",
            "Y29tLnBhY2thZ2VzbmlmZmVyLmZydHBhcmxhaw==",
            "Y29tLmZhcnByb2Mud2lmaS5hbmFseXplcg==",
            "Y29tLnZyZW0ud2lmaWFuYWx5emVy",
            "Y29tLndpZmkuYW5hbHl6ZXI=",
            "Y29tLmFuZHJvaWQuZGV2ZWxvcG1lbnQ=",
            "Y29tLmFuZHJvaWQuZGV2ZWxvcG1lbnRfc2V0dGluZ3M=",
            "amFja3BhbC5hbmRyb2lkdGVybQ==",
            "Y29tLmFpZGUudWk=",
            "Y29tLnRlcm11eA==",
            "Y29tLnRlcm11eC5hcGk=",
            "Y29tLnRlcm11eC5ib290",
            "Y29tLnRlcm11eC5zdHlsaW5n",
            "Y29tLnRlcm11eC50YXNrZXI=",
            "Y29tLnRlcm11eC53aWRnZXQ=",
            "cmUuZnJpZGEuc2VydmVy",
            "Y29tLmFuZHJvaWQuZnJpZGE=",
            "Y29tLmZyaWRhLnNlcnZlcg==",
            "ZGUucm9idi5hbmRyb2lkLnhwb3NlZC5pbnN0YWxsZXI=",
            "b3JnLm1lb3djYXQuZWR4cG9zZWQubWFuYWdlcg==",
            "dG9wLmNhbnlpZS5kcmVhbWxhbmQubWFuYWdlcg==",
            "Y29tLnNvbG9oc3UuYW5kcm9pZC5lZHhwLm1hbmFnZXI=",
            "Y29tLmRpbW9udmlkZW8ubHVja3lwYXRjaGVy",
            "Y29tLmNoZWxwdXMubGFja3lwYXRjaA==",
            "Y29tLmZvcnBkYS5scA==",
            "Y29tLmFuZHJvaWQudmVuZGluZy5iaWxsaW5nLkluQXBwQmlsbGluZ1NlcnZpY2UuTFVDSw==",
            "cnUuVWJMQkJSTGYuakdWTk5BVg==",
            "b3JnLmdhbWVndWFyZGlhbg==",
            "Y29tLmNpaC5nYW1lX2NpaA==",
            "Y24ubWFvY2FpLmNoZWF0ZHJvaWQ=",
            "Y29tLnNidG9vbHMuZ2FtZWhhY2sudWk=",
            "Y29tLmFwcGxpc3RvLmFwcGNsb25lcg==",
            "Y29tLm5vc2h1Zm91LmFuZHJvaWQuc3U=",
            "Y29tLm5vc2h1Zm91LmFuZHJvaWQuc3UuZWxpdGU=",
            "ZXUuY2hhaW5maXJlLnN1cGVyc3U=",
            "Y29tLmtvdXNoaWtkdXR0YS5zdXBlcnVzZXI=",
            "Y29tLnRoaXJkcGFydHkuc3VwZXJ1c2Vy",
            "Y29tLnllbGxvd2VzLnN1",
            "Y29tLnRvcGpvaG53dS5tYWdpc2s=",
            "Y29tLmtpbmdyb290Lmtpbmd1c2Vy",
            "Y29tLmtpbmdvdXNlci5jb20=",
            "Y29tLmVnb3JvdmFuZHJleXJtLnBjYXByZW1vdGU=",
            "Y29tLmd1b3NoaS5odHRwY2FuYXJ5LnByZW1pdW0=",
            "Y29tLmFuZHJvaWQucmV2ZXJzZS5lbmdpbmVlcmluZw==",
            "Y29tLmFuZHJvaWQuZGRtcw==",
            "Y29tLmFuZHJvaWQuaGllcmFyY2h5dmlld2Vy",
            "Y29tLmFuZHJvaWQudHJhY2V2aWV3",
            "Y29tLmFuZHJvaWQudWlhdXRvbWF0b3I=",
            "Y29tLmdtYWlsLmhlYWdvby5hcGtlZGl0b3I=",
            "Y29tLmdtYWlsLmhlYWdvby5hcGtlZGl0b3IucHJv",
            "Y29tLnNwZWVkc29mdHdhcmUucm9vdGV4cGxvcmVy",
            "Y29tLmpydW1teS5yb290LmJyb3dzZXJmcmVl",
            "Y29tLmpydW1teS5yb290LmJyb3dzZXI=",
            "Y29tLmFudGl2aXJ1cw==",
            "Y29tLm5ldG1vbml0b3I=",
            "Y29tLm5ldHdvcmttb25pdG9y",
            "Y29tLnRyYWZmaWNtb25pdG9y",
        )
        
        // Decode all Base64 strings
        return encodedApps.map { String(Base64.decode(it, Base64.DEFAULT)) }.toTypedArray()
    }
}
