/*
 * Drives the message centre and list, the web screens and their JS bridges, push notifications and
 * their taps, a deep link and several small screens against the server TestApp starts. Each test
 * launches real activities, acts on views, bridges or receivers directly, and checks the intents
 * screens start, the views they show or the server's stored state. setUp logs the seeded doctor in
 * through TestApp.start; tearDown destroys what TestApp launched and clears static state through
 * TestApp.stop. row, text and readStatus read lists, labels and stored messages;
 * onlyOtherSitesLeaveForTheBrowser checks a WebViewClient's link rule.
 */
package com.jd.dh.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jd.dh.app.MainActivity;
import com.jd.dh.app.NotifyProxyActivity;
import com.jd.dh.app.Settings;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.api.Bean.AdBean;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.login.web.DHJSBridge;
import com.jd.dh.app.login.web.WebViewActivity;
import com.jd.dh.app.push.JDPushClickReceiver;
import com.jd.dh.app.push.JDPushReceiver;
import com.jd.dh.app.ui.message_center.MessageCenterActivity;
import com.jd.dh.app.ui.message_list.MessageListActivity;
import com.jd.dh.app.widgets.choice.Choice;
import com.jd.dh.app.widgets.choice.ChoiceCheckActivity;
import com.jd.dh.base.web.WebActivity;
import com.jd.dh.base.web.WebFragment;
import com.jd.dh.base.web.bridge.JSBridge;
import com.jd.dh.wxapi.WXEntryActivity;
import com.jd.yz.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import jd.cdyjy.inquire.util.ImageSelectUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.Store;

