/*
 * Tests attachments on a document's check screen against the stub server that DocJobBase supplies.
 * Two tests seed an other-income document and call attach, which grants file access, opens the
 * check screen, taps the add-attachment image, chooses 从文稿选择 and hands a temp file back as the
 * picker's result. The PDF test then checks that the upload names the document and that tapping
 * the listed icon starts the preview with the same bytes. The empty-file test checks for exactly
 * one toast and no upload. A third test builds ImageUploadAdapter alone in a bare activity to
 * check its read-only row.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.PdfPreViewActivity;
import cn.selvolix.commonbiz.ui.adapter.imagepick.ImageUploadAdapter;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.other.OtherIncomeCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J27: on a document's check screen the drawn add-attachment image offers 从文稿选择; the PDF picked
 * there is uploaded for the document (space checked, upload token, stored upload) and listed, and
 * its icon downloads the file from its url and opens it in the PDF preview (not run: it renders
 * with PdfRenderer, which kills the Robolectric JVM).
 */
public class J27AttachmentPreviewJobTest extends DocJobBase {

    @Test
    public void pdfAttachmentIsAddedAndOpened() throws Exception {
        // seed returns the new record's id, and that id is used twice: to open the check screen
        // and as the bizId the upload must carry.
        String doc = seed("biz/otherIncome", "oropNo", "QT-07", "status", "2", "bizType", "363", "amount", "10");
        // The bytes are kept so the preview's downloaded copy can be compared with them byte for
        // byte at the end.
        byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        // createTempDirectory makes a new directory on each call, so the tests never share or
        // overwrite each other's file.
        File file = new File(Files.createTempDirectory("j27").toFile(), "plan.pdf");
        Files.write(file.toPath(), pdf);
        Activity check = attach(doc, "QT-07", file);
        // The upload record is read only after this wait, so the file has already been picked and
        // listed by the time it is checked.
        awaitText(check, "plan.pdf");
        // get(0) relies on this being the only upload on the test's server; String.valueOf lets
        // the id match whether bizId is stored as a string or as a number.
        assertEquals(doc, String.valueOf(server.records("global/attachment/upload").get(0).get("bizId")));

        // The icon is searched inside rv_attachment, so findViewById returns the first row's icon,
        // which is the one just uploaded.
        check.findViewById(R.id.rv_attachment).findViewById(R.id.iv_attachment_icon).performClick();
        Intent preview = JobTestSupport.nextStarted(check);
        assertEquals(PdfPreViewActivity.class.getName(), preview.getComponent().getClassName());
        // The filePath extra names the file the screen downloaded from the attachment's url; equal
        // bytes show it fetched the uploaded content and not some other file.
        assertArrayEquals(pdf, Files.readAllBytes(new File(preview.getStringExtra("filePath")).toPath()));
    }

    @Test
    public void emptyFileIsRefusedOnce() throws Exception {
        String doc = seed("biz/otherIncome", "oropNo", "QT-08", "status", "2", "bizType", "363", "amount", "10");
        File file = new File(Files.createTempDirectory("j27").toFile(), "blank.pdf");
        // A zero-length file, written so the screen sees an existing but empty document.
        Files.write(file.toPath(), new byte[0]);
        attach(doc, "QT-08", file);
        // The wait ends on the first toast; settle then lets the remaining queued work run, so a
        // second toast would already have appeared before the count is checked.
        JobTestSupport.idleUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().isEmpty());
        JobTestSupport.settle();
        // the empty file is refused once, and no second, technical failure follows it
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("文件为空"));
        // No stored upload shows the empty file is stopped before anything reaches the server.
        assertTrue(server.records("global/attachment/upload").isEmpty());
    }

    @Test
    public void uploadListShowsItsImages() {
        // A plain Robolectric activity, used only as the context and parent for the RecyclerView.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(rv);
        // The list holds one blank ImageItem and must be mutable, because the adapter is handed
        // the list itself.
        rv.setAdapter(new ImageUploadAdapter(host, new ArrayList<>(List.of(new ImageItem())), Constants.Operate.CHECK, false, null));
        // Nothing lays out the view in this test, so measure and layout are called by hand with
        // exact 1080x1920 sizes; without them the RecyclerView would create no child rows to
        // inspect.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Exactly one child means the single item produced one row and nothing else.
        assertEquals(1, rv.getChildCount());
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_delete).getVisibility()); // shown only, no delete
    }

    /**
     * The document's check screen, the user having allowed file access (storage, and all-files access on API 30+): its 添加附件
     * → 从文稿选择, the system's file picker handing back the file; answers the check screen.
     */
    private Activity attach(String doc, String no, File file) {
        // Both storage permissions are granted up front, so the screen's permission check passes
        // without showing a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers an external storage directory with the shadow environment, so code that reads
        // external storage finds one.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Setting the MANAGE_EXTERNAL_STORAGE app op to MODE_ALLOWED for this app's uid and
        // package is the all-files access that API 30+ checks.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                RuntimeEnvironment.getApplication().getApplicationInfo().uid, RuntimeEnvironment.getApplication().getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        Activity check = open(OtherIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("363", doc)));
        awaitText(check, no);
        View add = check.findViewById(R.id.iv_add_attachment);
        // isShown together with a positive height checks that the image is really drawn, since
        // performClick would also work on a view that is hidden or has zero size.
        assertTrue(add.isShown() && add.getHeight() > 0);
        add.performClick();
        // The choice dialog appears only after the main looper runs, so the test idles until one
        // exists before clicking inside it.
        JobTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从文稿选择");
        Intent picker = JobTestSupport.nextStarted(check);
        // The action check shows that the choice started the system file picker and not some other
        // screen.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(check).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return check;
    }
}
