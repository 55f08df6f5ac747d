/*
 * Keeps article-detail responses in memory per article id with an expiry time and serves them
 * before going to the network. requestData launches requestNewsDetail in the owner's lifecycle
 * scope. A fresh cached entry is returned there, and reading it posts a signed usage report.
 * Otherwise the article is fetched from the server, a non-null answer is stored through putMap,
 * and the result goes to the success or fail callback. Expired entries are removed only when read
 * through getArticleDataFromCache; getDataFromCache returns entries without checking expiry.
 */
package com.pribevan.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pribevan.application.NewsApplication
import com.pribevan.xsb_core_net.NetGo
import com.pribevan.xsb_news.bean.NewsDetailBean
import com.pribevan.xsb_news.request.GetNewsDetailRequest
import com.pribevan.xsb_news.response.NewsDetailResponse
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 文章详情页缓存
 */

object ArticleCache {
    /**
     * Key is the article id; each value pairs the expiry time in epoch milliseconds with the
     * cached response.
     */
    private val cacheMap = mutableMapOf<String, Pair<Long,NewsDetailResponse>>()

    /* 清除当前缓存 */
    private fun clearCurrentCache(id: String) {
        if (cacheMap.containsKey(id)) cacheMap.remove(id)
    }

    /* 清除所有缓存 */
    fun clearAllCache() {
        cacheMap.clear()
    }

    /* 是否包含当前组的缓存 */
    fun containCache(id: String): Boolean {
        return cacheMap.containsKey(id)
    }

    /* 获取当前组的缓存 */
    fun getDataFromCache(id: String): NewsDetailResponse? {
        // Returns the stored response even if its expiry time has passed.
        val pair = cacheMap[id]
        return if(pair?.second!=null){
            pair.second
        } else{
            null
        }
    }

    /* 缓存数据 */
    fun putMap(id: String, data: NewsDetailResponse?) {
        try {
            if (containCache(id)) clearCurrentCache(id)
            if (data != null) {
                val pair = cacheMap[id]
                // cacheTime is in seconds, so a cacheTime of 60 gives an expiry of now plus 60000
                // ms.
                val endTime = System.currentTimeMillis() + data.cacheTime * 1000
                // The entry for id was removed just above, so pair is null here and the stored
                // expiry is always the new endTime.
                cacheMap[id] = Pair(if((pair?.first ?: 0) != 0L) pair?.first ?: 0L else endTime,data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun generateRandomString(length: Int): String = (1..length).map {
        // 62 is the size of the alphabet below (26 upper, 26 lower, 10 digits), so every index
        // from 0 to 61 is valid.
        Random.nextInt(0, 62)
    }.map {
        (('A'..'Z') + ('a'..'z') + ('0'..'9'))[it]
    }.joinToString("")

    private fun uploadCacheUse(id: String, data: NewsDetailBean?) {
        if(data==null)return
        val timeInSeconds = System.currentTimeMillis() / 1000 // 将毫秒转换为秒
        // The sign is the first 5 digits of the seconds timestamp, then 22 random characters, then
        // its last 5 digits: 1234567890 gives "12345" plus 22 characters plus "67890", 32
        // characters in all.
        val firstFiveDigits = timeInSeconds.toString().substring(0, 5) // 取前5位数字
        val randomString = generateRandomString(22) // 生成22位随机字符串，包含大小写字母和数字
        val lastFiveDigits = timeInSeconds.toString().substring(timeInSeconds.toString().length - 5, timeInSeconds.toString().length) // 取后5位数字
        val result = "$firstFiveDigits$randomString$lastFiveDigits"
        // Posts the id, the article's channel id and the sign; no result of this call is handled
        // here.
        NetGo.go(NewsApplication.getApi().postArticleData(mutableMapOf<String, String>().also {
            it["id"] = id
            it["fromChannel"] = data.channel_id
            it["sign"] = result
        }))
    }

    internal suspend fun getArticleDataFromCache(id: String): NewsDetailResponse? {
        val pair = cacheMap[id]
        if (pair?.second != null) {
            try {
                val endTime = pair.first
                // An expired entry is dropped and null is returned so the caller fetches again; a
                // fresh hit reports the use before being returned.
                if(System.currentTimeMillis() > endTime){
                    clearCurrentCache(id)
                    return null
                }else{
                    val data = pair.second
                    uploadCacheUse(id,data.article)
                    return data
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        return null
    }

    fun requestData(
        lifeCycleOwner: LifecycleOwner,
        request: GetNewsDetailRequest,
        getNewsDetailSuccess: (result: NewsDetailResponse?) -> Unit,
        getNewsDetailFail: (message: String?, code: Int) -> Unit){
        // Runs in lifecycleScope, so a request still suspended when the owner is destroyed is
        // cancelled and never reaches either callback.
        lifeCycleOwner.lifecycleScope.launch {
            requestNewsDetail(
                request,
                getNewsDetailSuccess = getNewsDetailSuccess,
                getNewsDetailFail =getNewsDetailFail
            )
        }
    }

    /**
     * The article from the cache while it is fresh, else from the server (then cached); the answer
     * goes to one of the two functions.
     */
    private suspend fun requestNewsDetail(
        request: GetNewsDetailRequest,
        getNewsDetailSuccess: (result: NewsDetailResponse?) -> Unit,
        getNewsDetailFail: (message: String?, code: Int) -> Unit) {
        getArticleDataFromCache(request.id ?: "")?.let { return getNewsDetailSuccess(it) }
        // Turns NetGo's two callbacks into one suspended value: first holds the response on
        // success, second holds the message and code on failure.
        val answer = suspendCancellableCoroutine<Pair<NewsDetailResponse?, Pair<String?, Int>?>> { go ->
            NetGo.go(NewsApplication.getApi().getNewsDetail(request), { go.resume(Pair(it, null)) }, { message, code -> go.resume(Pair(null, Pair(message, code))) })
        }
        val failure = answer.second
        if (failure != null) return getNewsDetailFail(failure.first, failure.second)
        // Only a non-null response with a non-null request id is cached; the success callback
        // still gets the response even when it is null.
        answer.first?.let { if (request.id != null) putMap(request.id, it) }
        getNewsDetailSuccess(answer.first)
    }
}
