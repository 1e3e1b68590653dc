package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Stand-in for Baidu OCR's answer listener (not served). */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
