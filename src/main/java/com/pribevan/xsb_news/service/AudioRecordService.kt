/*
 * Keeps each live recorder with its output file in a map keyed by identifier and shared by every
 * instance, so one identifier has at most one recording at a time. start adds the entry only after
 * the recorder has started. stop and cancel take the entry out first and release the recorder
 * whatever stopping does. Every outcome, including duplicate or unknown identifiers, goes to the
 * callback instead of being thrown.
 */
package com.pribevan.xsb_news.service

import android.content.Context
import android.media.MediaRecorder
import java.io.File

/** What a recording call was doing when it reported. */
enum class RecordEvent { START, STOP, CANCEL }

/**
 * Voice recordings for the web pages, each under the page's identifier: start records the microphone
 * to an AAC file in the cache folder, stop ends it and gives the file, cancel ends it and deletes it.
 */
class AudioRecordService(private val context: Context) {

    interface RecordCallback {
        fun onRecordSuccess(identifier: String, filePath: String, event: RecordEvent)
        fun onRecordError(identifier: String, error: Exception, event: RecordEvent)
        fun onRecordAlreadyInProgress(identifier: String)
        fun onRecordNotFound(identifier: String, event: RecordEvent)
        fun onCancelSuccess(identifier: String)
    }

    private class Recording(val recorder: MediaRecorder, val file: File)

    fun start(identifier: String, callback: RecordCallback) {
        if (recordings.containsKey(identifier)) return callback.onRecordAlreadyInProgress(identifier)
        /**
         * The path depends only on the identifier, so a later recording under the same identifier
         * reuses the same file path.
         */
        val file = File(context.cacheDir, "record_$identifier.aac")
        @Suppress("DEPRECATION") val recorder = MediaRecorder()
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            // The recorder is released and never stored, so a retry under the same identifier is
            // not refused.
            recorder.release()
            return callback.onRecordError(identifier, e, RecordEvent.START)
        }
        recordings[identifier] = Recording(recorder, file)
        callback.onRecordSuccess(identifier, "", RecordEvent.START)
    }

    fun stop(identifier: String, callback: RecordCallback) {
        // The entry is removed before stopping, so even a failed stop frees the identifier for a
        // new start.
        val recording = recordings.remove(identifier) ?: return callback.onRecordNotFound(identifier, RecordEvent.STOP)
        try {
            recording.recorder.stop()
        } catch (e: Exception) {
            return callback.onRecordError(identifier, e, RecordEvent.STOP)
        } finally {
            // This runs on both outcomes, and after a failed stop the file is left in place.
            recording.recorder.release()
        }
        callback.onRecordSuccess(identifier, if (recording.file.exists()) recording.file.absolutePath else "", RecordEvent.STOP)
    }

    fun cancel(identifier: String, callback: RecordCallback) {
        val recording = recordings.remove(identifier) ?: return callback.onRecordNotFound(identifier, RecordEvent.CANCEL)
        try {
            recording.recorder.stop()
        } catch (e: Exception) {
            // nothing was recorded yet: the file goes all the same
        }
        recording.recorder.release()
        recording.file.delete()
        callback.onCancelSuccess(identifier)
    }

    companion object {
        /**
         * The map is held in the companion object, so separate service instances share it.
         */
        private val recordings = mutableMapOf<String, Recording>()
    }
}
