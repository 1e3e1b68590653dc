package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;

import standin.StubInput;

/**
 * Stand-in for the Baidu OCR client and service (not served): it recognizes an ID card from the
 * fields a run gives for the picture in {@code healthuser.stub.baidu} (see standin.StubInput),
 * {"name":"张三","gender":"男","idNumber":"110101199003071234"}. A missing or empty picture, or no
 * fields given, is an error. Its licence server refuses every token, so nothing is recognized. Answers come on the
 * main looper.
 */
public class OCR {
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessToken token;

    static class Card {
        String name;
        String gender;
        String idNumber;
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The licence (access token) server: it always refuses, so no token is ever held. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        handler.post(() -> listener.onError(new OCRError(110, "licence refused")));
    }

    /** The licence that the local quality control is started with: null until a token is held. */
    public synchronized String getLicense() {
        return token == null ? null : token.getAccessToken();
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        File image = params.getImageFile();
        final Card card = StubInput.read("baidu", Card.class);
        if (getLicense() == null) {
            handler.post(() -> listener.onError(new OCRError(110, "no access token")));
        } else if (image == null || !image.isFile() || image.length() == 0) {
            handler.post(() -> listener.onError(new OCRError(1, "empty image")));
        } else if (card == null) {
            handler.post(() -> listener.onError(new OCRError(2, "no ID card recognized")));
        } else {
            final IDCardResult result = new IDCardResult(card.name, card.gender, card.idNumber);
            handler.post(() -> listener.onResult(result));
        }
    }
}