/** Message centre and list, web screens, push and deep links, the small screens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesWebPushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** Lays the list out (as a frame would) and returns its row at {@code position}. */
    private static View row(RecyclerView list, int position) {
        // Waits only until the adapter holds the item, then lays out once at 1080x1920, so the row
        // must fall within that height to have a view holder; TestApp.row instead lays out 6000 px
        // high until the holder exists.
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A link on the page's own site stays in the view and its bridge; one to another site opens in the browser. */
    private void onlyOtherSitesLeaveForTheBrowser(WebView webView, String ownSiteLink) {
        // shouldOverrideUrlLoading returning false keeps the load in the WebView; true means the
        // client handled it itself, here by starting a VIEW intent.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, ownSiteLink));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://news.example/today"));
        // Read from the application's shadow, so the browser intent is found whichever context
        // started it.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today", browser.getDataString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message's readStatus from the server's store, so a test sees what a tap changed
     * there: 0 before the tap, 1 after.
     */
    private static long readStatus(long msgId) {
        return Store.num(TestApp.server().store.find("messages", "msgId", msgId), "readStatus");
    }

    @Test
    public void messageCenterOpensCategoryAndTapMarksMessageReadAndOpensIt() {
        // Built with its own controller, not TestApp.launch, because the test drives the stop,
        // restart and resume itself and destroys the screen at the end.
        ActivityController<MessageCenterActivity> shown = Robolectric.buildActivity(MessageCenterActivity.class).setup(); // resumed again below
        MessageCenterActivity center = shown.get();
        // Row 0's title, content and unread badge come from the categories seeded on the server.
        View system = row(center.findViewById(R.id.msg_center_list), 0);
        assertEquals("系统通知", text(system, R.id.item_msg_center_title));
        assertEquals("版本更新", text(system, R.id.item_msg_center_content));
        assertEquals("1", text(system, R.id.item_msg_center_badge));

        system.performClick();
        MessageListActivity list = TestApp.next(center, MessageListActivity.class);
        assertEquals("系统通知", text(list.getWindow().getDecorView(), R.id.msg_list_title));
        // Row 1 holds message 9001, still unread on the server.
        View message = row(list.findViewById(R.id.msg_list_list), 1);
        assertEquals("资质审核通过", text(message, R.id.item_msg_list_title));
        assertEquals(0, readStatus(9001));

        // The tap goes to the card inside the row, not the row itself; it opens the message page
        // and reports the message read.
        message.findViewById(R.id.item_msg_list_card).performClick();
        WebViewActivity web = TestApp.next(list, WebViewActivity.class);
        // Marking read is an HTTP call on its own thread, so its effect on the server is awaited
        // rather than checked at once.
        TestApp.await(() -> readStatus(9001) == 1);
        WebView webView = web.findViewById(com.jd.tfy.R.id.webview);
        assertEquals("https://doctor.example/message/9001", shadowOf(webView).getLastLoadedUrl());
        onlyOtherSitesLeaveForTheBrowser(webView, "https://doctor.example/message/9002");

        ((DHJSBridge) shadowOf(webView).getJavascriptInterface("dh")).toClose("");
        assertTrue(web.isFinishing());

        // back from the list to the centre (stopped under it): its row shows the server's new count (none: no badge)
        list.finish();
        // Cycling the centre through pause, stop and restart mimics coming back to it; the await
        // passes only once its row reloads with no unread count.
        shown.pause().stop().restart().start().resume();
        TestApp.await(() -> row(center.findViewById(R.id.msg_center_list), 0).findViewById(R.id.item_msg_center_badge).getVisibility() == View.GONE);
        // Destroyed here because this controller is not in TestApp's list, so TestApp.stop would
        // not end it.
        shown.pause().stop().destroy();
    }

    @Test
    public void privacyLinkOpensAgreementInNativeWeb() {
        // Turning the flag back on makes the portal show the consent dialog that TestApp.start had
        // turned off.
        Settings.setShowPrivacy(true);
        PortalActivity portal = TestApp.launch(PortalActivity.class, new Intent());
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogContent);
        Spanned text = (Spanned) content.getText();
        // Clicks the first clickable span in the dialog text, the agreement link, as a tap on it
        // would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);

        NativeWebActivity web = TestApp.next(portal, NativeWebActivity.class);
        WebView webView = web.findViewById(R.id.webview);
        // The agreement lives on a different host from the doctor pages, so the own-site link
        // checked next uses that host.
        assertEquals("https://patient.clinic.example/wx/agreement?agreementId=FWXY202000006", shadowOf(webView).getLastLoadedUrl());
        onlyOtherSitesLeaveForTheBrowser(webView, "https://patient.clinic.example/wx/privacy");
        web.findViewById(R.id.ivWebBack).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void webActivityLoadsPageAndBridgeGivesUserAndCloses() {
        Intent intent = new Intent(app, WebActivity.class);
        intent.putExtra("web_url", "https://doctor.example/notice/1"); // as Navigater.gotoYzWebActivity builds it
        WebActivity web = TestApp.launch(WebActivity.class, intent);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://doctor.example/notice/1", shadowOf(webView).getLastLoadedUrl());

        // The bridge pages call under HnPatientCommon; getUserInfo must carry the logged-in
        // doctor's name.
        JSBridge bridge = (JSBridge) shadowOf(webView).getJavascriptInterface("HnPatientCommon");
        assertTrue(bridge.getUserInfo().contains("李明"));
        onlyOtherSitesLeaveForTheBrowser(webView, "https://doctor.example/notice/2");
        bridge.finishWeb();
        assertTrue(web.isFinishing());
    }

    @Test
    public void pushNotificationTapRoutesToOngoingInquiries() {
        // redirectTag in extras picks where the tap leads; DIAGING_LIST is expected to reach the
        // main screen on tab 1.
        new JDPushReceiver().onPushMessage(app, "{\"title\":\"新问诊\",\"payload\":\"王芳发起了图文问诊\",\"extras\":{\"redirectTag\":\"DIAGING_LIST\",\"badge\":1}}");
        // Idled so any work queued on the main looper has run before the notification manager is
        // read.
        TestApp.idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新问诊", shadowOf(notice).getContentTitle().toString());

        // The notification's PendingIntent is unwrapped to its saved intent and fed to the click
        // receiver, as the system would deliver the tap.
        new JDPushClickReceiver().onReceive(app, shadowOf(notice.contentIntent).getSavedIntent());
        // The receiver starts the proxy through the application, so its intent is read from the
        // app's shadow and launched.
        NotifyProxyActivity proxy = TestApp.launch(NotifyProxyActivity.class, shadowOf(app).getNextStartedActivity());
        Intent main = shadowOf(proxy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // -1 as the default makes a missing extra fail; both tabId and KEY_TAB_POS must be 1.
        assertEquals(1, main.getIntExtra("tabId", -1));
        assertEquals(1, main.getIntExtra("KEY_TAB_POS", -1));
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void pushWithoutExtrasIsShownAndItsTapOpensNothing() {
        // Without extras the notification is still posted, but its tap carries no redirect.
        new JDPushReceiver().onPushMessage(app, "{\"title\":\"系统通知\",\"payload\":\"今晚22点系统维护\"}");
        TestApp.idle();
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("系统通知", shadowOf(notice).getContentTitle().toString());

        new JDPushClickReceiver().onReceive(app, shadowOf(notice.contentIntent).getSavedIntent());
        NotifyProxyActivity proxy = TestApp.launch(NotifyProxyActivity.class, shadowOf(app).getNextStartedActivity());
        // The proxy starts nothing and still finishes itself.
        assertNull(shadowOf(proxy).getNextStartedActivity());
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void deepLinkOpensMineTab() {
        // The params query holds URL-encoded JSON; its urlid, mypage, must lead to the mine tab.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.jd.tfy://open?params=" + Uri.encode("{\"urlid\":\"mypage\"}")));
        UrlSchemeHandlerActivity handler = TestApp.launch(UrlSchemeHandlerActivity.class, link);
        Intent main = shadowOf(handler).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainActivity.TAB_ID_MINE, main.getIntExtra("tabId", -1));
        assertTrue(handler.isFinishing());
    }

    @Test
    public void userGuidePagesSwipeToTheEndAndHandOnToMain() {
        UserGuideActivity guide = TestApp.launch(UserGuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.viewpage_splash);
        // Two pages; the button frame stays hidden until the last page is shown.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getChildCount() > 0);
        assertEquals(View.GONE, guide.findViewById(R.id.frame_btn).getVisibility());

        // Moving to the last page shows the button frame that leaves the guide.
        pager.setCurrentItem(1);
        TestApp.idle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.frame_btn).getVisibility());
        guide.findViewById(R.id.frame_btn).performClick();
        TestApp.idle(); // ButterKnife's click debounce is re-armed on the main looper
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    private AdActivity showAd() {
        AdBean[] ad = new AdBean[1];
        // await idles the main looper while the request runs on its own thread, so the callback
        // can fill the holder.
        new CommonRepository().getAd(CommonService.AD_PATH_DIALOG).subscribe(bean -> ad[0] = bean);
        TestApp.await(() -> ad[0] != null);
        Intent intent = new Intent(app, AdActivity.class);
        intent.putExtra(AdActivity.KEY_AD, ad[0]);
        AdActivity screen = TestApp.launch(AdActivity.class, intent);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ad_iv).getVisibility());
        return screen;
    }

    @Test
    public void adShowsServerAdAndOpensItsDetail() {
        AdActivity screen = showAd();
        // Tapping the image must finish the ad and open its detail in WebViewActivity.
        screen.findViewById(R.id.ad_iv).performClick();
        TestApp.idle(); // ButterKnife's click debounce is re-armed on the main looper
        assertTrue(screen.isFinishing());
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());

        // A second ad screen, because the first has finished; its close button must finish it too.
        AdActivity again = showAd();
        again.findViewById(R.id.close_iv).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void weChatResponseIsHandledAndScreenFinishes() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        Bundle bundle = new Bundle();
        // The auth response is written into a bundle, the form the SDK's send carries to the
        // target activity.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token"); // as WeChat adds it
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // Set to the same value as the bundle's wx_token_key entry.
        args.token = "com.tencent.mm.openapi.token";
        // send starts the entry activity through the application, so its intent is read from the
        // app's shadow.
        MMessageActV2.send(app, args);

        // Only created, not resumed: the entry screen must already be finishing once onCreate has
        // handled the intent.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void choiceCheckListsChoicesAndTapShowsIt() {
        ArrayList<Choice> choices = new ArrayList<>();
        choices.add(new Choice(1, "上午"));
        // Choices with ids 1 and 2; row 1 is the second one.
        choices.add(new Choice(2, "下午"));
        Intent intent = new Intent(app, ChoiceCheckActivity.class);
        intent.putExtra(ChoiceCheckActivity.KEY_TITLE, "出诊时间");
        intent.putParcelableArrayListExtra(ChoiceCheckActivity.KEY_CHOICES, choices);
        ChoiceCheckActivity screen = TestApp.launch(ChoiceCheckActivity.class, intent);

        RecyclerView list = screen.findViewById(R.id.list);
        View second = row(list, 1);
        // Each row is itself a TextView, so the row view is cast directly.
        assertEquals("下午", ((TextView) second).getText().toString());
        second.performClick();
        // The tap's result shows only as a toast carrying the choice's label.
        assertEquals("下午", TestApp.toast());
    }

    @Test
    public void singleFragmentActivityHostsTheNamedFragment() {
        Bundle args = new Bundle();
        args.putString(WebFragment.WEB_PARAM_URL, "https://doctor.example/notice/1");
        // toMyFragment builds an intent naming a title resource, the fragment class and its
        // arguments; the screen must create a WebFragment in content_layout that loads the URL.
        Intent intent = SingleFragmentActivity.toMyFragment(app, R.string.app_main_tab_home, WebFragment.class, args);
        SingleFragmentActivity screen = TestApp.launch(SingleFragmentActivity.class, intent);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof WebFragment);
        WebView webView = screen.findViewById(R.id.webView);
        assertEquals("https://doctor.example/notice/1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void uploadPictureFromGalleryReturnsTheServersUrl() throws Exception {
        // Granted before the proxy starts so it goes on to the gallery request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = File.createTempFile("pick", ".png");
        // A four-byte file with a PNG header; only the returned URL is checked, not the content.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent intent = new Intent(app, UploadPictureProxyActivity.class);
        // TYPE_GALLERY makes the proxy start the gallery during launch, so its intent is read
        // without waiting.
        intent.putExtra(UploadPictureProxyActivity.KEY_PARAM_TYPE, UploadPictureProxyActivity.TYPE_GALLERY);
        UploadPictureProxyActivity proxy = TestApp.launch(UploadPictureProxyActivity.class, intent);

        Intent gallery = shadowOf(proxy).getNextStartedActivity();
        assertNotNull(gallery);
        ArrayList<ImageSelectUtils.ImageInfo> images = new ArrayList<>();
        // Only the absolute path is given; the other path fields are null.
        images.add(new ImageSelectUtils.ImageInfo(null, picture.getAbsolutePath(), null, null, null, 1, 0));
        shadowOf(proxy).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES, images));
        // The upload runs over HTTP on its own thread, so the proxy's finish is awaited.
        TestApp.await(proxy::isFinishing);

        assertEquals(UploadPictureProxyActivity.RESULT_CODE, shadowOf(proxy).getResultCode());
        String url = shadowOf(proxy).getResultIntent().getStringExtra(UploadPictureProxyActivity.KEY_RESULT_URL);
        // The URL must lie under /files/ and end with the temp file's name, e.g.
        // .../files/pick123.png for a file named pick123.png.
        assertTrue(url, url.contains("/files/") && url.endsWith(picture.getName()));
    }
}
