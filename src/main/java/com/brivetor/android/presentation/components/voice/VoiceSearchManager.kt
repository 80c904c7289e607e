/*
 * Wraps a platform SpeechRecognizer for one-shot search input. Callers check isAvailable and
 * hasAudioPermission, and ask with requestAudioPermission if needed, before calling
 * startListening. Each startListening destroys the previous recogniser and creates a new one. The
 * new one's listener reports one result or one error and then destroys itself. Partial results and
 * audio events are ignored.
 */
package com.brivetor.android.presentation.components.voice

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Voice input for search over the platform SpeechRecognizer.
 */
class VoiceSearchManager(private val context: Context) {

    /**
     * The recogniser from the latest startListening, kept so the next call can destroy it first.
     */
    private var recognizer: SpeechRecognizer? = null

    fun hasAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    fun requestAudioPermission(activity: Activity) {
        // The user's answer arrives in the activity's onRequestPermissionsResult under
        // REQUEST_CODE; this class does not read it.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE)
    }

    fun isAvailable(): Boolean = SpeechRecognizer.isRecognitionAvailable(context)

    /**
     * Reports the best match once through onResult, or the recogniser's error code through onError.
     */
    fun startListening(onResult: (String) -> Unit, onError: (String) -> Unit) {
        // Destroying the previous recogniser first stops an earlier session from still delivering
        // results to old callbacks.
        recognizer?.destroy()
        val speech = SpeechRecognizer.createSpeechRecognizer(context)
        recognizer = speech
        val fail = onError
        speech.setRecognitionListener(object : RecognitionListener {
            override fun onResults(results: Bundle?) {
                val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                // Example: results ["play movies", "play movie"] give "play movies". A missing
                // bundle, an empty list or a blank first entry reports "no_match" instead.
                if (text.isNullOrBlank()) fail("no_match") else onResult(text)
                speech.destroy()
            }

            override fun onError(error: Int) {
                // The error is the recogniser's integer error code passed on as text, so callers
                // compare against the numeric string.
                fail(error.toString())
                speech.destroy()
            }

            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onPartialResults(partialResults: Bundle?) {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
        // Uses the free-form language model with no language extra, so the recogniser's default
        // language applies.
        speech.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        )
    }

    private companion object {
        const val REQUEST_CODE = 4201
    }
}
