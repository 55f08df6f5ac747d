/*
 * Turns audio-record service events into JSON replies to a JS proxy on the startRecord, stopRecord
 * and cancelRecord channels. The RecordEvent given with each error, missing record or success
 * picks the channel. Success replies carry the recordId and, on stop, the audio path.
 */
package com.pribevan.web.weblistener

import android.text.TextUtils
import com.pribevan.web.bean.JsResponse
import com.pribevan.xsb_news.service.AudioRecordService
import com.pribevan.xsb_news.service.RecordEvent

/**
 * 音频录制业务回调
 */
class ServiceRecordCallback(private val jsProxy: JsProxy<*>) : AudioRecordService.RecordCallback {
    override fun onCancelSuccess(identifier: String) {
        jsProxy.onResult("cancelRecord", JsResponse(1).put("recordId",identifier).toJsonString())
    }

    override fun onRecordAlreadyInProgress(identifier: String) {
        // Code 11002 is also used for the record-not-found replies below.
        jsProxy.onResult("startRecord", JsResponse(11002,"recordId=$identifier 已经在录制").toJsonString())
    }

    override fun onRecordError(identifier: String, error: Exception, event: RecordEvent) {
        // Events other than START, STOP and CANCEL send no reply.
        when(event){
            RecordEvent.START -> jsProxy.onResult("startRecord", JsResponse(0,error.localizedMessage).toJsonString())
            RecordEvent.STOP -> jsProxy.onResult("stopRecord", JsResponse(0,error.localizedMessage).toJsonString())
            RecordEvent.CANCEL -> jsProxy.onResult("cancelRecord", JsResponse(0,error.localizedMessage).toJsonString())
            else -> {}
        }
    }

    /**
     * START or any other event sends no reply here.
     */
    override fun onRecordNotFound(identifier: String, event: RecordEvent) {
        if(event == RecordEvent.STOP){
            jsProxy.onResult("stopRecord", JsResponse(11002,"recordId=$identifier 不存在").toJsonString())
        }else if(event == RecordEvent.CANCEL){
            jsProxy.onResult("cancelRecord", JsResponse(11002,"recordId=$identifier 不存在").toJsonString())
        }
    }

    /**
     * Only START and STOP reply from here; a CANCEL reply comes from onCancelSuccess.
     */
    override fun onRecordSuccess(identifier: String, filePath: String, event: RecordEvent) {
        if(event == RecordEvent.START){
            jsProxy.onResult("startRecord", JsResponse(1).put("recordId",identifier).toJsonString())
        }else if(event == RecordEvent.STOP){
            // An empty path is reported as failure code 0 instead of success.
            if(TextUtils.isEmpty(filePath)){
                jsProxy.onResult("stopRecord", JsResponse(0,"录音文件不存在").toJsonString())
            }else{
                jsProxy.onResult("stopRecord", JsResponse(1).put("audioPath",filePath).put("recordId",identifier).toJsonString())
            }
        }
    }
}
