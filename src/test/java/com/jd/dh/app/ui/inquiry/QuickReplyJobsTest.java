/*
 * Exercises the quick-reply manager against the stub server. setUp navigates as the app does,
 * launches the group screen from the started intent and waits for the 常用 group. The tests tap,
 * rename, delete and drag groups and phrases, then check the replyGroups data in the server's
 * store. Taps go through tap, which sends a down/up pair at the view's centre through its window,
 * so touch handling sees them as from a finger.
 */
package com.jd.dh.app.ui.inquiry;

import static com.jd.dh.app.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.ui.inquiry.activity.EditCommonUseActivity;
import com.jd.dh.app.ui.inquiry.activity.ManageReplyGroupsActivity;
import com.jd.dh.app.ui.inquiry.activity.ResponseSpeechActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Quick-reply groups and phrases. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyJobsTest {
    private ManageReplyGroupsActivity groups;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        Application app = RuntimeEnvironment.getApplication();
        Navigater.gotoManageQuickReplyActivity(app);
        // The intent Navigater started is launched, so the screen gets the extras the app passes.
        groups = TestApp.launch(ManageReplyGroupsActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.await(() -> find(groups, "常用") != null);
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void tappingAGroupOpensItsPhrasesAndAPhraseIsEdited() {
        // The header counts the two seeded phrases against the limit of 30.
        assertEquals("已设常用语（2/30）", ((TextView) groups.findViewById(R.id.tv_group_num)).getText().toString());
        tap(find(groups, "常用"));
        ResponseSpeechActivity phrases = TestApp.next(groups, ResponseSpeechActivity.class);
        TestApp.await(() -> find(phrases, "请上传舌苔照片，方便我判断。") != null);

        tap(find(phrases, "请上传舌苔照片，方便我判断。"));
        EditCommonUseActivity edit = TestApp.next(phrases, EditCommonUseActivity.class);
        ((EditText) edit.findViewById(R.id.id_editor_detail)).setText("请上传舌苔和舌下照片。");
        find(edit, "保存").performClick();

        TestApp.await(edit::isFinishing);
        // Phrase 8102 in group 801's contents on the server holds the edited text.
        assertEquals("请上传舌苔和舌下照片。", Store.text(phrase(8102), "commonContent"));
    }

    @Test
    public void groupRenamedInManageModeButNotToAnEmptyName() {
        // In manage mode a tap on a group opens the rename dialog.
        find(groups, "管理").performClick();
        TestApp.idle();
        tap(find(groups, "医嘱"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修改组名", ((TextView) dialog.findViewById(R.id.tv_group_title)).getText().toString());
        EditText name = dialog.findViewById(R.id.et_input_content);
        // A name of only spaces is refused with a toast while the dialog stays open, so the same
        // field then takes the valid name.
        name.setText("  ");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("分组名不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

        name.setText("饮食医嘱");
        dialog.findViewById(R.id.tv_submit).performClick();
        TestApp.await(() -> find(groups, "饮食医嘱") != null);
        // Group 802 in the server store carries the new name.
        assertEquals("饮食医嘱", Store.text(TestApp.server().store.find("replyGroups", "groupId", 802L), "groupName"));
    }

    @Test
    public void phraseDeletedAfterConfirmation() {
        tap(find(groups, "常用"));
        ResponseSpeechActivity phrases = TestApp.next(groups, ResponseSpeechActivity.class);
        TestApp.await(() -> find(phrases, "请上传舌苔照片，方便我判断。") != null);
        find(phrases, "管理").performClick();
        TestApp.idle();
        View row = find(phrases, "请上传舌苔照片，方便我判断。");
        // find returns the text inside the row, so the loop walks up to the row that holds the
        // check box.
        while (row.findViewById(R.id.iv_group_check) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_group_check).performClick();
        phrases.findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), "确定").performClick();

        TestApp.await(() -> find(phrases, "请上传舌苔照片，方便我判断。") == null);
        // Group 801 goes from two phrases to one, and the other phrase stays on screen.
        assertEquals(1, TestApp.server().store.find("replyGroups", "groupId", 801L).getAsJsonArray("contents").size());
        assertNotNull(find(phrases, "您好，请描述一下您的症状持续多久了？"));
    }

    @Test
    public void groupDraggedBelowTheNextIsSavedInTheNewOrder() {
        find(groups, "管理").performClick();
        TestApp.idle();
        View first = find(groups, "常用");
        // Walks up from the group's text to the row holding the drag handle.
        while (first.findViewById(R.id.ll_move) == null) {
            first = (View) first.getParent();
        }
        View handle = first.findViewById(R.id.ll_move);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        View root = groups.getWindow().getDecorView();
        // Six moves of a quarter row each take the finger 1.5 rows down, idling after each, and
        // the release is at the same 1.5 rows. That is past the middle of the next group, so the
        // two swap.
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 6; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 4f, 0));
            TestApp.idle();
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y + 1.5f * first.getHeight(), 0));

        // The new order must be saved and shown: group 802 first in the server's list, and its
        // title 医嘱 on the first row.
        TestApp.await(() -> Store.num(TestApp.server().store.list("replyGroups").get(0).getAsJsonObject(), "groupId") == 802);
        TestApp.await(() -> "医嘱".equals(((TextView) ((ViewGroup) groups.findViewById(R.id.reply_view)).getChildAt(0)
                .findViewById(R.id.tv_reply_title)).getText().toString()));
    }

    private static JsonObject phrase(long id) {
        // Picks the phrase with the given commonContentId from group 801's contents.
        return Store.first(TestApp.server().store.find("replyGroups", "groupId", 801L).getAsJsonArray("contents"),
                c -> Store.num(c, "commonContentId") == id);
    }

    /** A finger's tap on the view, delivered through its window as touches. */
    private static void tap(View view) {
        // A zero width means the view has no layout, and a tap at its centre would hit nothing.
        assertTrue(view.getWidth() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // The events go to the root in window coordinates, so normal dispatch finds the target.
        // The up comes 50 ms after the down, well inside a tap rather than a long press.
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
    }
}
