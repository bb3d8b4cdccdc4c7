/*
 * Entry point for incoming URIs. It reads the path and the "params" query parameter and opens the
 * matching screen through Navigater, then finishes so it never stays on screen. A path of /im
 * opens an inquiry built from params parsed as a chat message; any other URI with params is routed
 * by the urlid field of its JSON.
 */
package com.jd.dh.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.andcomm.app.Ext;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.common.UrlShcemeEntity;
import com.jd.dh.app.utils.BeanTranslate;
import com.jd.dh.app.utils.Logger;

import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

public class UrlSchemeHandlerActivity extends BaseAppCompatActivity {

  public static final String PATH_IM = "/im";
  public static final String PARAMS = "params";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handlerIntent();
  }

  private void handlerIntent() {
    Intent intent = getIntent();
    if (intent != null && intent.getData() != null) {
      final Uri uri = intent.getData();
      String host = uri.getHost();
      // Host and path are only logged here; routing depends on the path and params alone.
      if (TextUtils.isEmpty(host)) {
        Logger.d(TAG, "host is null");
      }
      String path = uri.getPath();
      if (TextUtils.isEmpty(path)) {
        Logger.d(TAG, "path is null");
      }
      String params = uri.getQueryParameter(PARAMS);
      // Case-insensitive, so /IM also matches.
      if (!TextUtils.isEmpty(path) && path.equalsIgnoreCase(PATH_IM)) {
        TbChatMessages entity = JsonUtils.getInstance().fromJson(params, TbChatMessages.class);
        Navigater.gotoInquireItemTab(this, BeanTranslate.translateToInquireBean(entity));
      } else if (!TextUtils.isEmpty(params)) {
        try {
          // Any exception while parsing or navigating is logged, and the activity still finishes
          // below.
          UrlShcemeEntity entity = new Gson().fromJson(params, UrlShcemeEntity.class);
          // Routing table: homepageurl opens main tab 0, inquiryList tab 1 and mypage tab 2;
          // incomedetail and tuwenPrice open their own screens. An unknown urlid opens nothing.
          if ("homepageurl".equals(entity.urlid)) {
            Navigater.gotoMainTab(this, 0);
          } else if ("mypage".equals(entity.urlid)) {
            Navigater.gotoMainTab(this, 2);
          } else if ("incomedetail".equals(entity.urlid)) {
            Navigater.gotoMyIncomeDetail(this);
          } else if ("tuwenPrice".equals(entity.urlid)) {
            Navigater.gotoSetInquiryPriceActivity(this);
          } else if ("inquiryList".equals(entity.urlid)) {
            Navigater.gotoMainTab(this, 1);
          }
        } catch (Exception e) {
          Ext.getLogger().e("UrlShceme出错");
        }
      }
      // Finishes in both branches, whether or not a screen was opened.
      finish();
    } else {
      finish();
    }
  }
}
