/*
 * Response type that declares no fields for reply data.
 */
package com.pribevan.xsb_news.response;

public class NewsQuKanProgramDetailResponse {
}
