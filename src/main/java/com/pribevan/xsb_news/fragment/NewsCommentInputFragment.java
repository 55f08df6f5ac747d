/*
 * Shows a dialog at the bottom of the screen with a comment field and a send button, plus a record
 * button when it is opened in voice mode. Send trims the text, refuses it when empty, and
 * otherwise posts the caller's request; on success it closes the box and runs onSent. The record
 * button toggles start and stop through AudioRecordService, keyed by the request id. Only the
 * record callback sets the shared recording flag, and the page's listener is told of each change.
 */
package com.pribevan.xsb_news.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pribevan.application.NewsApplication;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.service.AudioRecordService;
import com.pribevan.xsb_news.service.RecordEvent;

/**
 * The comment box of a live page: the text goes to the live's comments. In voice mode the button
 * records (the page's player is muted meanwhile through the recording listener), asking for the
 * microphone (request 1020) first.
 */
public class NewsCommentInputFragment extends DialogFragment {
    public interface OnStartRecordingListener {
        void onStartRecording();

        void onStopRecording();
    }

    public static final int RECORD_PERMISSION_REQUEST_CODE = 1020;
    private NewsDetailLiveCommentRequest request;
    private boolean voice, recording;
    private OnStartRecordingListener listener;
    private Runnable onSent;
    private TextView record;

    /**
     * The request, mode and callbacks go into fields set before show, so onCreateDialog can read
     * them when it builds the dialog.
     */
    public static NewsCommentInputFragment show(FragmentManager manager, NewsDetailLiveCommentRequest request, boolean voice,
                                                OnStartRecordingListener listener, Runnable onSent) {
        NewsCommentInputFragment fragment = new NewsCommentInputFragment();
        fragment.request = request;
        fragment.voice = voice;
        fragment.listener = listener;
        fragment.onSent = onSent;
        fragment.show(manager, "NewsCommentInputFragment");
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.news_fragment_comment_input);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        EditText input = dialog.findViewById(R.id.et_comment);
        record = dialog.findViewById(R.id.tv_record);
        // The record button is in the layout in both modes and is only hidden when voice is false.
        record.setVisibility(voice ? android.view.View.VISIBLE : android.view.View.GONE);
        // A tap while recording stops it. Otherwise recording starts at once if the microphone is
        // granted, or the activity is asked for it; in that case the answer must be passed on to
        // onRequestPermissionsResult before recording begins.
        record.setOnClickListener(v -> {
            if (recording) stopRecording();
            else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) startRecording();
            else requireActivity().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
        });
        dialog.findViewById(R.id.tv_send).setOnClickListener(v -> {
            // The trimmed text is written into the caller's own request object. A text made only
            // of spaces becomes empty and is refused with a toast before any network call.
            request.content = input.getText().toString().trim();
            if (request.content.isEmpty()) {
                ToastUtils.show(requireContext(), getString(R.string.news_comment_input_empty));
                return;
            }
            NetGo.go(NewsApplication.getApi().postLiveComment(request), result -> {
                ToastUtils.show(v.getContext(), getString(R.string.news_comment_sent));
                // dismissAllowingStateLoss lets the box close even when the answer arrives after
                // the host has saved its state. On failure only the message is shown, so the typed
                // text stays in the box.
                dismissAllowingStateLoss();
                if (onSent != null) onSent.run();
                return null;
            }, (message, code) -> {
                ToastUtils.show(v.getContext(), message);
                return null;
            });
        });
        return dialog;
    }

    private final AudioRecordService.RecordCallback recordCallback = new AudioRecordService.RecordCallback() {
        public void onRecordSuccess(String identifier, String filePath, RecordEvent event) {
            // Only a START event counts as recording, so any other successful event, such as a
            // stop, sets the flag back to false and the button text back to record.
            recording = event == RecordEvent.START;
            record.setText(recording ? R.string.news_comment_record_stop : R.string.news_comment_record);
            if (listener == null) return;
            if (recording) listener.onStartRecording(); else listener.onStopRecording();
        }

        public void onRecordError(String identifier, Exception error, RecordEvent event) {
            ToastUtils.show(record.getContext(), error.getMessage());
        }

        public void onRecordAlreadyInProgress(String identifier) {
        }

        public void onRecordNotFound(String identifier, RecordEvent event) {
        }

        public void onCancelSuccess(String identifier) {
        }
    };

    /**
     * A new AudioRecordService is made on each call; start and stop meet through request.id, so a
     * stop finds the recording that was started under the same id.
     */
    private void startRecording() {
        new AudioRecordService(requireContext()).start(request.id, recordCallback);
    }

    private void stopRecording() {
        new AudioRecordService(requireContext()).stop(request.id, recordCallback);
    }

    /** The page went to the background: a recording stops. */
    public void onActivityPause() {
        if (recording) stopRecording();
    }

    /** Closing the box ends a recording. */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (recording) stopRecording();
        super.onDismiss(dialog);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /** The microphone answer for a voice comment. */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, matching the single permission asked for; a denial or
        // another request code leaves the box idle.
        if (requestCode == RECORD_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }
}
