/*
 * Gives callers the doctor API as RxJava Observables of the payload type, not of the gateway
 * envelope. Each network method builds a request (a JSON body, a query value or multipart parts)
 * and calls the matching YZDoctorService method. It then passes the result through
 * transformHealthGatewayWithoutData from the base class. Images are handled in two steps:
 * compressImg replaces the local file entries of a path list with compressed copies and keeps each
 * entry's position. upload takes a list of that shape and either sends its local files as
 * multipart parts or, when none are local, joins the paths into one comma-separated string.
 */
package com.jd.dh.app.api.yz.doctor;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.google.gson.internal.LinkedHashTreeMap;
import com.jd.andcomm.app.Ext;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.ApiManager;
import com.jd.dh.app.api.BaseRepository;
import com.jd.dh.app.api.Bean.HomeBean;
import com.jd.dh.app.api.home.HomeDiagNumEntity;
import com.jd.dh.app.api.yz.bean.response.DoctorBaseInfoResponse;
import com.jd.dh.app.api.yz.bean.response.UploadImageResponse;
import com.jd.dh.app.ui.callout.entity.YzDoctorCallOutEntity;
import com.jd.dh.app.ui.callout.entity.YzDoctorCallOutItemEntity;
import com.jd.dh.app.ui.imgselector.bean.TImage;
import com.jd.dh.app.ui.imgselector.compress.CompressConfig;
import com.jd.dh.app.ui.imgselector.compress.CompressImage;
import com.jd.dh.app.ui.imgselector.compress.CompressImageImpl;
import com.jd.dh.app.utils.FileUtils;
import com.jd.dh.app.utils.JfsImgUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class YZDoctorRepository extends BaseRepository {

    /**
     * Taken from the ApiManager singleton once per repository instance; every request method below
     * goes through it.
     */
    private YZDoctorService service = ApiManager.INSTANCE.getYZDoctorService();

    /**
     * 获取医生信息
     *
     * @param doctorId doctorId
     * @return Observable<DoctorBaseInfoResponse>
     */
    public Observable<DoctorBaseInfoResponse> selectDoctorInfoByDoctorId(long doctorId) {
        // The doctor id goes in a one-field JSON body built by the base class helper, not in a
        // query parameter.
        return transformHealthGatewayWithoutData(service.selectDoctorInfoByDoctorId(createJsonRequestBody("doctorId",doctorId)));
    }

    /**
     * 更新医生信息
     *
     * @param headPortrait 头像
     * @param goodAt 擅长
     * @param introduction 简介
     * @return Observable<Boolean>
     */
    public Observable<Boolean> updateBasedataDoctorInfo(String headPortrait,String goodAt,String introduction) {
        // Only non-empty arguments are written, so a null or empty string leaves that field out of
        // the body; with all three empty the body is an empty JSON object.
        JSONObject jsonParam = new JSONObject();
        try {
            if (!TextUtils.isEmpty(headPortrait)) {
                jsonParam.put("headPortrait",headPortrait);
            }
            if (!TextUtils.isEmpty(goodAt)) {
                jsonParam.put("goodAt",goodAt);
            }
            if (!TextUtils.isEmpty(introduction)) {
                jsonParam.put("introduction",introduction);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformHealthGatewayWithoutData(service
                .updateBasedataDoctorInfo(createRequestBody(jsonParam.toString())));

    }

    /**
     * 获取医生问诊消息条数
     * @return Observable<HomeDiagNumEntity>
     */
    public Observable<HomeDiagNumEntity> getDiagNum() {
        return transformHealthGatewayWithoutData(service.getDiagNum());
    }


    /**
     * 获取首页bannger
     * @return Observable<HomeBean>
     */
    public Observable<HomeBean> getHomeInfo() {
        // The terminalType query is fixed at 20 for every call.
        return transformHealthGatewayWithoutData(service.getHomePageInfo(20));
    }


    public Observable<UploadImageResponse> uploadImage(List<MultipartBody.Part> parts) {
       // Sends already-built parts as they are; upload below builds its parts from paths instead.
       return transformHealthGatewayWithoutData(service.uploadImage(parts));
    }

    public Observable<List<String>> compressImg(List<String> originPaths) {
        // Nothing runs until subscription, and each subscription compresses again and writes into
        // the same originPaths list, which is both changed in place and emitted.
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                CompressConfig config = CompressConfig.ofDefaultConfig();
                ArrayList<TImage> imagesList = new ArrayList<>();
                //带有index是为了后面排序
                for (int i = 0; i < originPaths.size(); i++) {
                    String imgOriginPath = originPaths.get(i);
                    Uri uri = Uri.parse(imgOriginPath);
                    // Only local file URIs are queued for compression and remote URLs stay as they
                    // are; for [remote a, local b], only b is queued, tagged with index 1.
                    if (UriUtil.isLocalFileUri(uri)) {
                        TImage image = TImage.of(uri, TImage.FromType.OTHER);
                        image.index = i;
                        imagesList.add(image);

                    }
                }
                // With no local files the compressor is skipped and the list is emitted as given.
                if (imagesList.size() > 0) {
                    CompressImage compressImage = CompressImageImpl.of(DoctorHelperApplication.context(), config, imagesList, new CompressImage.CompressListener() {
                        @Override
                        public void onCompressSuccess(ArrayList<TImage> images) {
                            // Each compressed image is written back to the slot its index records,
                            // so list order holds whatever order the callback uses; in the example
                            // index 1 becomes the local URL of its compressed file while index 0
                            // stays remote.
                            for (TImage tImage : images) {
                                //按照index进行压缩都图片排序
                                originPaths.set(tImage.index, JfsImgUtil.getLocalUrl(tImage.getCompressPath()));
                            }

                            // The isUnsubscribed checks keep emissions from reaching a subscriber
                            // that has already left.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(originPaths);
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onCompleted();
                            }
                            Ext.getLogger().e("压缩大图片测试: 成功: ");
                        }

                        @Override
                        public void onCompressFailed(ArrayList<TImage> images, String msg) {
                            // Failure reaches the subscriber as a plain Throwable carrying only
                            // the compressor's message, and originPaths is not emitted.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Throwable(msg));
                            }
                            Ext.getLogger().e("压缩大图片失败:" + msg);
                        }
                    });
                    // Completion is signalled only from the listener callbacks, so the Observable
                    // ends when the compressor calls one of them.
                    compressImage.compress();
                } else {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(originPaths);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }

            }
        });
    }

    public Observable<String> upload(List<String> uploadImgs) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        Map<Integer, String> imgsMap = new LinkedHashTreeMap<>();
        for (int i = 0; i < uploadImgs.size(); i++) {
            Uri uri = Uri.parse(uploadImgs.get(i));
            if (UriUtil.isLocalFileUri(uri)) {
                String path = uri.getPath();
                File imgFile = FileUtils.getFileByPath(path);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imgFile);
                //fileName 为需要上传的文件名
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", imgFile.getName(), requestFile);
                parts.add(part);
                imgsMap.put(i, uploadImgs.get(i));
            }
        }
        // If at least one local file was found, the result is only the url field of the upload
        // response; the list's non-local entries are not part of that string.
        if (parts.size() > 0) {
            return transformHealthGatewayWithoutData(service.uploadImage(parts)).map(new Func1<UploadImageResponse, String>() {
                @Override
                public String call(UploadImageResponse uploadImageResponse) {
                    return uploadImageResponse.url;
                }
            });
        } else {

            // With no local files, no request is made and the paths are joined into one
            // comma-separated string instead.
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    StringBuilder images = new StringBuilder();

                    if (uploadImgs != null && uploadImgs.size() > 0) {
                        for (String path : uploadImgs) {
                            // Paths without an http: or https: scheme are kept whole, and web URLs
                            // lose a fixed image host prefix; a web URL on another host passes
                            // through unchanged, since replace finds nothing.
                            if (!path.startsWith("http:") && !path.startsWith("https:")) {
                                images.append(path);
                                images.append(",");
                            } else {
                                images.append(path.replace("https://img30.360buyimg.com/yiyaoapp/",""));
                                images.append(",");
                            }
                        }
                        // Drops the trailing comma, so [prefix + a.jpg, b.jpg] gives a.jpg,b.jpg.
                        String data = images.substring(0, images.length() - 1);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(data);
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    } else {
                        if (!subscriber.isUnsubscribed()) {
                            // An empty list emits the empty string rather than no item.
                            subscriber.onNext("");
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }
            });
        }
    }




    public Observable<YzDoctorCallOutEntity> selectDoctorInWorkTimes() {
        return transformHealthGatewayWithoutData(service.selectDoctorInWorkTimes());
    }


    public Observable<Boolean> createUpdateDoctorInWorkTimes(List<YzDoctorCallOutItemEntity> entities, String notWorkDesc) {
        // Builds {notWorkDesc, inWorkTimesVOs:[...]} with one object per entity in list order,
        // each carrying isInWork, weekDay and inWorkTimes.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("notWorkDesc",notWorkDesc);
            JSONArray jsonArr = new JSONArray();
            // An empty entity list still sends an empty inWorkTimesVOs array.
            for (YzDoctorCallOutItemEntity entity : entities) {
                JSONObject subJson = new JSONObject();
                subJson.put("isInWork",entity.isInWork);
                subJson.put("weekDay",entity.weekDay);
                subJson.put("inWorkTimes",entity.inWorkTimes);
                jsonArr.put(subJson);
            }
            jsonParam.put("inWorkTimesVOs",jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformHealthGatewayWithoutData(service.createOrUpdateInWorkTimes(createRequestBody(jsonParam.toString())));
    }
}
