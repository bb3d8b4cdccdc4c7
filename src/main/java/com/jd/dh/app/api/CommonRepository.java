/*
 * Wraps the CommonService calls as RxJava observables for the rest of the app. These cover the
 * version check, QR codes, the email download request, image upload and compression, doctor
 * account binding, base data lookups and ads. Most methods pass the service observable through one
 * of the BaseRepository transform helpers and add nothing else. The image methods hold the real
 * logic, and both change the caller's list in place. compressImg replaces local file entries with
 * their compressed copies. upload sends the local files, writes the returned values back into the
 * same positions and joins the whole list into one comma-separated string.
 */
package com.jd.dh.app.api;

import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.google.gson.internal.LinkedHashTreeMap;
import com.jd.andcomm.app.Ext;
import com.jd.andcomm.ext.rx.TransformUtils;
import com.jd.dh.app.Bean.DiagTypeEntity;
import com.jd.dh.app.Bean.DoctorBindInfoEntity;
import com.jd.dh.app.Bean.DoctorCardEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.Bean.AdBean;
import com.jd.dh.app.api.Bean.VersionUpdate;
import com.jd.dh.app.api.common.DepartmentHitDTOEntity;
import com.jd.dh.app.api.common.DoctorTitleEntity;
import com.jd.dh.app.api.common.UploadImgsItemReponse;
import com.jd.dh.app.ui.certify.entity.HospitalEntity;
import com.jd.dh.app.ui.imgselector.bean.TImage;
import com.jd.dh.app.ui.imgselector.compress.CompressConfig;
import com.jd.dh.app.ui.imgselector.compress.CompressImage;
import com.jd.dh.app.ui.imgselector.compress.CompressImageImpl;
import com.jd.dh.app.utils.DeviceUtil;
import com.jd.dh.app.utils.FileUtils;
import com.jd.dh.app.utils.JfsImgUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CommonRepository extends BaseRepository {

    /**
     * Fetched once per repository instance from the ApiManager singleton; every method here calls
     * through it.
     */
    CommonService commonService = ApiManager.INSTANCE.getCommonService();

    public Observable<VersionUpdate> checkAndUpdate() {
        // Sends the app id and the current version code in a JSON body. The reply is unwrapped by
        // transformHealthGatewayWithoutData rather than transformHealthGateway.
        RequestBody requestBody = createJsonRequestBody(
                "appId", DeviceUtil.getAppIdForVersion(),
                "clientVersionCode", DeviceUtil.getVersionCode()
        );
        return transformHealthGatewayWithoutData(commonService.checkAndUpdate(requestBody));
    }


    public Observable<ResponseBody> getBitmapFromUrl(String url) {
        // Returns the raw response body with no gateway unwrapping; only the default schedulers
        // from TransformUtils are applied.
        return commonService.getBitmapFromUrl(url).compose(TransformUtils.defaultSchedulers());
    }

    public Observable<String> getDoctorQrcode(long doctorId, int serviceType, int businessType) {
        // The service replies with a gateway response that wraps a BaseResponse, so this goes
        // through transform instead of the health-gateway helpers.
        return transform(commonService.getDoctorQrcode(doctorId, serviceType, businessType));
    }

    public Observable sendEmail2Download(String email) {
        // Sends the device id with the address. The untyped Observable leaves callers to cast
        // whatever is emitted.
        return transformHealthGatewayWithoutData(commonService.sendEmail2Download(email, DeviceUtil.getDeviceId()));
    }

    /**
     * Paths that do not exist on disk are skipped without error, so the reply can have fewer items
     * than the input. Input that is empty or entirely missing still calls the service, with no
     * parts. partialUrl is sent as 1, as in upload.
     */
    public Observable<List<UploadImgsItemReponse>> newUpload(List<String> imgsUnUpLoad) {
        List<MultipartBody.Part> list = new ArrayList<>();
        for (int i = 0; i < imgsUnUpLoad.size(); i++) {
            File file = new File(imgsUnUpLoad.get(i));
            if (file.exists()) {
                RequestBody fileIcon = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileIcon);
                list.add(part);
            }
        }

        return transformGateway(commonService.upload(list, 1));
    }

    /**
     * The caller's list is modified: each local file entry is replaced by the msg of the matching
     * upload response, and remote entries stay where they are.
     */
    public Observable<String> upload(List<String> imgsUnUpLoad) {
        List<MultipartBody.Part> list = new ArrayList<>();
        // Keys are the list positions of local files, inserted in ascending order. Iterating them
        // in that order pairs the n-th local file with the n-th response item.
        final Map<Integer, String> uploadMapItem = new LinkedHashTreeMap<>();
        // 当前上传图片为本地图片,和指定位置的映射 i -> list position
        final List<String> resultArrayList = imgsUnUpLoad;
        for (int i = 0; i < imgsUnUpLoad.size(); i++) {
            Uri imgUri = Uri.parse(imgsUnUpLoad.get(i));
            // Only file URIs are uploaded; http(s) entries and other schemes are left as they are.
            if (UriUtil.isLocalFileUri(imgUri)) {
                File file = FileUtils.getFileByPath(imgUri.getPath());
                RequestBody fileIcon = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileIcon);
                list.add(part);
                uploadMapItem.put(i, imgsUnUpLoad.get(i));
            }
        }
        // Example: [local a, remote h, local b] uploads two parts under keys 0 and 2. Responses
        // [r0, r1] turn the list into [r0.msg, h, r1.msg] before joining.
        if (list.size() > 0) {
            Observable<String> observable = transformGateway(commonService.upload(list, 1))
                    .map(new Func1<List<UploadImgsItemReponse>, String>() {
                        @Override
                        public String call(List<UploadImgsItemReponse> uploadImgsItemReponses) {
                            int index = 0;
                            // 取出上传的item原始的位置index,以及返回的地址index
                            for (Integer position : uploadMapItem.keySet()) {
                                // Needs at least one response item per uploaded part, in upload
                                // order. Fewer items throw IndexOutOfBoundsException inside map,
                                // which reaches the subscriber as onError.
                                resultArrayList.set(position, uploadImgsItemReponses.get(index).msg);
                                index++;
                            }
                            StringBuilder imgsUrl = new StringBuilder();
                            if (resultArrayList != null && resultArrayList.size() > 0) {
                                for (String imgUrl : resultArrayList) {
                                    // Entries starting with http: or https: have a fixed
                                    // asset-host prefix removed, so only the rest is kept. Any
                                    // other entry is appended unchanged.
                                    if (imgUrl.startsWith("http:") || imgUrl.startsWith("https:")) {
                                        imgsUrl.append(imgUrl.replace("https://img.cdn.example/assets/", ""));
                                        imgsUrl.append(",");
                                    } else {
                                        imgsUrl.append(imgUrl);
                                        imgsUrl.append(",");
                                    }
                                }
                                // Every entry was followed by a comma, so dropping the last
                                // character removes only the trailing one: [a, b] builds "a,b,"
                                // and returns "a,b".
                                return imgsUrl.substring(0, imgsUrl.length() - 1);
                            }
                            return "";
                        }
                    });
            return observable;
        } else {
            // With no local files, no request is made; the list is joined on subscribe with the
            // same prefix stripping.
            return rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    StringBuilder imgsUrl = new StringBuilder();
                    if (resultArrayList != null && resultArrayList.size() > 0) {
                        for (String imgUrl : resultArrayList) {
                            if (imgUrl.startsWith("http:") || imgUrl.startsWith("https:")) {
                                imgsUrl.append(imgUrl.replace("https://img.cdn.example/assets/", ""));
                                imgsUrl.append(",");
                            } else {
                                imgsUrl.append(imgUrl);
                                imgsUrl.append(",");
                            }
                        }
                        // send a onNext event if subscriber is still subribed
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(imgsUrl.substring(0, imgsUrl.length() - 1));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    } else if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext("");
                        subscriber.onCompleted();
                    }
                }
            });
        }
    }

    /**
     * 压缩图片
     */
    public Observable<List<String>> compressImg(final List<String> imgUrls) {
        // Compression starts anew on each subscription. The argument list itself is overwritten
        // and emitted, so the result and the argument are the same object.
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(final Subscriber subscriber) {
                CompressConfig compressConfig = CompressConfig.ofDefaultConfig();
                ArrayList<TImage> compressFiles = new ArrayList<>();
                for (int i = 0; i < imgUrls.size(); i++) {
                    Uri imgUri = Uri.parse(imgUrls.get(i));
                    // 仅压缩本地文件,并记录原始队列的index
                    if (UriUtil.isLocalFileUri(imgUri)) {
                        // index keeps the original position so each compressed result can be
                        // written back to its own slot.
                        TImage image = TImage.of(imgUri, TImage.FromType.OTHER);
                        image.index = i;
                        compressFiles.add(image);
                    }
                }
                if (compressFiles.size() > 0) {
                    // Success emits the updated list and then completes. Failure sends only
                    // onError, carrying the compressor's message.
                    CompressImageImpl.of(DoctorHelperApplication.context(), compressConfig, compressFiles, new CompressImage.CompressListener() {
                        @Override
                        public void onCompressSuccess(ArrayList<TImage> images) {
                            // 根据index还原结果集
                            for (TImage image : images) {
                                // Replaces the original entry with the local URL of the compressed
                                // file.
                                imgUrls.set(image.index, JfsImgUtil.getLocalUrl(image.getCompressPath()));
                            }

                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(imgUrls);
                            }

                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onCompleted();
                            }
                            Ext.getLogger().e("压缩大图片测试: 成功: ");
                        }

                        @Override
                        public void onCompressFailed(ArrayList<TImage> images, String msg) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Throwable(msg));
                            }
                            Ext.getLogger().e("压缩大图片失败:" + msg);
                        }
                    }).compress();
                } else {
                    // Nothing local to compress, so the list is emitted as given.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(imgUrls);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }

            }
        });
    }

    public Observable<Boolean> remind() {
        // These lookups only forward to CommonService through transformHealthGateway; they differ
        // only in the response type that is unwrapped.
        return transformHealthGateway(commonService.remind());
    }

    public Observable<String> getDoctorSignForHeartCenter() {
        return transformHealthGateway(commonService.getDoctorSignForHeartCenter());
    }

    public Observable<List<DiagTypeEntity>> getDiagOptionList() {
        // The four tenant methods below all pass the same fixed tenant string. The service sends
        // it as tenantType here and as tenantId in the other three.
        return transformHealthGateway(commonService.getDiagOptionList("TENANT_ID_PLACEHOLDER"));
    }

    public Observable<DoctorBindInfoEntity> getDoctorBindInfo() {
        return transformHealthGateway(commonService.getDoctorBindInfo("TENANT_ID_PLACEHOLDER"));
    }

    public Observable<Boolean> bindDoctorAccount() {
        return transformHealthGateway(commonService.bindDoctorAccount("TENANT_ID_PLACEHOLDER"));
    }

    public Observable<Boolean> deleteWaitBindDoctor() {
        return transformHealthGateway(commonService.deleteWaitBindDoctor("TENANT_ID_PLACEHOLDER"));
    }

    public Observable<List<DepartmentHitDTOEntity>> queryHitDepartments() {
        return transformHealthGateway(commonService.queryHitDepartments());
    }

    public Observable<List<DoctorTitleEntity>> queryDoctorTitleDTO() {
        return transformHealthGateway(commonService.queryDoctorTitleDTO());
    }

    public Observable<List<HospitalEntity>> searchHospital(String keyword) {
        return transformHealthGateway(commonService.searchHospital(keyword));
    }

    public Observable<List<DoctorCardEntity>> queryDoctorQRCodeList(long platformId) {
        return transformHealthGateway(commonService.queryDoctorQRCodeList(platformId));
    }

    public Observable<AdBean> getAd(String adPath) {
        // adPath takes one of the AD_PATH constants in CommonService, which becomes the last
        // segment of the request path. The reply goes through transformHealthGatewayWithoutData.
        return transformHealthGatewayWithoutData(commonService.getAd(adPath));
    }
}
