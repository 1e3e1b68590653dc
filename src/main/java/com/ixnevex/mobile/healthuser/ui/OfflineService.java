/*
 * Uploads device measurements that were stored while offline. It reads every pending record for
 * the current user code, and only if there are some and the network is connected does it send each
 * one to the endpoint matching its crawlCode. A record is deleted by its timestamp once its upload
 * succeeds. A failed upload is printed, and the record stays for a later run.
 */
package com.ixnevex.mobile.healthuser.ui;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixnevex.mobile.healthuser.db.DBManger;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.db.entry.OfflineResp;
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord;
import com.ixnevex.mobile.healthuser.device.omron.pojo.BPRecord;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

public class OfflineService extends IntentService {
    private static final String TAG = OfflineService.class.getSimpleName();
    private CompositeDisposable composite = new CompositeDisposable();
    private Gson gson = new Gson();
    private Disposable queryDisposable;

    public OfflineService() {
        // The name passed here becomes the name of IntentService's worker thread, on which
        // onHandleIntent runs.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Android destroys the service once this returns, so the query and the uploads finish here.
        List<OfflineResp> offlineResps = DBManger.Companion.getInstance(OfflineService.this)
                .getOfflineDao()
                .queryAll(new SPEditor(OfflineService.this).getString("user_code"))
                .blockingFirst();
        // blockingFirst takes only the first list the query emits, which is a snapshot of the rows
        // at this moment. With no rows or no connection, nothing is sent and the rows are kept.
        if (offlineResps.size() > 0 && JavaUtils.isNetworkConnected(OfflineService.this)) {
            upLoadMsg(offlineResps);
        }


    }


    private void upLoadMsg(List<OfflineResp> offlineResps) {
        for (OfflineResp offlineResp : offlineResps) {
            Observable<ResponseBody> request = null;
            // crawlCode picks the payload type: "velnovel" parses as CheckRecord, "omron" as
            // BPRecord.
            if (offlineResp.getCrawlCode().equals("velnovel")) {
                CheckRecord checkRecord = gson.fromJson(offlineResp.getRequest(), CheckRecord.class);
                request = ApiRepository.INSTANCE.uploadVelnovel(checkRecord);
            } else if (offlineResp.getCrawlCode().equals("omron")) {
                BPRecord bpRecord = gson.fromJson(offlineResp.getRequest(), BPRecord.class);
                request = ApiRepository.INSTANCE.uploadBP(bpRecord);
            }
            // blockingSubscribe waits for each upload, so records go out one at a time in list
            // order. Success deletes the row by its timestamp; an error only prints and leaves the
            // row in place.
            request.blockingSubscribe(body -> DBManger.Companion.getInstance(OfflineService.this)
                                    .getOfflineDao()
                                    .deletByTestTime(offlineResp.getTimestamp())
                            , Throwable::printStackTrace);

        }
    }


    @Override
    public void onDestroy() {
        composite.clear();
        super.onDestroy();
    }
}
